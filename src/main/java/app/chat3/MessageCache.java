/*
 * The active chats: each chat window's entry, built again whenever the list is shown. Chats opened
 * from it come back to it.
 */
package app.chat3;

public class MessageCache extends RebuildableScene {

    public MessageCache() {
        super("Active Chats");
    }

    public void rebuild() {
        clear();
        for (int i = 0; i < Labels.getActiveChats().size(); i++) {
            addItem(((ChatWindow) Labels.getActiveChats().elementAt(i)).getItem());
        }
    }

    public void showNotify() {
        super.showNotify();
        Twogo.setListScreen(this);
    }
}
