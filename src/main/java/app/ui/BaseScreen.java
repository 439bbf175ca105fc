/*
 * A titled screen holding a vertical list of items, with a cursor on the focused item, a
 * soft-key bar and an options overlay. The left soft key (or fire) runs the focused item's
 * command, or the screen's own command; when there are several, the overlay lists them. The right
 * soft key goes back. '0' opens the shortcut menu in the overlay.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BaseScreen extends Screen {

    /**
     * Set while the overlay is the shortcut menu, which '0' opens on any screen once logged in;
     * cleared by the main menu before it navigates.
     */
    public static boolean overlayPinned;

    public String title;
    public String message;
    public Vector items = new Vector();
    public Vector commands = new Vector();
    public CommandHandler commandHandler;
    public Screen previous;
    public Screen backScreen;
    public boolean showTitle = true;
    public boolean scrollable;
    public boolean fullScreen = true;
    public boolean autoScroll;
    public boolean stickToBottom;
    public boolean inputLocked;
    public boolean cursorVisible = true;
    public int cursor = -1;
    public int top;
    public int homeScreenId;
    /**
     * The options overlay: its entries, the highlighted one and the item they belong to (null
     * for the screen's own commands).
     */
    public boolean overlayActive;
    public Vector overlay;
    public int overlayIndex;
    public FormItem overlayItem;

    public BaseScreen() {
    }

    public BaseScreen(String title) {
        this.title = title;
    }

    /**
     * The statics are set where they are declared; subclasses call this before building their
     * shared instance.
     */
    public static void initClass() {
    }

    public static boolean isOverlayKey(int keyCode) {
        return keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9;
    }

    public static void drawTitle(Graphics g, String title, Image icon) {
        int height = Math.max(GameCanvas.getContentTop(), icon == null ? 0 : icon.getHeight() + 2);
        g.setColor(FontSet.getTitleBarColor());
        g.fillRect(0, 0, GameCanvas.getScreenWidth(), height);
        g.setColor(FontSet.getBackgroundColor());
        g.setFont(FontSet.getTitleFont());
        int x = margin;
        if (icon != null) {
            g.drawImage(icon, x, height >> 1, Graphics.VCENTER | Graphics.LEFT);
            x += icon.getWidth() + margin;
        }
        g.drawString(title == null ? "" : title + (loading ? "..." : ""), x, 1, Graphics.TOP | Graphics.LEFT);
    }

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    public boolean isShown() {
        return GameCanvas.isScreen(this);
    }

    public void repaint() {
        if (isShown()) {
            Twogo.getCanvas().repaint();
        }
    }

    public void addCommand(String command) {
        commands.addElement(command);
    }

    public void addPrimaryCommand(String command) {
        commands.insertElementAt(command, 0);
    }

    public void setCommandHandler(CommandHandler handler) {
        commandHandler = handler;
    }

    public void setCursorVisible(boolean visible) {
        cursorVisible = visible;
    }

    public void clear() {
        items.removeAllElements();
        cursor = -1;
        top = 0;
        repaint();
    }

    public int size() {
        return items.size();
    }

    public FormItem getItem(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return (FormItem) items.elementAt(index);
    }

    public void append(FormItem item) {
        items.addElement(item);
        if (cursor < 0 && item.isSelectable()) {
            cursor = items.size() - 1;
        }
        repaint();
    }

    public void appendWithLayout(FormItem item, int layout, int indent) {
        item.layout = layout;
        item.indent += indent;
        append(item);
    }

    public void removeAt(int index, boolean update) {
        items.removeElementAt(index);
        if (cursor >= index) {
            cursor--;
        }
        if (top > 0 && top >= index) {
            top--;
        }
        if (update) {
            repaint();
        }
    }

    public void layoutItems() {
        repaint();
    }

    public void selectItem(int index) {
        cursor = index;
        repaint();
    }

    /**
     * Rebuilds the contents; screens whose contents come from shared state override it.
     */
    public void rebuild() {
    }

    public void refreshView() {
        backScreen = GameCanvas.getScreen();
        GameCanvas.setScreen(this);
    }

    public void goBack() {
        Screen target = backTarget();
        if (target != null) {
            GameCanvas.setScreen(target);
        }
    }

    /**
     * The previous, back or return screen, the first one set other than this screen; else the
     * main menu, once built.
     */
    private Screen backTarget() {
        Screen[] targets = {previous, backScreen, returnScreen, Twogo.getHomeScreen()};
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] != null && targets[i] != this) {
                return targets[i];
            }
        }
        return null;
    }

    public void onKey(int keyCode, int gameAction) {
        if (!inputLocked) {
            keyPressed(keyCode, gameAction);
        }
    }

    public void keyPressed(int keyCode, int gameAction) {
        handleKey(keyCode, gameAction);
    }

    public void handleKey(int keyCode, int gameAction) {
        if (overlayActive) {
            if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
                overlayIndex = (overlayIndex + (gameAction == Canvas.UP ? overlay.size() - 1 : 1)) % overlay.size();
            } else if (gameAction == Canvas.FIRE || keyCode == GameCanvas.getLeftKey()) {
                overlayActive = false;
                if (overlayPinned) {
                    MainMenuScreen.openByIndex(overlayIndex);
                } else {
                    run(overlayItem, (String) overlay.elementAt(overlayIndex));
                }
            } else if (keyCode == GameCanvas.getRightKey()) {
                overlayActive = false;
                overlayPinned = false;
            }
        } else if (keyCode == Canvas.KEY_NUM0 && Twogo.getHomeScreen() != null) {
            overlayPinned = true;
            Vector menu = new Vector();
            for (int i = 0; i < ChatResources.getMainMenuItems().length; i++) {
                menu.addElement(ChatResources.getMainMenuItems()[i]);
            }
            offer(null, menu);
        } else if (keyCode == GameCanvas.getRightKey()) {
            goBack();
            return;
        } else if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
            moveCursor(gameAction == Canvas.UP ? -1 : 1);
        } else if (gameAction == Canvas.FIRE || keyCode == GameCanvas.getLeftKey()) {
            FormItem item = getItem(cursor);
            if (item != null && item.isSelectable()) {
                homeScreenId = cursor;
                offer(item, item.getCommands());
            } else {
                offer(null, commands);
            }
        }
        repaint();
    }

    /**
     * Runs the only command at once; several open the overlay.
     */
    private void offer(FormItem item, Vector list) {
        if (list.size() == 1) {
            run(item, (String) list.elementAt(0));
        } else if (list.size() > 1) {
            overlay = list;
            overlayItem = item;
            overlayIndex = 0;
            overlayActive = true;
        }
    }

    private void run(FormItem item, String command) {
        if (item != null) {
            item.run(command);
        } else if (commandHandler != null) {
            commandHandler.onCommand(command);
        }
    }

    /**
     * Moves to the next selectable item; in a list without one, every item is a stop, so the
     * list scrolls line by line.
     */
    private void moveCursor(int step) {
        boolean any = false;
        for (int i = 0; i < size(); i++) {
            any |= getItem(i).isSelectable();
        }
        for (int i = cursor + step; i >= 0 && i < size(); i += step) {
            if (!any || getItem(i).isSelectable()) {
                cursor = i;
                return;
            }
        }
    }

    public void paint(Graphics g) {
        softKeysVisible = true;
        int contentTop = 0;
        if (showTitle) {
            drawTitle(g, title, null);
            contentTop = getContentTop();
        }
        g.setClip(0, contentTop, GameCanvas.getScreenWidth(), getBarTop() - contentTop);
        paintContent(g);
        g.setClip(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
        if (overlayActive) {
            paintOverlay(g);
        }
        if (softKeysVisible) {
            drawSoftKeys(g, overlayActive ? "Select" : leftLabel(), overlayActive ? "Close" : rightLabel(), false);
        }
    }

    /**
     * Where the rows start: below the title bar, one line of the title font high.
     */
    public int getContentTop() {
        return GameCanvas.getContentTop();
    }

    public String rightLabel() {
        return backTarget() != null ? "Back" : "";
    }

    public String leftLabel() {
        FormItem item = getItem(cursor);
        Vector list = item != null && item.isSelectable() ? item.getCommands() : commands;
        return list.size() == 1 ? (String) list.elementAt(0) : list.size() > 1 ? "Options" : "";
    }

    /**
     * Paints the items from the first visible one down, first moving that one so the cursor
     * item is on screen.
     */
    public void paintContent(Graphics g) {
        int width = GameCanvas.getScreenWidth() - 2 * margin;
        int contentTop = showTitle ? getContentTop() : 0;
        int bottom = getBarTop();
        if (cursor >= 0 && cursor < size()) {
            if (cursor < top) {
                top = cursor;
            }
            int height = 0;
            for (int i = cursor; i >= top; i--) {
                height += getItem(i).getHeight(width);
                if (contentTop + height > bottom && i < cursor) {
                    top = i + 1;
                    break;
                }
            }
        }
        int y = contentTop;
        for (int i = 0; i < size(); i++) {
            FormItem item = getItem(i);
            int height = item.getHeight(width);
            if (i >= top && y < bottom) {
                item.paint(g, margin, y, width, cursorVisible && i == cursor && item.isSelectable());
                item.fullyShown = y + height <= bottom;
                y += height;
            } else {
                item.fullyShown = false;
            }
        }
    }

    private void paintOverlay(Graphics g) {
        Font font = FontSet.getPlainFont();
        int lineHeight = font.getHeight() + 2;
        int y = getBarTop() - overlay.size() * lineHeight;
        int width = GameCanvas.getScreenWidth() * 2 / 3;
        g.setFont(font);
        for (int i = 0; i < overlay.size(); i++) {
            g.setColor(i == overlayIndex ? FontSet.getFocusColor() : FontSet.getBackgroundColor());
            g.fillRect(0, y, width, lineHeight);
            g.setColor(FontSet.getTextColor());
            g.drawRect(0, y, width, lineHeight);
            g.drawString((String) overlay.elementAt(i), margin, y + 1, Graphics.TOP | Graphics.LEFT);
            y += lineHeight;
        }
    }
}
