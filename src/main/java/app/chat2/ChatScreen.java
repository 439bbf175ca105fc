/*
 * Abstract text screen that wraps appended text into lines, maps key presses to activate and
 * deactivate hooks, and picks the screen that close returns to. Subclasses override activate and
 * deactivate, which do nothing here.
 */
package app.chat2;

public abstract class ChatScreen extends BaseCanvas implements Activatable {

    public ChatScreen() {
        autoScroll = true;
        selectable = false;
    }

    public void appendText(String text) {
        // Each piece between double spaces starts on a new line. For example, "a  b" gives two
        // pieces, and each is wrapped with the text font.
        String[] parts = UiUtil.splitByString(text, "  ");
        for (int i = 0; i < parts.length; i++) {
            TextLine[] lines = TextLine.wrap(
                parts[i],
                this,
                StageLoader.getTextFont(),
                0,
                0
            );
            for (int j = 0; j < lines.length; j++) {
                addLine(lines[j]);
            }
        }
        // One repaint after all lines are added, not one per line.
        repaint();
    }

    public void appendLines(String[] lines) {
        for (int i = 0; i < lines.length; i++) {
            appendText(lines[i]);
        }
    }

    public void setNextScreen(Renderer next) {
        // A null target means the screen shown now. The home screen replaces any target that is
        // this screen, or whose own return screen is this one, which prevents a two-screen cycle.
        if (next == null) {
            next = MainCanvas.getScreen();
        }
        if (next == this) {
            next = Twogo.getHomeScreen();
        }
        if (next.returnScreen == this) {
            next = Twogo.getHomeScreen();
        }
        returnScreen = next;
    }

    public void handleKey(int keyCode, int repeatCount) {
        // 35 and 42 are the standard MIDP key codes for # and *.
        if (keyCode == MainCanvas.getRightSoftKey()
            || keyCode == MainCanvas.getRightSoftKeyAlt()
            || keyCode == 35) {
            activate();
        } else if (keyCode == MainCanvas.getLeftSoftKey()
            || keyCode == 42) {
            deactivate();
        } else if (repeatCount == 8) {
            deactivate();
        }
    }

    public void showPrevious() {
        MainCanvas.setScreen(this);
    }

    public void close() {
        if (returnScreen != null) {
            MainCanvas.setScreen(returnScreen);
        } else {
            MainCanvas.setScreen(Twogo.getHomeScreen());
        }
        // The lines are cleared after the screen switch, so this screen is empty when it is shown
        // again.
        clear();
    }

    public void activate() {
    }

    public void deactivate() {
    }
}
