/*
 * Abstract text screen that wraps appended text into lines, maps key presses to activate and
 * deactivate hooks, and picks the screen that close returns to. Subclasses override activate and
 * deactivate, which do nothing here.
 */
package app.chat2;

import javax.microedition.lcdui.Canvas;

public abstract class ChatScreen extends BaseCanvas implements Activatable {

    public ChatScreen() {
        autoScroll = true;
        selectable = false;
    }

    public void appendText(String text) {
        // Each piece between double spaces starts on a new line. For example, "a  b" gives two
        // pieces, and each is wrapped with the text font.
        String[] parts = StringUtil.splitByString(text, "  ");
        for (int i = 0; i < parts.length; i++) {
            TextLine[] lines = TextLine.wrap(
                parts[i],
                this,
                StageLoader.getMenuFont(),
                0,
                0
            );
            for (int j = 0; j < lines.length; j++) {
                addItem(lines[j]);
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
            next = Twogo.mainScreen;
        }
        if (next.returnScreen == this) {
            next = Twogo.mainScreen;
        }
        returnScreen = next;
    }

    public void handleKeyPress(int keyCode, int gameAction) {
        // 35 and 42 are the standard MIDP key codes for # and *.
        if (keyCode == MainCanvas.getSoftKey2()
            || keyCode == MainCanvas.getSoftKeyBack()
            || keyCode == 35) {
            activate();
        } else if (keyCode == MainCanvas.getSoftKey1()
            || keyCode == 42) {
            deactivate();
        } else if (gameAction == Canvas.FIRE) {
            deactivate();
        }
    }

    public void close() {
        if (returnScreen != null) {
            MainCanvas.setScreen(returnScreen);
        } else {
            MainCanvas.setScreen(Twogo.mainScreen);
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
