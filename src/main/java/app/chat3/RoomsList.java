/*
 * Shows the room directory with every entry visible. A room whose chat window is already open
 * reuses that window's list item; any other room gets a new entry from the base class. The 1 key
 * moves the cursor to the next unread entry. updateStatus switches activity on every tracked item
 * whose key is a prefix of the given string.
 */
package app.chat3;

import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;

public class RoomsList extends RoomListBase {

    public RoomsList() {
        super("Chatterly Rooms", "rooms", "rooms");
        showAll = true;
    }

    public void reset() {
        clear();
    }

    public void addRoomEntry(String id, String name, String count, int state) {
        // The lookup key is prefix, then separator, then room id. An open window gives its
        // existing item in place of a new entry.
        ChatWindow chat = ChatWindow.find(new StringBuffer().append(prefix).append(RoomListBase.separator).append(id).toString());
        if (chat != null) {
            addItem(chat.getItem());
        } else if (chat != null) {
            addItem(chat.getItem());
        } else {
            super.addRoomEntry(id, name, count, state);
        }
    }

    public void addNamedItem(String name, String id, int state) {
        // The key here is built from the room name, not the id, and whatever ChatWindow.find
        // returns is passed to the base class.
        super.addNamedItem(name, id, state, ChatWindow.find(new StringBuffer().append(prefix).append(RoomListBase.separator).append(name).toString()));
    }

    public void updateStatus(String text, boolean online) {
        // A key matches when text starts with it; for example, keys "ab" and "abc" both match text =
        // "abcd", and both are updated.
        Enumeration e = roomEntries.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            if (text.startsWith(key)) {
                ((ButtonItem) roomEntries.get(key)).setActive(online);
            }
        }
    }

    public void showNotify() {
        super.showNotify();
        // Clears the list-screen reference once this list is visible.
        Twogo.setListScreen(null);
    }

    public void handleKey(int code, int game) {
        // The 1 key does the unread jump unless screens are locked. All other keys go to the base
        // handler.
        if (!BaseScreen.locked && code == Canvas.KEY_NUM1) {
            selectNextUnread();
        } else {
            super.handleKey(code, game);
        }
    }

    // Moves the selection to the next unread entry after the cursor, wrapping around.
    private void selectNextUnread() {
        // Starts one past the cursor and wraps to 0 at the end. The loop stops when it gets back
        // to the cursor, so with no unread entries the selection does not change.
        int i = cursor + 1;
        while (i != cursor) {
            FormItem fi = super.getItem(i);
            if (fi instanceof ButtonItem) {
                if (((ButtonItem) fi).isUnread()) {
                    selectItem(i);
                    return;
                }
            } else if (fi instanceof FriendEntry && ((FriendEntry) fi).isUnread()) {
                selectItem(i);
                return;
            }
            i++;
            if (i >= super.size()) {
                i = 0;
            }
        }
    }
}
