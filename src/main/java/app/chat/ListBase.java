/*
 * A Screen whose rows and screen commands are offered through an options menu on the left soft
 * key, with the shortcut menu on key 0 once logged in. The menu takes the navigation keys while it
 * is open; choosing a row's own action fires the row with targetScreen set to its index.
 */
package app.chat;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ListBase extends Screen {
    public static final int KEY_1 = Canvas.KEY_NUM1;
    public static final int KEY_9 = Canvas.KEY_NUM9;
    /**
     * Static, so it is shared by every ListBase screen; while it is true, a choice made in the
     * menu goes to MainMenu.handleMenuChoice with the menu index instead of to the row or the
     * listener.
     */
    public static boolean menuPending;
    /**
     * When true, key 0 no longer opens the shortcut menu.
     */
    public static boolean suppressKeys;

    public boolean scrollEnabled;
    public boolean wrapEnabled;
    public boolean showTitle;
    public boolean menuOpen;
    public int menuCursor;
    /**
     * Set to the cursor index just before each choice is dispatched, so handlers can tell which
     * row was selected.
     */
    public int targetScreen;
    public Vector commands = new Vector();
    public ActionHandler listener;
    /**
     * Labels of the menu now open. openMenu replaces the Vector, and isMenuKey and paintContent
     * index into it with menuCursor.
     */
    private Vector menu = new Vector();

    public ListBase(String title) {
        super(title);
    }

    public static void refreshAll() {
        if (GameScreen.getBaseCanvas() != null) GameScreen.getBaseCanvas().repaint();
    }

    public void show() {
        GameScreen.setScreen(this);
    }

    public void addItem(ListItem item) {
        add(item);
    }

    public void appendItem(ListItem item) {
        add(item);
    }

    // A continuation line: indented, appended after the line it continues.
    public void insertItem(ListItem item, int indent, int gap) {
        item.indent = indent;
        add(item);
    }

    public void removeItem(int index, boolean redraw) {
        items.removeElementAt(index);
        // Keeps the same row selected when an earlier row is removed. For example, cursor 3 with
        // index 2 removed gives cursor 2, and cursor 0 stays at 0.
        if (cursor > 0 && cursor >= index) cursor--;
        if (redraw) repaint();
    }

    public void refreshLayout() {
        // Resets the scroll offset when removals leave it past the last row.
        if (top >= size()) top = 0;
        repaint();
    }

    public void selectIndex(int i) {
        setSelected(i);
    }

    public void addCommand(String label) {
        if (!commands.contains(label)) commands.addElement(label);
    }

    public void setDefaultCommand(String label) {
        // No duplicate check, so a label that was already added appears twice.
        commands.insertElementAt(label, 0);
    }

    public void setListener(ActionHandler listener) {
        this.listener = listener;
    }

    // The row's action first, then the row's commands, then the screen's.
    private Vector options() {
        // The order matters: when the row can be selected, choose treats index 0 as the row's own
        // action.
        Vector v = new Vector();
        ListItem item = getItem(cursor);
        if (item != null && item.canSelect()) {
            v.addElement(item.actionLabel);
            for (int i = 0; i < item.commands.size(); i++) v.addElement(item.commands.elementAt(i));
        }
        for (int i = 0; i < commands.size(); i++) v.addElement(commands.elementAt(i));
        return v;
    }

    public String leftLabel() {
        if (menuOpen) return "Select";
        Vector v = options();
        // One option shows its own label, so a row with action "Chat" and no other commands shows
        // "Chat".
        return v.size() == 0 ? "" : v.size() == 1 ? (String) v.elementAt(0) : "Options";
    }

    private void choose(String label, int index) {
        ListItem item = getItem(cursor);
        targetScreen = cursor;
        // Dispatch order: shortcut menu first, then the row's action at index 0, then a row
        // command, then the screen listener.
        if (menuPending) {
            MainMenu.handleMenuChoice(index);
        } else if (item != null && item.canSelect() && index == 0) {
            item.fire();
        } else if (item != null && item.commands.contains(label)) {
            item.handleCommand(label);
        } else if (listener != null) {
            listener.handleCommand(label);
        }
    }

    // Takes the key while the menu is open; returns whether it was used.
    public boolean isMenuKey(int key) {
        int action = 0;
        // getGameAction may throw for a key with no game action; action then stays 0.
        try {
            action = GameScreen.getBaseCanvas().getGameAction(key);
        } catch (Throwable e) {
        }
        if (action == Canvas.UP || action == Canvas.DOWN) {
            // Adding size minus 1 steps back with wraparound. With 4 entries, UP from 0 gives
            // (0+3)%4=3 and DOWN from 3 gives 4%4=0.
            menuCursor = (menuCursor + (action == Canvas.UP ? menu.size() - 1 : 1)) % menu.size();
        } else if (key == GameScreen.getLeftSoftKey() || action == Canvas.FIRE) {
            menuOpen = false;
            choose((String) menu.elementAt(menuCursor), menuCursor);
        } else if (key == GameScreen.getRightSoftKey()) {
            menuOpen = false;
            menuPending = false;
        } else {
            return false;
        }
        return true;
    }

    private void openMenu(Vector labels) {
        menu = labels;
        menuCursor = 0;
        menuOpen = true;
        repaint();
    }

    public void handleKey(int key, int action) {
        // A key the open menu does not use falls through to normal handling below.
        if (menuOpen && isMenuKey(key)) {
            repaint();
            return;
        }
        if (key == Canvas.KEY_NUM0 && !suppressKeys && Settings.getLoggedIn()) {
            menuPending = true;
            Vector v = new Vector();
            for (int i = 0; i < Labels.getShortcutMenuItems().length; i++) v.addElement(Labels.getShortcutMenuItems()[i]);
            openMenu(v);
        } else if (key == GameScreen.getLeftSoftKey() || action == Canvas.FIRE) {
            Vector v = options();
            // A single option is run at once as index 0, matching the label leftLabel shows.
            if (v.size() == 1) choose((String) v.elementAt(0), 0);
            else if (v.size() > 1) openMenu(v);
        } else if (scrollEnabled && (action == Canvas.UP || action == Canvas.DOWN)) {
            int next = cursor + (action == Canvas.UP ? -1 : 1);
            // Wraps the cursor at both ends. With 5 rows, DOWN from 4 gives (5+5)%5=0 and UP from
            // 0 gives 4. Math.max avoids a division by zero on an empty list; there the result 0
            // then fails the bounds check.
            if (wrapEnabled) next = (next + size()) % Math.max(size(), 1);
            if (next >= 0 && next < size()) setSelected(next);
        } else {
            super.handleKey(key, action);
        }
    }

    public void paintContent(Graphics g) {
        if (!menuOpen) return;
        Font f = Palette.getRowFont();
        int h = f.getHeight() + 2;
        // The menu is drawn upward, ending 2 pixels above iconY, with each row the font height
        // plus 2 and the panel two thirds of the screen width.
        int y = iconY - h * menu.size() - 2;
        int w = GameScreen.getScreenWidth() * 2 / 3;
        g.setColor(GameConfig.getBorderColor());
        g.fillRect(0, y - 1, w + 1, h * menu.size() + 2);
        g.setFont(f);
        for (int i = 0; i < menu.size(); i++, y += h) {
            // The highlighted entry is filled in the accent colour and the others in white.
            g.setColor(i == menuCursor ? GameConfig.getAccentColor() : 0xffffff);
            g.fillRect(1, y, w - 1, h);
            g.setColor(GameConfig.getTextColor());
            g.drawString((String) menu.elementAt(i), marginLeft + 2, y + 1, Graphics.TOP | Graphics.LEFT);
        }
    }
}
