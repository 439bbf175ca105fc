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
    public String listId;
    public Hashtable rooms = new Hashtable();

    public SelectableList(String title, String prefix, String listId)
    {
        super(title);
        this.prefix = prefix;
        this.listId = listId;
    }

    /** Adds the room at position; roomIcon is the index of its icon in the icon strip, as text. */
    public void addRoom(String roomId, String roomName, String roomIcon, int position)
    {
        addRoomWithIcon(roomId, roomName, Integer.parseInt(roomIcon), null);
        if (position >= 0 && position < size() - 1)
        {
            items.removeElementAt(size() - 1);
            items.insertElementAt(rooms.get(roomId), position);
        }
    }

    /** Adds the room; an icon given wins over the one at iconIndex. */
    public void addRoomWithIcon(String roomId, String roomName, int iconIndex, Image icon)
    {
        ActionMenuItem item = new ActionMenuItem(roomName, "Join", icon != null ? icon : SmileyImages.getIcons()[iconIndex], null);
        rooms.put(roomId, item);
        addItem(item);
    }
}
