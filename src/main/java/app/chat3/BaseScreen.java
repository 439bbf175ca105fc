/*
 * A titled scene holding a vertical list of FormItems, one of them selected. Up and down move the
 * selection, fire runs the selected item, the left soft key runs the screen's command (or offers
 * its commands in an Options list, or runs the selected item), and the right soft key goes back to
 * previousScreen (the main menu when it is not set). The title field holds the title; busy screens
 * show the typing dots after it and take no keys but Back. Once logged in, 0 offers the shortcut
 * menu in an Options list.
 */
package app.chat3;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BaseScreen extends GameScene {

    /** Set when a screen has used a key press. */
    public static boolean keyConsumed;
    /** While set, no screen takes keys. */
    public static boolean locked;

    protected String text;
    protected Vector items = new Vector();
    protected int cursor;
    private int scroll;
    private Vector commands = new Vector();
    protected Vector buttons = new Vector();
    private CommandHandler commandListener;
    private boolean busy;
    protected boolean interactive = true;
    protected boolean closeOnBack = true;
    protected boolean autoScroll;
    protected boolean cycleFocus;
    protected boolean menuMode;

    public BaseScreen() {
    }

    public BaseScreen(String title) {
        text = title;
    }

    /** The statics above need no set-up of their own. */
    public static void ensureInit() {
    }

    public void setTitle(String title) {
        text = title;
        repaint();
    }

    public void clear() {
        items.removeAllElements();
        cursor = 0;
        scroll = 0;
        repaint();
    }

    public void addItem(FormItem item) {
        item.list = this;
        items.addElement(item);
        repaint();
    }

    /** Adds the item indented by indent pixels with gap pixels above it. */
    public void addItem(FormItem item, int indent, int gap) {
        item.indent = indent;
        item.gap = gap;
        addItem(item);
    }

    /** The item at index, or null outside the list. */
    public FormItem getItem(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return (FormItem) items.elementAt(index);
    }

    public int size() {
        return items.size();
    }

    public void selectItem(int index) {
        if (index >= 0 && index < items.size()) {
            cursor = index;
        }
        repaint();
    }

    public void discard(int index, boolean keepSelection) {
        items.removeElementAt(index);
        if (!keepSelection || cursor >= items.size()) {
            cursor = Math.max(0, Math.min(cursor - 1, items.size() - 1));
        }
        repaint();
    }

    public void refreshLayout() {
        scroll = 0;
        repaint();
    }

    public void addCommand(String command) {
        if (!commands.contains(command)) {
            commands.addElement(command);
        }
        repaint();
    }

    public void setDefaultCommand(String command) {
        commands.removeElement(command);
        commands.insertElementAt(command, 0);
    }

    public void setCommandListener(CommandHandler listener) {
        commandListener = listener;
    }

    /** A soft-key label for the screen: the first is the left key's, the second the right key's. */
    public void addButton(String label) {
        buttons.addElement(label);
    }

    public void setBusy(boolean value) {
        busy = value;
        repaint();
    }

    public boolean isShown() {
        return SceneCanvas.isScene(this) && !SceneCanvas.isHidden();
    }

    public void repaint() {
        if (SceneCanvas.getCanvas() != null && SceneCanvas.isScene(this)) {
            SceneCanvas.getCanvas().repaint();
        }
    }

    /** Leaves this screen for the one it came from, or the main menu when none is set. */
    public void dismiss() {
        if (backScreen() != null) {
            SceneCanvas.showScene(backScreen());
        }
    }

    private GameScene backScreen() {
        return previousScreen != null ? previousScreen : Twogo.getMenuScreen();
    }

    public static boolean isNavKey(int keyCode) {
        int action = 0;
        try {
            action = SceneCanvas.getCanvas().getGameAction(keyCode);
        } catch (Throwable e) {
        }
        return action == Canvas.UP || action == Canvas.DOWN || action == Canvas.LEFT || action == Canvas.RIGHT;
    }

    public void handleKey(int keyCode, int gameAction) {
        if (locked || busy && keyCode != SceneCanvas.getSoftKey2() || !interactive) {
            return;
        }
        keyConsumed = true;
        if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
            moveCursor(gameAction == Canvas.UP ? -1 : 1);
        } else if (keyCode == SceneCanvas.getSoftKey1()) {
            if (commands.size() > 1) {
                showOptions(commands, commandListener);
            } else if (commands.size() == 1 && commandListener != null) {
                commandListener.onCommand((String) commands.elementAt(0));
            } else if (getItem(cursor) != null) {
                getItem(cursor).fire();
            }
        } else if (gameAction == Canvas.FIRE && getItem(cursor) != null) {
            getItem(cursor).fire();
        } else if (keyCode == SceneCanvas.getSoftKey2() && closeOnBack) {
            dismiss();
        } else if (keyCode == Canvas.KEY_NUM0 && Twogo.getMenuScreen() != null) {
            final Vector menu = new Vector();
            for (int i = 0; i < Labels.getMainMenuItems().length; i++) {
                menu.addElement(Labels.getMainMenuItems()[i]);
            }
            showOptions(menu, new CommandHandler() {
                public void onCommand(String command) {
                    MainMenu.handleMenuKey(menu.indexOf(command));
                }

                public void onRefresh() {
                }
            });
        } else {
            keyConsumed = false;
        }
        repaint();
    }

    private void moveCursor(int step) {
        for (int i = 1; i <= items.size(); i++) {
            int next = cursor + step * i;
            if (cycleFocus) {
                next = (next + items.size()) % items.size();
            } else if (next < 0 || next >= items.size()) {
                return;
            }
            FormItem item = getItem(next);
            if (item.visible && item.enabled) {
                cursor = next;
                return;
            }
        }
    }

    /** Lists the commands as buttons; picking one goes back here and hands the command on. */
    public void showOptions(Vector list, final CommandHandler target) {
        final BaseScreen back = this;
        PairCallback pick = new PairCallback() {
            public void onPair(String command, String action) {
                SceneCanvas.showScene(back);
                target.onCommand(command);
            }
        };
        BaseScreen options = new BaseScreen("Options");
        for (int i = 0; i < list.size(); i++) {
            options.addItem(new ButtonItem((String) list.elementAt(i), "Select", null, pick));
        }
        options.previousScreen = this;
        SceneCanvas.showScene(options);
    }

    public void paint(Graphics g) {
        setActive(true);
        drawTitle(g, busy ? text + Labels.getTypingDots()[2] : text, null);
        paintContent(g);
        if (active) {
            drawSoftKeys(g, leftLabel(), rightLabel(), false);
        }
    }

    private String leftLabel() {
        if (commands.size() > 1) {
            return "Options";
        }
        if (commands.size() == 1) {
            return (String) commands.elementAt(0);
        }
        if (buttons.size() > 0) {
            return (String) buttons.elementAt(0);
        }
        FormItem item = getItem(cursor);
        return item != null && item.actionLabel != null ? item.actionLabel : "";
    }

    private String rightLabel() {
        if (buttons.size() > 1) {
            return (String) buttons.elementAt(1);
        }
        return closeOnBack && backScreen() != null ? "Back" : "";
    }

    /** Paints the visible items, scrolled so that the selected one shows. */
    public void paintContent(Graphics g) {
        int width = SceneCanvas.getScreenWidth() - 2 * leftMargin;
        int top = titleHeight;
        int y = top - scroll;
        for (int i = 0; i < items.size(); i++) {
            FormItem item = getItem(i);
            if (!item.visible) {
                continue;
            }
            int h = item.getHeight(width - item.indent) + item.gap;
            if (i == cursor && y + h > top + getContentHeight()) {
                scroll += y + h - top - getContentHeight();
                y = top - scroll;
                i = -1;
                continue;
            } else if (i == cursor && y < top) {
                scroll -= top - y;
                y = top;
            }
            item.y = y + item.gap;
            y += h;
        }
        g.setClip(0, top, SceneCanvas.getScreenWidth(), getContentHeight());
        for (int i = 0; i < items.size(); i++) {
            FormItem item = getItem(i);
            if (item.visible) {
                item.paint(g, leftMargin + item.indent, item.y, width - item.indent, interactive && i == cursor);
            }
        }
        g.setClip(0, 0, SceneCanvas.getScreenWidth(), SceneCanvas.getScreenHeight());
    }

    /** Fills the title bar and writes the title in it, after the image when there is one. */
    public static void drawTitle(Graphics g, String title, Image image) {
        Font font = StageLoader.getTitleFont();
        int x = leftMargin;
        g.setColor(StageLoader.getProgressColor());
        g.fillRect(0, 0, SceneCanvas.getScreenWidth(), titleHeight);
        if (image != null) {
            g.drawImage(image, x, titleHeight >> 1, Graphics.VCENTER | Graphics.LEFT);
            x += image.getWidth() + 2;
        }
        g.setColor(StageLoader.getBackgroundColor());
        g.setFont(font);
        if (title != null) {
            g.drawString(title, x, 2, Graphics.TOP | Graphics.LEFT);
        }
    }
}
