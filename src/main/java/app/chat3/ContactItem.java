/*
 * A phonebook name with a tick box that firing turns on and off.
 */
package app.chat3;

import javax.microedition.lcdui.Graphics;

public class ContactItem extends FormItem {

    private boolean selected;

    public ContactItem(String name) {
        super(name);
    }

    public boolean isSelected() {
        return selected;
    }

    public void run() {
        selected = !selected;
        list.repaint();
    }

    public void paintText(Graphics g, int x, int y) {
        int box = getFont().getHeight() - 4;
        g.drawRect(x, y + 2, box, box);
        if (selected) {
            g.fillRect(x + 2, y + 4, box - 3, box - 3);
        }
        super.paintText(g, x + box + 4, y);
    }
}
