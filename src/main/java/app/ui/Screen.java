/*
 * The base of everything GameCanvas shows: it takes key and pointer events and paints itself. The
 * static part holds what all screens share: the soft-key bar at the bottom of the display, the
 * margin, and the loading and activity flags drawn in the title bar.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public abstract class Screen {

    public static int margin = 2;
    /**
     * Bottom edge of the soft-key labels; resize sets it to the screen height.
     */
    public static int softKeyY;
    public static boolean softKeysVisible = true;
    public static boolean loading;
    public static boolean active;

    /**
     * Where the screen goes when it is done.
     */
    public Screen returnScreen;

    public static void setActive(boolean value) {
        active = value;
    }

    public static void setLoading(boolean value) {
        loading = value;
    }

    public static void setSoftKeysVisible(boolean value) {
        softKeysVisible = value;
    }

    public static void resize(int width, int height) {
        softKeyY = height;
    }

    public static int getBarTop() {
        return softKeyY - FontSet.getBoldFont().getHeight() - 2;
    }

    /**
     * Draws the soft-key bar with the left and right labels; an empty label leaves its side blank.
     */
    public static void drawSoftKeys(Graphics g, String left, String right, boolean highlight) {
        int top = getBarTop();
        g.setClip(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
        g.setColor(highlight ? FontSet.getFocusColor() : FontSet.getBorderColor());
        g.fillRect(0, top, GameCanvas.getScreenWidth(), softKeyY - top);
        g.setColor(FontSet.getTextColor());
        g.setFont(FontSet.getBoldFont());
        g.drawString(left, margin, softKeyY - 1, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(right, GameCanvas.getRightX() - margin, softKeyY - 1, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public abstract void paint(Graphics g);

    public void showNotify() {
    }

    public void onKey(int keyCode, int gameAction) {
    }

    public void onDrag(int fromX, int fromY, int toX, int toY) {
    }

    public void onRelease(int fromX, int fromY, int toX, int toY) {
    }

    /**
     * Number of items the screen holds.
     */
    public int size() {
        return 0;
    }
}
