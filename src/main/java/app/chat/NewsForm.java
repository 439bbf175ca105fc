/*
 * The news screen; opening it can ask the server for news (NIU), each item then showing as it
 * arrives. The unread flag marks news not yet seen.
 */
package app.chat;

public class NewsForm extends ListBase {
    public boolean unread;

    public NewsForm() {
        super(Labels.getMainMenuItems()[5]);
        backScreen = Twogo.getMainMenu();
    }

    public void open(boolean request) {
        if (request) Twogo.getConnection().sendCommand("NIU");
        GameScreen.setScreen(this);
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
