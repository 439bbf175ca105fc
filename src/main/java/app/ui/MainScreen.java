/*
 * The friends list: one row per friend, then the friend requests waiting for an answer. The title
 * shows this user's picture once the server has sent it. While not logged in (after the login is
 * cancelled) it offers Log In, which connects again.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainScreen extends BaseScreen implements RebuildableScreen, GlyphSink, ResponseHandler {

    public MainScreen() {
        super("Friends");
    }

    public void show() {
        GameCanvas.setScreen(this);
    }

    public void showNotify() {
        Twogo.setCurrentScreen(this);
    }

    public void rebuild() {
        clear();
        if (!AppInfo.isOnline()) {
            append(new SubmitItem("Log In", this));
            return;
        }
        for (int i = 0; ContactRegistry.getContactAt(i) != null; i++) {
            append(ContactRegistry.getContactAt(i).getItem());
        }
        for (int i = 0; Twogo.getFriendRequestItems() != null && i < Twogo.getFriendRequestItems().size(); i++) {
            append(ContactItemBase.getContact(i).item);
        }
    }

    public void refresh() {
        if (isShown()) {
            rebuild();
        }
    }

    public void handleResponse(String key, String value) {
        Twogo.getInstance().connect();
    }

    public void paint(Graphics g) {
        super.paint(g);
        Image icon = AppInfo.getIcon();
        if (icon != null) {
            drawTitle(g, title, icon);
        }
    }

    /**
     * The picture makes the title bar as tall as itself, and the rows start below it.
     */
    public int getContentTop() {
        Image icon = AppInfo.getIconImage();
        return Math.max(super.getContentTop(), icon == null ? 0 : icon.getHeight() + 2);
    }

    public boolean isReady() {
        return AppInfo.getIconImage() != null;
    }

    public void drawGlyph(Image glyph, char type) {
        AppInfo.setIcon(glyph);
        repaint();
    }

    public void reset() {
        AppInfo.setIcon(null);
    }
}
