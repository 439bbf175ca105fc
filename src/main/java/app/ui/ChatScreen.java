/*
 * Base chat view that appends text as wrapped lines, picks where to go back to, and routes keys to
 * the activate and deactivate hooks, which do nothing here and are meant for subclasses.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;

public abstract class ChatScreen extends BaseScreen implements ScreenListener {
    public ChatScreen() {
        scrollable = true;
        fullScreen = false;
    }

    public void addText(String line) {
        // A double space splits the string into lines, so Hi  there becomes Hi and there, each
        // wrapped with the default font; repaint runs once after all are added.
        String[] lines = StringUtil.splitByString(line, "  ");
        for (int i=0; i < lines.length; i++) {
            TextWrapper[] wrappers = TextWrapper.wrap(lines[i], this, FontSet.getFallbackFont(), 0, 0);
            for (int j=0; j < wrappers.length; j++)
                append(wrappers[j]);
        }
        repaint();
    }

    public void addLines (String[] lines) {
        for (int i=0; i < lines.length; i++) {
            addText(lines[i]);
        }
    }

    public void setReturnScreen(Screen screen) {
        // A null target falls back to the screen now showing; this screen, or one whose return
        // screen is this one, is swapped for the home screen so going back cannot land here again.
        if (screen == null)
            screen = GameCanvas.getScreen();
        if (screen == this)
            screen = Twogo.getHomeScreen();
        if (screen.returnScreen == this)
            screen = Twogo.getHomeScreen();
        returnScreen = screen;
    }

    public void handleKey(int keyCode, int gameAction) {
        // Keys not listed here and other game actions are ignored.
        if ((keyCode ==  GameCanvas.getKeyOk())
            || (keyCode ==  GameCanvas.getKeyCancel())
            || (keyCode ==  Canvas.KEY_POUND))
        {
            deactivate();
            return;
        } else if ((keyCode ==  GameCanvas.getKeyBack())
            || (keyCode ==  Canvas.KEY_STAR))
        {
            activate();
            return;
        } else if (gameAction == Canvas.FIRE) {
            activate();
            return;
        }
    }

    public void goBack() {
        GameCanvas.setScreen(this);
    }

    /**
     * Falls back to the home screen when no return screen was set, then clears this screen's
     * content.
     */
    public void close() {
        if (returnScreen != null)
            GameCanvas.setScreen(returnScreen);
        else 
            GameCanvas.setScreen(Twogo.getHomeScreen());
        clear();
    }

    public void deactivate() {
    }

    public void activate() {
    }
}
