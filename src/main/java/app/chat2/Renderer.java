/*
 * One screen drawn on MainCanvas. MainCanvas hands each screen its paint, its showNotify before the
 * first paint after setScreen, and its key and pointer events. The statics hold what all screens
 * share: the margin, the height of the soft-key bar, the layout mode and the dirty and loading
 * flags.
 */
package app.chat2;

import javax.microedition.lcdui.Graphics;

public abstract class Renderer
{
    public static int margin = 2;
    public static int mode;
    public static boolean dirty;
    public static boolean loading;

    /** The screen that closing or going back shows. */
    public Renderer returnScreen;

    public static void resize(int width, int height)
    {
        margin = width < 176 ? 1 : 2;
    }

    public static void initialize(boolean loadingState)
    {
        loading = loadingState;
        dirty = false;
        resize(MainCanvas.getCanvasWidth(), MainCanvas.getCanvasHeight());
    }

    public static void setMode(int newMode)
    {
        mode = newMode;
    }

    public static void setDirty(boolean value)
    {
        dirty = value;
    }

    public static void setLoading(boolean value)
    {
        loading = value;
    }

    /** The screen MainCanvas shows now. */
    public static Renderer getInstance()
    {
        return MainCanvas.getScreen();
    }

    public static int getBarHeight()
    {
        return StageLoader.getBoldFont().getHeight() + 2;
    }

    /** Draws the bar at the bottom with the left and right soft-key labels; either may be null. */
    public static void drawSoftKeys(Graphics g, String left, String right, boolean highlighted)
    {
        int height = getBarHeight();
        int y = MainCanvas.getCanvasHeight() - height;
        g.setClip(0, 0, MainCanvas.getCanvasWidth(), MainCanvas.getCanvasHeight());
        g.setColor(highlighted ? StageLoader.highlightColor : StageLoader.barColor);
        g.fillRect(0, y, MainCanvas.getCanvasWidth(), height);
        g.setColor(0xffffff);
        g.setFont(StageLoader.getBoldFont());
        if (left != null)
            g.drawString(left, margin, y + 1, Graphics.TOP | Graphics.LEFT);
        if (right != null)
            g.drawString(right, MainCanvas.getCanvasWidth() - margin, y + 1, Graphics.TOP | Graphics.RIGHT);
    }

    public abstract void paint(Graphics g);

    public void showNotify()
    {
    }

    public void handleKeyPress(int keyCode, int gameAction)
    {
    }

    public void handleDrag(int fromX, int fromY, int x, int y)
    {
    }

    public void handleRelease(int fromX, int fromY, int x, int y)
    {
    }

    public boolean isShown()
    {
        return MainCanvas.isScreen(this) && !MainCanvas.isCanvasHidden();
    }

    public void repaint()
    {
        if (MainCanvas.isScreen(this))
            MainCanvas.getCanvas().repaint();
    }

    /** How many items the screen holds; a screen without items holds none. */
    public int size()
    {
        return 0;
    }

    /** Opens the text input for a message to the chat; back is shown again afterwards. */
    public void open(Renderer back, ChatItem chat)
    {
        Twogo.textScreen.startMessage(chat.getName(), chat.getId(), 2, back);
    }
}
