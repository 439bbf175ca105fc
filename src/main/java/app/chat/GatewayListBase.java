/*
 * A list of rooms, each followed by the users in it; choosing a room opens its chat. Rooms are
 * known by id, kept with their rows in highlights so that unread rooms can be marked.
 */
package app.chat;

import java.util.Enumeration;
import java.util.Hashtable;

public class GatewayListBase extends ListScreen implements EntryHandler {
    public Hashtable highlights = new Hashtable();
    public String roomPrefix = "";
    public String roomSeparator = "";

    public GatewayListBase(String title, String listName, String storeName) {
        super(title);
        backScreen = Twogo.getMainMenu();
    }

    public void clear() {
        super.clear();
        highlights.clear();
    }

    public void addRoom(String roomId, String name, String users, int unread) {
        ActionItem row = new ActionItem(name + " (" + users + ")", "Join", Emoticons.getIconImages()[2], this);
        row.key = roomId;
        row.setHighlighted(unread > 0);
        highlights.put(roomId, row);
        appendItem(row);
    }

    // A user row goes after its room's row and the users already under it, once: List Users again
    // sends the same users. A group chat has no room row: its chat's row goes in for it.
    public void addRoomItem(String nick, String roomId, int status, ChatItem recent) {
        ListItem row = recent != null ? recent.getItem()
                : new ListItem(nick, null, Emoticons.getIconImages()[StringUtil.charSlot(Labels.getStatusCodes()[status < 3 ? status : 2])]);
        row.indent = 8;
        row.owner = this;
        ChatItem group = ConversationRegistry.findGroupChat(roomId);
        if (group != null && !items.contains(group.getItem())) appendItem(group.getItem());
        int i = items.indexOf(group != null ? group.getItem() : highlights.get(roomId)) + 1;
        while (i > 0 && i < size() && getItem(i).indent > 0) if (getItem(i++).text.equals(row.text)) return;
        items.insertElementAt(row, i > 0 ? i : size());
        repaint();
    }

    public void onEntry(String text, String action) {
        for (Enumeration e = highlights.keys(); e.hasMoreElements();) {
            String roomId = (String) e.nextElement();
            ActionItem row = (ActionItem) highlights.get(roomId);
            if (row.text.equals(text)) {
                row.setHighlighted(false);
                ChatItem.open(roomPrefix + roomSeparator + roomId, text.substring(0, text.lastIndexOf('(') - 1));
            }
        }
    }
}
