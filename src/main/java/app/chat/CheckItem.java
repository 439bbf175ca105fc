/*
 * A row whose commands go to an ActionHandler: choosing it passes its action label, or the command
 * picked from its menu. It shows an active mark and an alert mark, and an alerted row counts as
 * unread.
 */
package app.chat;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CheckItem extends ListItem {
    public ActionHandler handler;
    private boolean active;
    private boolean alert;

    public CheckItem(String text, String option, Image image, ActionHandler handler) {
        super(text, option, image);
        this.handler = handler;
    }

    public void fire() {
        handler.handleCommand(actionLabel);
    }

    public void handleCommand(String label) {
        handler.handleCommand(label);
    }

    public void setActive(boolean active) {
        this.active = active;
        refresh();
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
        refresh();
    }

    public boolean isUnread() {
        return alert;
    }

    public int paint(Graphics g, int x, int y, int w, boolean selected) {
        int h = super.paint(g, x, y, w, selected);
        g.setColor(alert ? 0xd33a3a : GameConfig.getAccentColor());
        if (active || alert) g.fillArc(x + w - h + 4, y + 4, h - 8, h - 8, 0, 360);
        return h;
    }
}
