/*
 * Active Chats: the chats opened in this session, newest last; choosing one opens it.
 */
package app.chat;

public class MessageCache extends ListScreen implements EntryHandler {
    public MessageCache() {
        super("Active Chats");
    }

    // A friend's row coming in and showing it both rebuild it, one at a time.
    public synchronized void rebuild() {
        clear();
        backScreen = Twogo.getMainMenu();
        for (int i = 0; i < Labels.getActiveChatList().size(); i++) {
            Screen chat = (Screen) Labels.getActiveChatList().elementAt(i);
            add(new ActionItem(chat.getTitle(), "Open", Emoticons.getIconImages()[29], this));
        }
    }

    public void onEntry(String text, String action) {
        GameScreen.setScreen((Screen) Labels.getActiveChatList().elementAt(cursor));
    }
}
