/*
 * A phonebook row that the user ticks or unticks; its key is the contact's name.
 */
package app.chat;

import javax.microedition.lcdui.Graphics;

public class ContactItem extends ListItem {
    private boolean selected;

    public ContactItem(String name) {
        super(name, "Select", null);
    }

    public void fire() {
        selected = !selected;
        refresh();
    }

    public boolean isSelected() {
        return selected;
    }

    public int paint(Graphics g, int x, int y, int w, boolean current) {
        int h = Palette.getRowFont().getHeight();
        g.setColor(GameConfig.getTextColor());
        g.drawRect(x, y + 2, h - 4, h - 4);
        if (selected) g.fillRect(x + 2, y + 4, h - 7, h - 7);
        indent = h;
        return super.paint(g, x, y, w, current);
    }
}
