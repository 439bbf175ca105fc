/*
 * A selectable list row: an optional icon, a line of text and the commands run on it. A command
 * goes to the row's handler: a ResponseHandler gets the row text and the command, a
 * CommandHandler the command alone.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ListItem extends FormItem {

    public String text;
    public Image image;
    public Font font = FontSet.getPlainFont();
    public Vector commands = new Vector();
    public Object handler;
    /**
     * An active row (one with something going on, such as an open chat) is drawn in the text
     * colour, another dimmed; both can be chosen.
     */
    public boolean active = true;
    public boolean alert;
    public boolean unread;

    public ListItem(String text, Image image, Object handler) {
        this.text = text;
        this.image = image;
        this.handler = handler;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void addCommand(String command) {
        commands.addElement(command);
    }

    public void addPrimaryCommand(String command) {
        commands.insertElementAt(command, 0);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public boolean isUnread() {
        return unread;
    }

    public boolean isSelectable() {
        return true;
    }

    public Vector getCommands() {
        return commands.size() > 0 ? commands : super.getCommands();
    }

    public void run(String command) {
        if (handler instanceof ResponseHandler) {
            ((ResponseHandler) handler).handleResponse(text, command);
        } else if (handler instanceof CommandHandler) {
            ((CommandHandler) handler).onCommand(command);
        }
    }

    public int getHeight(int width) {
        return Math.max(font.getHeight(), image == null ? 0 : image.getHeight()) + 2;
    }

    public void paint(Graphics g, int x, int y, int width, boolean focused) {
        if (focused) {
            g.setColor(FontSet.getHighlightColor());
            g.fillRect(x, y, width, getHeight(width));
        }
        if (image != null) {
            g.drawImage(image, x, y + 1, Graphics.TOP | Graphics.LEFT);
            x += image.getWidth() + Screen.margin;
        }
        g.setFont(font);
        g.setColor(active || focused ? FontSet.getTextColor() : FontSet.getDisabledTextColor());
        g.drawString(alert || unread ? text + " *" : text, x, y + 1, Graphics.TOP | Graphics.LEFT);
    }
}
