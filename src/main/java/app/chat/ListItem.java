/*
 * One row of a Screen: an optional icon, a line of text and the label of its action, shown on the
 * left soft key while the row is selected. Rows may carry extra commands, which ListBase offers in
 * its menu. The static half is the contact registry: AlbumEntry rows keyed by uin in
 * Twogo.contactTable and listed in Labels.getFriendList(), and the pending friend requests.
 */
package app.chat;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ListItem {
    public String text = "";
    public String key;
    public String actionLabel;
    public Image image;
    public Screen owner;
    public int indent;
    public Vector commands = new Vector();

    public ListItem(String text, String actionLabel, Image image) {
        this.text = text;
        this.key = text;
        this.actionLabel = actionLabel;
        this.image = image;
    }

    public boolean canSelect() {
        return actionLabel != null;
    }

    public boolean isOwnMessage() {
        return false;
    }

    // Activates the row; rows with commands of their own override this.
    public void fire() {
    }

    // A command picked from the row's menu; rows with a handler of their own override this.
    public void handleCommand(String label) {
        fire();
    }

    // Re-reads colours and fonts after a theme change.
    public void refresh() {
        if (owner != null) owner.repaint();
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    public void setImage(Image image) {
        this.image = image;
        refresh();
    }

    public void addCommand(String label) {
        if (!commands.contains(label)) commands.addElement(label);
    }

    public void setDefaultCommand(String label) {
        actionLabel = label;
    }

    public int paint(Graphics g, int x, int y, int w, boolean selected) {
        Font f = Palette.getRowFont();
        int h = Math.max(f.getHeight(), image == null ? 0 : image.getHeight()) + 2;
        if (selected && canSelect()) {
            g.setColor(GameConfig.getSelectionColor());
            g.fillRect(x, y, w, h);
        }
        x += indent;
        if (image != null) {
            g.drawImage(image, x, y + 1, Graphics.TOP | Graphics.LEFT);
            x += image.getWidth() + 2;
        }
        g.setColor(GameConfig.getTextColor());
        g.setFont(f);
        g.drawString(text, x, y + 1, Graphics.TOP | Graphics.LEFT);
        return h;
    }

    public static void reset() {
        Labels.getFriendList().removeAllElements();
        Labels.getPendingList().removeAllElements();
    }

    public static void add(String uin, Long albumKey, String group, String nick, int status, String avatar) {
        AlbumEntry entry = new AlbumEntry(uin, albumKey, Cleanup.forName(group), nick, status, avatar);
        Twogo.getContactTable().put(uin, entry);
        Labels.getFriendList().addElement(entry);
        if (Twogo.getListScreen() != null && Twogo.getListScreen().isShown()) Twogo.getListScreen().rebuild();
    }

    // A contact waiting for this user's answer to a friend request.
    public static void addNamed(String uin, String group, String name) {
        Labels.getPendingList().addElement(new FriendRequestItem(uin, name));
    }

    public static AlbumEntry find(String uin) {
        return (AlbumEntry) Twogo.getContactTable().get(uin);
    }

    public static ListItem get(int i) {
        return (ListItem) Labels.getFriendList().elementAt(i);
    }

    public static AlbumEntry getAt(int i) {
        return i < Labels.getFriendList().size() ? (AlbumEntry) Labels.getFriendList().elementAt(i) : null;
    }

    // No ignore list comes in, so no uin is ignored.
    public static boolean isIgnored(String uin) {
        return false;
    }

    public static void storeNote(String uin, String text) {
        AlbumEntry entry = find(uin);
        if (entry != null) entry.setText(entry.nick + " - " + text);
    }
}
