/*
 * One scene of SceneCanvas: it paints itself and receives the keys and pointer moves that the
 * canvas passes on. The static part holds the screen layout that resize computes from the logical
 * screen size (title bar on top, soft-key bar at the bottom, content between) and draws the
 * soft-key bar. previousScreen is the scene that Back returns to.
 */
package app.chat3;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class GameScene {

    /** Top of the soft-key bar; icons drawn over a soft key rest their bottom here. */
    public static int softKeyBarTop;
    public static int titleHeight;
    /** Space left of the content. */
    public static int leftMargin = 2;
    private static int contentHeight;
    /** Skin level that StageLoader sets after loading a stage. */
    private static int level;
    /** Whether BaseScreen draws the soft-key bar; each paint turns it on, the connect screen off. */
    static boolean active;
    private static boolean refreshing;
    private static boolean fullscreen;

    public GameScene previousScreen;

    public abstract void paint(Graphics g);

    /** How many items the scene holds; a bare scene holds none. */
    public int size() {
        return 0;
    }

    public void showNotify() {
    }

    public void handleKey(int keyCode, int gameAction) {
    }

    public void handleDrag(int x0, int y0, int x, int y) {
    }

    public void handleRelease(int x0, int y0, int x, int y) {
    }

    public static void resize(int width, int height) {
        titleHeight = StageLoader.getTitleFont().getHeight() + 4;
        softKeyBarTop = height - StageLoader.getSmallBoldFont().getHeight() - 4;
        contentHeight = softKeyBarTop - titleHeight;
    }

    public static int getContentHeight() {
        return contentHeight;
    }

    /** Draws the soft-key bar with the two labels; dark inverts the bar's colours. */
    public static void drawSoftKeys(Graphics g, String left, String right, boolean dark) {
        Font font = StageLoader.getSmallBoldFont();
        int width = SceneCanvas.getScreenWidth();
        g.setClip(0, 0, width, SceneCanvas.getScreenHeight());
        g.setColor(dark ? StageLoader.getTextColor() : StageLoader.getShadowColor());
        g.fillRect(0, softKeyBarTop, width, SceneCanvas.getScreenHeight() - softKeyBarTop);
        g.setColor(dark ? StageLoader.getBackgroundColor() : StageLoader.getTextColor());
        g.setFont(font);
        g.drawString(left, 2, softKeyBarTop + 2, Graphics.TOP | Graphics.LEFT);
        g.drawString(right, width - 2, softKeyBarTop + 2, Graphics.TOP | Graphics.RIGHT);
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static void setRefreshing(boolean value) {
        refreshing = value;
    }

    public static void setFullscreen(boolean value) {
        fullscreen = value;
    }

    public static void setLevel(int value) {
        level = value;
    }
}
