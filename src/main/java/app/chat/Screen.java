/*
 * Base of every screen drawn on the shared GameScreen canvas: a title bar, a column of ListItem
 * rows with a cursor, a paintContent hook for screens that draw their own content, and the soft-key
 * bar at the bottom. The left soft key or FIRE activates the selected row, the right soft key goes
 * back to backScreen. The soft-key bar and the layout numbers are static and shared.
 */
package app.chat;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import runtime.ClassLoaderHelper;

public class Screen {
    public static int marginLeft;
    /**
     * Bottom of the area above the soft-key bar, where icons pointing at a soft key are anchored.
     */
    public static int iconY;
    public static boolean softKeysVisible;
    public static boolean loading;
    public static boolean pending;
    public static int mode;
    public static int initState;
    private static boolean barDrawn;

    public String title;
    public Screen backScreen;
    public Screen previous;
    public Screen previousScreen;
    public Screen returnScreen;
    public boolean fullScreen;
    public boolean scrollable = true;
    public boolean busy;
    public boolean changed;
    public int cursor;
    public int top;
    // The last row that paint showed whole, and the cursor row it showed.
    private int lastShown;
    private int shownCursor;
    protected Vector items = new Vector();

    public Screen() {
        ensureInitialized();
    }

    public Screen(String title) {
        this();
        this.title = title;
    }

    public static synchronized void ensureInitialized() {
        if (initState == 2) return;
        initState = 2;
        marginLeft = 2;
        softKeysVisible = true;
        ClassLoaderHelper.markInitialized(11, -87, 1);
    }

    // Called by GameScreen whenever the logical screen size changes.
    public static void onResize(int width, int height) {
        ensureInitialized();
        iconY = height - Palette.getBottomBarFont().getHeight() - 2;
    }

    public static void setLoading(boolean b) { loading = b; }

    public static void setMode(int m) { mode = m; }

    public static void setPending(boolean b) { pending = b; }

    public static void setSoftKeysVisible(boolean b) { softKeysVisible = b; }

    public static int getContentTop() {
        return Palette.getTopBarFont().getHeight() + 4;
    }

    public static int getContentBottom() {
        return iconY;
    }

    public static void drawTitle(Graphics g, String title, javax.microedition.lcdui.Image icon) {
        g.setColor(GameConfig.getAccentColor());
        g.fillRect(0, 0, GameScreen.getScreenWidth(), getContentTop());
        g.setColor(0xffffff);
        g.setFont(Palette.getTopBarFont());
        int x = marginLeft;
        if (icon != null) {
            g.drawImage(icon, x, getContentTop() >> 1, Graphics.LEFT | Graphics.VCENTER);
            x += icon.getWidth() + 2;
        }
        g.drawString(title, x, 2, Graphics.TOP | Graphics.LEFT);
    }

