/*
 * A row that hands its text and action label to an EntryHandler when chosen; a highlighted row is
 * drawn with the unread marker and counts as unread.
 */
package app.chat;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ActionItem extends ListItem {
    private EntryHandler listener;
    private boolean highlighted;

    public ActionItem(String text, String action, Image image, EntryHandler listener) {
        super(text, action, image);
        this.listener = listener;
    }

    public void fire() {
        listener.onEntry(text, actionLabel);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        refresh();
    }

    public boolean isUnread() {
        return highlighted;
    }

    public int paint(Graphics g, int x, int y, int w, boolean selected) {
        int h = super.paint(g, x, y, w, selected);
        if (highlighted) {
            g.setColor(GameConfig.getAccentColor());
            g.fillRect(x + w - 4, y + 2, 3, h - 4);
        }
        return h;
    }
}
