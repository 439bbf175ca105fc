/*
 * A list of rooms kept by room id. Each room is keyed for the chat lookups as prefix, SEPARATOR and
 * room id.
 */
package app.chat2;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class SelectableList extends BaseCanvas
{
    public static final char SEPARATOR = '|';

    public String prefix;
    public Hashtable rooms = new Hashtable();

    public SelectableList(String title, String prefix, String listId)
    {
        super(title);
        this.prefix = prefix;
        returnScreen = Twogo.loginScreen;
    }

    /** Adds the room with the count of its users, flagged while unread is above 0. */
    public void addRoom(String roomId, String roomName, String users, int unread)
    {
        addRoomWithIcon(roomId, roomName + " (" + users + ")", 2, null);
        ((ActionMenuItem) rooms.get(roomId)).setUnread(unread > 0);
    }

    /** Adds the room; an icon given wins over the one at iconIndex. */
    public void addRoomWithIcon(String roomId, String roomName, int iconIndex, Image icon)
    {
        ActionMenuItem item = new ActionMenuItem(roomName, "Join", icon != null ? icon : SmileyImages.getIcons()[iconIndex], null);
        rooms.put(roomId, item);
        addItem(item);
    }
}