    // Draws the soft-key bar; while loading the labels are left out.
    public static void drawSoftKeys(Graphics g, String left, String right, boolean busy) {
        barDrawn = true;
        Font f = Palette.getBottomBarFont();
        int h = GameScreen.getScreenHeight();
        g.setColor(GameConfig.getSelectionColor());
        g.fillRect(0, iconY, GameScreen.getScreenWidth(), h - iconY);
        if (mode != 0 && BitmapSet.getSheetBottom() != null) {
            StringUtil.drawImageRow(g, BitmapSet.getSheetBottom(), 0, h, GameScreen.getScreenWidth(), Graphics.BOTTOM);
        }
        if (loading) return;
        g.setColor(GameConfig.getTextColor());
        g.setFont(f);
        g.drawString(busy ? "..." : left, marginLeft, h - 1, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(right, GameScreen.getScreenWidth() - marginLeft, h - 1, Graphics.BOTTOM | Graphics.RIGHT);
        if (pending) {
            g.drawImage(Emoticons.getIconImages()[33], GameScreen.getHalfWidth(), h - 1, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    public void add(ListItem item) {
        item.owner = this;
        items.addElement(item);
        // The cursor starts on the first row that can be chosen.
        if (item.canSelect() && (getItem(cursor) == null || !getItem(cursor).canSelect())) cursor = items.size() - 1;
        repaint();
    }

    public void clear() {
        items.removeAllElements();
        cursor = 0;
        top = 0;
        repaint();
    }

    public int size() {
        return items.size();
    }

    // Null outside the rows, so callers can ask for the last row of an empty screen.
    public ListItem getItem(int i) {
        return i < 0 || i >= items.size() ? null : (ListItem) items.elementAt(i);
    }

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    public String getTitle() {
        return title;
    }

    public void setSelected(int i) {
        cursor = i;
        repaint();
    }

    public void setBusy(boolean b) {
        busy = b;
        repaint();
    }

    public void setChanged(boolean b) {
        changed = b;
    }

    public boolean isShown() {
        return GameScreen.isScreen(this) && !GameScreen.isOtherShown();
    }

    public void refresh() {
        repaint();
    }

    public void repaint() {
        if (GameScreen.isScreen(this)) GameScreen.getBaseCanvas().repaint();
    }

    public void showNotify() {
    }

    public String leftLabel() {
        ListItem item = getItem(cursor);
        return item == null || item.actionLabel == null ? "" : item.actionLabel;
    }

    // Where the right soft key goes: the back screen, else the screen this one was opened from.
    public Screen backTarget() {
        return backScreen != null ? backScreen : previousScreen;
    }

    public String rightLabel() {
        return backTarget() != null ? "Back" : "";
    }

    public void handleKey(int key, int action) {
        ListItem item = getItem(cursor);
        if (action == Canvas.UP || action == Canvas.DOWN) {
            int step = action == Canvas.UP ? -1 : 1;
            for (int i = cursor + step; i >= 0 && i < items.size(); i += step) {
                if (getItem(i).canSelect()) {
                    cursor = i;
                    break;
                }
            }
            // Past the last row that can be chosen, Down brings the rows under it into view, one a
            // press; Up brings the cursor's row back.
            if (step > 0 && getItem(cursor) == item && lastShown < items.size() - 1) top++;
            else if (step < 0 && top > cursor) top = cursor;
            repaint();
        } else if (key == GameScreen.getLeftSoftKey() || action == Canvas.FIRE) {
            if (item != null && item.canSelect()) item.fire();
        } else if (key == GameScreen.getRightSoftKey() && backTarget() != null) {
            GameScreen.setScreen(backTarget());
        }
    }

    public void handleDrag(int x0, int y0, int x, int y) {
    }

    public void handleRelease(int x0, int y0, int x, int y) {
    }

    public void paint(Graphics g) {
        softKeysVisible = true;
        barDrawn = false;
        int y = 0;
        if (title != null) {
            drawTitle(g, title, null);
            y = getContentTop();
        }
        int w = GameScreen.getScreenWidth() - 2 * marginLeft;
        if (cursor < top && cursor != shownCursor) top = cursor;
        shownCursor = cursor;
        // Rows are drawn from top to the bar, or on to the cursor's row below it; while the bar cuts
        // or hides that row the list scrolls one row and is drawn again on the white fill that
        // GameScreen.paint gave the first pass.
        for (int i = top; i < items.size() && (y < iconY || i <= cursor); i++) {
            int h = getItem(i).paint(g, marginLeft, y, w, i == cursor);
            if (y + h <= iconY) lastShown = i;
            if (i == cursor && y + h > iconY && top < cursor) {
                top++;
                g.setColor(0xffffff);
                g.fillRect(0, 0, GameScreen.getScreenWidth(), GameScreen.getScreenHeight());
                paint(g);
                return;
            }
            y += h;
        }
        paintContent(g);
        if (softKeysVisible && !barDrawn) drawSoftKeys(g, leftLabel(), rightLabel(), busy);
    }

    public void paintContent(Graphics g) {
    }
}
