/*
 * Base for full-screen, non-scrolling chat screens. It turns text into wrapped lines, maps
 * navigation keys to onRightChoice and onLeftChoice, and manages the screen to return to. Subclasses supply
 * the line storage, such as addLine and clear, and override the two hooks.
 */
package app.chat;

import javax.microedition.lcdui.Canvas;

public abstract class ChatCanvas extends Screen implements ScreenLifecycle {

    public String text;
    private String buttonLabel = "";

    public void setButtonLabel(String label) {
        buttonLabel = label;
    }

    public String leftLabel() {
        return buttonLabel;
    }

    public ChatCanvas() {
        this.fullScreen = true;
        this.scrollable = false;
    }

    /**
     * Splits on double spaces into separate pieces and wraps each piece with the text font. The
     * method repaints once, after every line has been added.
     */
    public void addText(String text) {
        String[] items = StringUtil.splitByString(text, "  ");
        for (int i = 0; i < items.length; i++) {
            AppInfo[] lines = AppInfo.wrap(items[i], this, GameConfig.getTextFont(), 0, 0);
            for (int j = 0; j < lines.length; j++) {
                add(lines[j]);
            }
        }
        repaint();
    }

    public void addTexts(String[] texts) {
        for (int i = 0; i < texts.length; i++) {
            addText(texts[i]);
        }
    }

    /**
     * A null argument means the current screen. Pointing back at itself, or at a screen whose
     * previous is this one, falls back to the home screen so that two screens never return to each
     * other.
     */
    public void setPrevious(Screen screen) {
        if (screen == null) {
            screen = GameScreen.getScreen();
        }
        if (screen == this) {
            screen = Twogo.getMainMenu();
        }
        if (screen.previous == this) {
            screen = Twogo.getMainMenu();
        }
        this.previous = screen;
    }

    public void handleKey(int key, int action) {
        if ((key == GameScreen.getRightSoftKey())
                || (key == GameScreen.getMiddleSoftKey())
                || (key == Canvas.KEY_POUND)) {
            onRightChoice();
            return;
        }
        if ((key == GameScreen.getLeftSoftKey())
                || (key == Canvas.KEY_STAR)) {
            onLeftChoice();
            return;
        }

        // the FIRE game action
        if (action == Canvas.FIRE) {
            // FIRE shares the same left-choice hook as the left keys.
            onLeftChoice();
        }
    }

    public void showSelf() {
        GameScreen.setScreen(this);
    }

    /**
     * Switches screens before clearing, with the home screen used when no previous screen was set.
     */
    public void close() {
        if (this.previous != null) {
            GameScreen.setScreen(this.previous);
        } else {
            GameScreen.setScreen(Twogo.getMainMenu());
        }
        clear();
    }

    public void onRightChoice() {
    }

    public void onLeftChoice() {
    }
}
