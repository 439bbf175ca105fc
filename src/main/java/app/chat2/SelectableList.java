/*
 * A list of rooms kept by room id; Join opens the room's chat. Each room is keyed for the chat
 * lookups as prefix, SEPARATOR and room id; both are empty, so the key is the room's id as the
 * server names it.
 */
package app.chat2;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class SelectableList extends BaseCanvas implements PairListener
{
    public static final String SEPARATOR = "";

    public String prefix = "";
    public Hashtable rooms = new Hashtable();

    public SelectableList(String title, String listName, String listId)
    {
        super(title);
        returnScreen = Twogo.mainMenu;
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
        ActionMenuItem item = new ActionMenuItem(roomName, "Join", icon != null ? icon : SmileyImages.getIcons()[iconIndex], this);
        rooms.put(roomId, item);
        addItem(item);
    }

    /** Join: opens the chat of the room whose row is labelled label, made when none is open. */
    public void onPair(String label, String action)
    {
        Enumeration ids = rooms.keys();
        while (ids.hasMoreElements())
        {
            String roomId = (String) ids.nextElement();
            if (((MenuItem) rooms.get(roomId)).label.equals(label))
            {
                String key = prefix + SEPARATOR + roomId;
                GroupChat chat = GroupChat.findGroupById(key);
                if (chat == null)
                {
                    // The label ends in the count of users, " (n)"; the chat is named without it.
                    chat = new GroupChat(key, label.substring(0, label.lastIndexOf('(') - 1), false);
                    Twogo.groupChats.addElement(chat);
                }
                chat.open();
            }
        }
    }
}
