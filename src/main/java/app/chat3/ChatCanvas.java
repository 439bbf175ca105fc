/*
 * Abstract chat screen that turns text into display parts and routes key presses to onStop and
 * onStart, which subclasses override. It auto-scrolls and does not close on Back by itself.
 */
package app.chat3;

import javax.microedition.lcdui.Canvas;

public abstract class ChatCanvas extends BaseScreen implements Callback {

    public ChatCanvas() {
        autoScroll = true;
        closeOnBack = false;
    }

    public void addLine(String s) {
        // Text is split on double spaces and each piece is wrapped by AppInfo.wrap, with a single
        // repaint after all the parts are added.
        String[] parts = StringUtil.splitString(s, "  ");
        for (int i = 0; i < parts.length; i++) {
            AppInfo[] lines = AppInfo.wrap(parts[i], this, StageLoader.getDefaultFont(), 0, 0);
            for (int j = 0; j < lines.length; j++)
                addItem(lines[j]);
        }
        repaint();
    }

    public void addLines(String[] texts) {
        for (int i = 0; i < texts.length; i++)
            addLine(texts[i]);
    }

    /**
     * Falls back to the home screen when the chosen base is this screen or returns to it, so
     * closing can't bounce straight back here.
     */
    public void setPreviousScreen(GameScene base) {
        if (base == null) {
            base = SceneCanvas.currentScene();
        }
        if (base == this) {
            base = Twogo.getMenuScreen();
        }
        if (base.previousScreen == this) {
            base = Twogo.getMenuScreen();
        }
        previousScreen = base;
    }

    public void handleKey(int keyCode, int gameAction) {
        if (keyCode == SceneCanvas.getSoftKey1() || keyCode == SceneCanvas.getSoftKeyB() || keyCode == Canvas.KEY_POUND) {
            onStop();
            return;
        }
        if (keyCode == SceneCanvas.getSoftKey2() || keyCode == Canvas.KEY_STAR) {
            onStart();
            return;
        }
        if (gameAction == Canvas.FIRE)
            onStart();
    }

    public void show() {
        SceneCanvas.showScene(this);
    }

    public void close() {
        if (previousScreen != null)
            SceneCanvas.showScene(previousScreen);
        else
            SceneCanvas.showScene(Twogo.getMenuScreen());
        clear();
    }

    public void onStop() {
    }

    public void onStart() {
    }
}
