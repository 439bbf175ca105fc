/*
 * One line of a BaseScreen: a text with an optional icon, the label its soft key shows and the
 * commands it offers. Firing an item with commands hands the command to its command listener (a
 * choice of several goes through an Options list); otherwise the item's own action runs.
 */
package app.chat3;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FormItem {

    /** The screen that holds the item. */
    public BaseScreen list;
    public String text;
    public String value;
    public String actionLabel;
    public Image image;
    public CommandHandler commandListener;
    public Vector commands = new Vector();
    public int indent;
    public int gap;
    /** Top of the item on the screen, as last laid out. */
    public int y;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean active = true;
    public boolean unread;

    public FormItem(String text) {
        this.text = text;
        this.value = text;
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    public void setImage(Image image) {
        this.image = image;
        refresh();
    }

    public void setLabel(String label) {
        actionLabel = label;
    }

    public void addCommand(String command) {
        if (!commands.contains(command)) {
            commands.addElement(command);
        }
    }

    public void setDefaultCommand(String command) {
        commands.removeElement(command);
        commands.insertElementAt(command, 0);
        actionLabel = command;
    }

    public void setEnabled(boolean value) {
        enabled = value;
        refresh();
    }

    public void setVisible(boolean value) {
        visible = value;
        refresh();
    }

    public void setActive(boolean value) {
        active = value;
        refresh();
    }

    public boolean isUnread() {
        return unread;
    }

    /** Whether the item is a line the user sent; other items keep the selection where it is. */
    public boolean isOutgoing() {
        return false;
    }

    private void refresh() {
        if (list != null) {
            list.repaint();
        }
    }

    public Font getFont() {
        return StageLoader.getLabelFont();
    }

    public int getHeight(int width) {
        int h = getFont().getHeight();
        if (image != null && image.getHeight() > h) {
            h = image.getHeight();
        }
        return h + 2;
    }

    public void paint(Graphics g, int x, int y, int width, boolean selected) {
        int h = getHeight(width);
        if (selected) {
            g.setColor(StageLoader.getFocusColor());
            g.fillRect(x, y, width, h);
        }
        if (image != null) {
            g.drawImage(image, x + 1, y + (h >> 1), Graphics.VCENTER | Graphics.LEFT);
            x += image.getWidth() + 3;
        }
        g.setFont(getFont());
        g.setColor(!enabled || !active ? StageLoader.getDisabledColor() : selected ? StageLoader.getBackgroundColor() : StageLoader.getTextColor());
        paintText(g, x + 1, y + 1);
    }

    public void paintText(Graphics g, int x, int y) {
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void fire() {
        if (!enabled) {
            return;
        }
        if (commandListener != null && commands.size() > 1) {
            list.showOptions(commands, commandListener);
        } else if (commandListener != null && commands.size() == 1) {
            commandListener.onCommand((String) commands.elementAt(0));
        } else {
            run();
        }
    }

    /** The item's own action, for an item without commands. */
    public void run() {
    }
}
