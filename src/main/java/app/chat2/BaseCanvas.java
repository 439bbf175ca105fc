/*
 * The base of the app's screens: a title bar, a column of MenuItems with one selected, and the
 * soft-key bar. Up and down move the selection; fire or the left soft key selects the item. The
 * right soft key opens the commands of the screen and of the selected item when there are any,
 * and otherwise goes back to returnScreen. A chosen command goes to the item when it is one of the
 * item's own, else to the screen's listener. Once logged in, '0' opens the shortcut menu instead.
 */
package app.chat2;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BaseCanvas extends Renderer
{
    public static boolean keyLocked;
    /**
     * Static, so it is shared by every screen: while set, currentCommands offers only the shortcut
     * items, and runCommand passes the cursor position to MainMenuForm.handleMenuChoice instead of
     * the command text.
     */
    public static boolean shortcutMenuOpen;

    public String title;
    public Vector items = new Vector();
    public Vector commands = new Vector();
    public ChatCommandHandler listener;
    public int selectedIndex;
    /**
     * Index of the first item painted; paint draws downward from here until the soft-key bar is
     * reached.
     */
    public int scrollTop;
    public boolean autoScroll;
    public boolean selectable = true;
    public boolean wrapItems;
    public boolean cyclic;
    /** True while the command list is open over the soft-key bar. */
    public boolean commandListOpen;
    /**
     * Cursor into the list from currentCommands(), so it is only meaningful while commandListOpen
     * is set and is reset to 0 each time the list opens.
     */
    public int commandIndex;
    /**
     * When set, it replaces the computed right soft-key label, but pressing the key still opens
     * commands or goes back as usual.
     */
    public String softKeyLabel;
    /** Text kept for the screen's next message. */
    public String messageCache;

    public BaseCanvas()
    {
        this(null);
    }

    public BaseCanvas(String title)
    {
        this.title = title;
    }

    /** True for the up and down keys; while a command list is open they move its cursor. */
    public static boolean isNavKey(int keyCode)
    {
        // Static, so it acts on whichever screen MainCanvas shows, not on a particular instance.
        BaseCanvas screen = (BaseCanvas) MainCanvas.getScreen();
        // -1 or '2' steps up and -2 or '8' steps down; any other key gives 0, so the cursor stays
        // put and false is returned.
        int step = keyCode == -1 || keyCode == '2' ? -1 : (keyCode == -2 || keyCode == '8' ? 1 : 0);
        if (step != 0 && screen.commandListOpen)
            screen.commandIndex = Math.max(0, Math.min(screen.commandIndex + step, screen.currentCommands().size() - 1));
        return step != 0;
    }

    public static void repaintAll()
    {
        if (MainCanvas.getScreen() != null)
            MainCanvas.getScreen().repaint();
    }

    public static int titleHeight()
    {
        return StageLoader.getLargeBoldFont().getHeight() + 2;
    }

    public static void drawTitle(Graphics g, String title, Image icon)
    {
        g.setColor(StageLoader.barColor);
        g.fillRect(0, 0, MainCanvas.getCanvasWidth(), titleHeight());
        g.setColor(0xffffff);
        g.setFont(StageLoader.getLargeBoldFont());
        int x = margin;
        if (icon != null)
        {
            g.drawImage(icon, x, 1, Graphics.TOP | Graphics.LEFT);
            x += icon.getWidth() + margin;
        }
        if (title != null)
            g.drawString(title, x, 1, Graphics.TOP | Graphics.LEFT);
    }

    public void setTitle(String title)
    {
        this.title = title;
        repaint();
    }

    public void addCommand(String command)
    {
        if (!commands.contains(command))
            commands.addElement(command);
    }

    public void removeCommand(String command)
    {
        commands.removeElement(command);
    }

    public void setListener(ChatCommandHandler listener)
    {
        this.listener = listener;
    }

    public void setSoftKeyLabel(String label)
    {
        softKeyLabel = label;
    }

    public void addItem(MenuItem item)
    {
        // Owner is set before the item is stored, so the item knows its screen from the start.
        item.owner = this;
        items.addElement(item);
        // The selection moves off rows that can't be selected, such as headings.
        if (!getItemAt(selectedIndex).isSelectable() && item.isSelectable())
            selectedIndex = items.size() - 1;
        repaint();
    }

    public void addItem(MenuItem item, int indent, int color)
    {
        item.indent = indent;
        addItem(item);
    }

    /**
     * Keeps the selection inside the list: with 3 items and index 2 selected, removing index 2
     * leaves 2 items and moves the selection to 1; an empty list leaves it at 0.
     */
    public void removeItem(int index, boolean refresh)
    {
        items.removeElementAt(index);
        if (selectedIndex >= items.size())
            selectedIndex = Math.max(items.size() - 1, 0);
        // The scroll position is pulled back so the selected row is not above the first painted
        // row.
        if (scrollTop > selectedIndex)
            scrollTop = selectedIndex;
        if (refresh)
            repaint();
    }

    public MenuItem getItemAt(int index)
    {
        if (index < 0 || index >= items.size())
            return null;
        return (MenuItem) items.elementAt(index);
    }

    public int size()
    {
        return items.size();
    }

    public void clear()
    {
        items.removeAllElements();
        selectedIndex = 0;
        scrollTop = 0;
        repaint();
    }

    public void selectIndex(int index)
    {
        // An index outside the list is ignored, and the layout is still refreshed, so a non-cyclic
        // move past either end leaves the selection where it was.
        if (index >= 0 && index < items.size())
            selectedIndex = index;
        refreshLayout();
    }

    /** Scrolls so that the selected item is on screen. */
    public void refreshLayout()
    {
        if (scrollTop > selectedIndex)
            scrollTop = selectedIndex;
        // Room left for rows between the title bar and the soft-key bar.
        int room = MainCanvas.getCanvasHeight() - titleHeight() - getBarHeight();
        // Drops rows off the top until the rows from scrollTop through the selection fit: with 100
        // pixels of room, rows 30 high and index 4 selected from scrollTop 0, heights 150 and 120
        // are too tall, 90 fits, so scrollTop ends at 2.
        while (scrollTop < selectedIndex && heightBetween(scrollTop, selectedIndex) > room)
            scrollTop++;
        repaint();
    }

    private int heightBetween(int from, int to)
    {
        int height = 0;
        // The range is inclusive of both ends, so the selected row's own height counts.
        for (int i = from; i <= to; i++)
            height += getItemAt(i).getHeight();
        return height;
    }

    public void refresh()
    {
        repaint();
    }

    public void show()
    {
        MainCanvas.setScreen(this);
    }

    /** The commands offered now: the shortcut menu's, or the screen's, then the selected item's. */
    private Vector currentCommands()
    {
        Vector all = new Vector();
        if (shortcutMenuOpen)
        {
            for (int i = 0; i < ChatConstants.getShortcutItems().length; i++)
                all.addElement(ChatConstants.getShortcutItems()[i]);
            return all;
        }
        for (int i = 0; i < commands.size(); i++)
            all.addElement(commands.elementAt(i));
        MenuItem item = getItemAt(selectedIndex);
        if (item != null)
            for (int i = 0; i < item.commands.size(); i++)
                all.addElement(item.commands.elementAt(i));
        return all;
    }

    public void paintContent(Graphics g)
    {
    }

    public void paint(Graphics g)
    {
        drawTitle(g, title, null);
        int width = MainCanvas.getCanvasWidth();
        int bottom = MainCanvas.getCanvasHeight() - getBarHeight();
        int y = titleHeight();
        // Items and paintContent are clipped to the band between the title and the soft-key bar.
        g.setClip(0, y, width, bottom - y);
        paintContent(g);
        for (int i = scrollTop; i < items.size() && y < bottom; i++)
            y += getItemAt(i).paint(g, y, width, selectable && i == selectedIndex && getItemAt(i).isSelectable());
        MenuItem item = getItemAt(selectedIndex);
        String left = (item != null && selectable && item.isSelectable()) ? item.actionLabel : null;
        String right = softKeyLabel;
        Vector offered = currentCommands();
        if (right == null)
            right = offered.size() > 0 ? "Options" : (returnScreen != null ? "Back" : null);
        if (commandListOpen)
        {
            int lineHeight = StageLoader.getDefaultFont().getHeight();
            // The list grows upward from the soft-key bar, one line per command, in the right two
            // thirds of the width.
            int top = bottom - offered.size() * lineHeight;
            // The clip is widened to the whole canvas so a tall list can cover the title area and
            // the soft-key bar can be drawn below the content band.
            g.setClip(0, 0, width, MainCanvas.getCanvasHeight());
            g.setColor(StageLoader.backgroundColor);
            g.fillRect(width / 3, top, width - width / 3, bottom - top);
            g.setFont(StageLoader.getDefaultFont());
            for (int i = 0; i < offered.size(); i++)
            {
                g.setColor(i == commandIndex ? StageLoader.highlightColor : StageLoader.textColor);
                g.drawString((String) offered.elementAt(i), width / 3 + margin, top + i * lineHeight, Graphics.TOP | Graphics.LEFT);
            }
            left = "Select";
            right = "Close";
        }
        drawSoftKeys(g, left, right, false);
    }

    public void handleKeyPress(int keyCode, int gameAction)
    {
        boolean left = keyCode == MainCanvas.getSoftKey1();
        boolean right = keyCode == MainCanvas.getSoftKey2() || keyCode == MainCanvas.getSoftKeyBack();
        // '0' opens the shortcut menu anywhere once logged in; MainMenuForm.handleMenuChoice acts
        // on its choice.
        if (keyCode == Canvas.KEY_NUM0 && !commandListOpen && AppSettings.loggedIn)
        {
            shortcutMenuOpen = true;
            commandListOpen = true;
            commandIndex = 0;
            repaint();
            return;
        }
        if (commandListOpen)
        {
            // Taken before isNavKey runs, because isNavKey moves commandIndex as a side effect
            // when the key is up or down.
            Vector offered = currentCommands();
            // An up or down key only moves the cursor; any other left soft-key or fire press runs
            // the command under the cursor and closes the list.
            if (!isNavKey(keyCode) && (left || gameAction == Canvas.FIRE))
            {
                commandListOpen = false;
                runCommand((String) offered.elementAt(commandIndex));
            }
            else if (right)
                commandListOpen = shortcutMenuOpen = false;
            repaint();
            return;
        }
        if (gameAction == Canvas.UP || gameAction == Canvas.DOWN)
        {
            int next = selectedIndex + (gameAction == Canvas.UP ? -1 : 1);
            // Wraps around the ends: with 5 items, moving up from 0 gives (-1 + 5) % 5 = 4 and
            // moving down from 4 gives 5 % 5 = 0.
            if (cyclic && items.size() > 0)
                next = (next + items.size()) % items.size();
            selectIndex(next);
        }
        else if (left || gameAction == Canvas.FIRE)
        {
            MenuItem item = getItemAt(selectedIndex);
            if (item != null && selectable && item.isSelectable())
                item.select();
        }
        else if (right)
        {
            // Commands take precedence over going back, so a screen that has any commands only
            // returns to returnScreen when none are offered.
            if (currentCommands().size() > 0)
            {
                commandListOpen = true;
                commandIndex = 0;
                repaint();
            }
            else if (returnScreen != null)
                MainCanvas.setScreen(returnScreen);
        }
    }

    private void runCommand(String command)
    {
        MenuItem item = getItemAt(selectedIndex);
        // The shortcut menu is checked first since its entries are not the screen's or the item's
        // commands.
        if (shortcutMenuOpen)
            MainMenuForm.handleMenuChoice(commandIndex);
        else if (item != null && item.commands.contains(command))
            item.onCommand(command);
        else if (listener != null)
            listener.onCommand(command);
    }
}
