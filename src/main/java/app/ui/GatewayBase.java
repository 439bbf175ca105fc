/*
 * A server list of places to join, such as the rooms: one row per entry, with its user count and
 * an unread mark. Joining opens the entry's chat, whose id is the entry's id as the server names
 * it.
 */
package app.ui;

import java.util.Enumeration;
import java.util.Hashtable;

public class GatewayBase extends BaseScreen implements ResponseHandler {

    public String listName;
    /**
     * Prefix and separator of the chat ids of this list's entries; the native service's are
     * empty.
     */
    public String roomPrefix = "";
    public String keySeparator = "";
    public boolean sortOnInsert;
    public Hashtable roomItems = new Hashtable();

    public GatewayBase(String title, String listName, String key) {
        super(title);
        this.listName = listName;
    }

    public void clear() {
        super.clear();
        roomItems.clear();
    }

    public void addRoomItem(String id, String name, String alias, int unreadCount) {
        ActionItem row = new ActionItem(alias == null ? name : name + " (" + alias + ")", "Join", EmoticonCache.getIcons()[3], this);
        row.key = id;
        row.unread = unreadCount > 0;
        roomItems.put(roomPrefix + keySeparator + id, row);
        int at = size();
        while (sortOnInsert && at > 0 && getItem(at - 1) instanceof ActionItem && ((ActionItem) getItem(at - 1)).text.compareTo(row.text) > 0) {
            at--;
        }
        items.insertElementAt(row, at);
        if (cursor < 0 || cursor >= at) {
            cursor++;
        }
        repaint();
    }

    public void insertRoom(String id, String name, int unreadCount, int chatIndex) {
        if (chatIndex < 0) {
            addRoomItem(id, name, null, unreadCount);
        }
    }

    public void handleResponse(String text, String action) {
        for (Enumeration e = roomItems.elements(); e.hasMoreElements(); ) {
            ActionItem row = (ActionItem) e.nextElement();
            if (row.text.equals(text)) {
                ChatItem chat = ChatItem.findChat(roomPrefix + keySeparator + row.key);
                if (chat == null) {
                    new ChatRequest(this, 'R', text, roomPrefix + keySeparator + row.key);
                } else {
                    chat.open();
                }
                return;
            }
        }
    }
}
