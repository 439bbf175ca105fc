/*
 * Shows the rooms list. When a room already has an open conversation, its chat item is reused;
 * otherwise the gateway list base builds the row. Room chat items are keyed by prefix, separator
 * and jid. Key 1 jumps to the next unread entry, and highlighting applies to every tracked key
 * that is a prefix of the given jid.
 */
package app.chat;

import java.util.Enumeration;
import javax.microedition.lcdui.Canvas;

public class RoomListScreen extends GatewayListBase
{
    public RoomListScreen()
    {
        super("2go Rooms", "rooms", "rooms");
        showTitle = true;
    }

    public void clearRooms()
    {
        clear();
    }

    public void addRoom(String roomJid, String name, String users, int unread)
    {
        // The key is roomPrefix + roomSeparator + roomJid. A chat item found under it is appended
        // as is instead of building a new row.
        ChatItem c = ChatItem.find(roomPrefix + roomSeparator + roomJid);
        if (c != null)  appendItem(c.getItem());
        else if (c != null)  appendItem(c.getItem());
        else            super.addRoom(roomJid, name, users, unread);
    }

    public void addRoomItem(String nick, String roomId, int status)
    {
        super.addRoomItem(nick, roomId, status, ChatItem.find(roomPrefix + roomSeparator + nick));
    }

    public void setHighlighted(String jid, boolean highlighted)
    {
        // Every highlight key that prefixes jid is updated, so one jid can change several items.
        Enumeration e = highlights.keys();
        while (e.hasMoreElements())
        {
            String item = (String)e.nextElement();
            if (jid.startsWith(item))
                ((ActionItem)highlights.get(item)).setHighlighted(highlighted);
        }
    }

    public void showNotify()
    {
        super.showNotify();
        // The current screen reference is cleared after the base notification runs.
        Twogo.setListScreen(null);
    }

    public void handleKey(int code, int gameAction)
    {
        // Key 1 is intercepted unless suppressKeys is set. All other keys go to the base handler.
        if (!ListBase.suppressKeys && code == Canvas.KEY_NUM1)
            jumpToUnread();
        else
            super.handleKey(code, gameAction);
    }

    // selects the next unread entry after the cursor, wrapping around
    private void jumpToUnread()
    {
        // The scan starts one past the cursor and stops on returning to it. The cursor's own row
        // is never checked, and nothing changes when no other row is unread.
        int i = cursor + 1;
        while (i != cursor)
        {
            ListItem item = super.getItem(i);

            if (item instanceof ActionItem)
            {
                if (((ActionItem)item).isUnread())
                {
                    selectIndex(i);
                    break;
                }
            }
            else if (item instanceof CheckItem)
            {
                if (((CheckItem)item).isUnread())
                {
                    selectIndex(i);
                    break;
                }
            }

            i++;

            // Wraps to 0 past the end. For example, with size 5 and cursor 3 it checks 4, 0, 1 and
            // 2, then stops at 3.
            if (i >= super.size())
                i = 0;
        }
    }
}
