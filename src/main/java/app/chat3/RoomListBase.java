/*
 * A directory list: one entry per room (with its user count) and, when showAll is set, the named
 * entries of addNamedItem. Choosing a room opens its chat and puts it on the roster. roomEntries keeps
 * each room's entry under prefix + separator + room id.
 */
package app.chat3;

import java.util.Hashtable;

public class RoomListBase extends BaseScreen implements PairCallback {

    public static String separator = MessageLink.getSeparator();

    protected String prefix;
    protected boolean showAll;
    protected Hashtable roomEntries = new Hashtable();

    public RoomListBase(String title, String name, String prefix) {
        super(title);
        this.prefix = prefix;
    }

    public void addRoomEntry(String id, String name, String count, int state) {
        ButtonItem entry = new ButtonItem(name + " (" + count + ")", "Join", Emoticons.getIcons()[27], this);
        entry.value = id;
        entry.unread = state > 0;
        roomEntries.put(prefix + separator + id, entry);
        addItem(entry);
    }

    /** An entry named name for room id; the chat window's entry stands in when there is one. */
    public void addNamedItem(String name, String id, int state, ChatWindow window) {
        if (!showAll) {
            return;
        }
        if (window != null) {
            addItem(window.getItem());
        } else {
            addItem(new FormItem(name), 8, 0);
        }
    }

    public void onPair(String text, String action) {
        String id = getItem(cursor).value;
        ChatWindow chat = ChatWindow.find(id);
        if (chat == null) {
            chat = new ChatWindow(text, id);
            Twogo.getContacts().addEntry(chat);
        }
        chat.open();
    }
}
