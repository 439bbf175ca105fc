/*
 * A contact row: the name, the status line under it and fields set by the server. A message from
 * the contact shows under the name and goes into the chat with the contact, with the notices about
 * that chat. Without a handler (the phonebook list) selecting the row ticks or unticks it.
 */
package app.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class ContactItem extends ListItem {

    public String line = "";
    public Hashtable fields = new Hashtable();
    public boolean selected;
    public ChatItem chat;

    public ContactItem(String name) {
        super(name, null, null);
        key = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setField(String name, String value) {
        fields.put(name, value);
        setText(name + ": " + value);
    }

    public void setLine(String line, int level) {
        this.line = line;
        Twogo.getMainScreen().repaint();
        chat.getChatForm().appendFormatted(text, line, level);
    }

    public void setText(String notice) {
        chat.getChatForm().appendText(notice);
    }

    public void appendLine(String text) {
        line = line.equals("") ? text : line + " " + text;
    }

    public void run(String command) {
        if (handler == null) {
            selected = !selected;
        } else {
            super.run(command);
        }
    }

    public int getHeight(int width) {
        return super.getHeight(width) + (line.equals("") ? 0 : FontSet.getCaptionFont().getHeight());
    }

    public void paint(Graphics g, int x, int y, int width, boolean focused) {
        super.paint(g, x, y, width, focused);
        if (handler == null) {
            g.drawString(selected ? "[x]" : "[ ]", x + width, y + 1, Graphics.TOP | Graphics.RIGHT);
        }
        g.setFont(FontSet.getCaptionFont());
        g.drawString(line, x + Screen.margin, y + super.getHeight(width), Graphics.TOP | Graphics.LEFT);
    }
}
