/*
 * Represents a group chat as a ChatItem. Its screen and list item carry the group commands, and
 * handleCommand sends each command label to the room, messaging or dialog services. The static
 * factories build a conversation titled either with a nick or with a counter number, then append
 * it to the shared conversation list. findGroupChat searches that list one element at a time by
 * room id. groupCounter is shared static state: each createMyGroupChat call reads it for the title
 * and then increments it.
 */
package app.chat;

public final class ConversationRegistry extends ChatItem
{
    /**
     * Number used in the next "My Group Chat N" title. It starts at 1 and createMyGroupChat
     * advances it.
     */
    public static int groupCounter = 1;

    public ConversationRegistry(String roomId, String title, boolean myGroup)
    {
        super(title, roomId);

        // The same commands are registered on both the chat screen and its list item, so each
        // action is reachable from either place; Write is the screen's first command, and choosing
        // the list item opens the chat.
        screen.setTitle(title);
        screen.addCommand("Invite");
        screen.addCommand("Rename Group");

        item.setDefaultCommand("Chat");
        item.addCommand("Invite");
        item.addCommand("Rename Group");
        item.setText(title);

        item.setImage(Emoticons.getIconImages()[27]);
    }

    public void rename(String newTitle)
    {
        // The title is updated in the field, the screen header and the list text, so all three
        // stay in sync.
        title = newTitle;
        screen.setTitle(newTitle);
        item.setText(newTitle);
    }

    public void setKickEnabled(boolean enable)
    {
        // Enabling adds the kick command and swaps the icon. Disabling only restores the icon, so
        // a kick command added earlier stays registered.
        if (enable)
        {
            screen.addCommand("Kick User");
            item.addCommand("Kick User");
            item.setImage(Emoticons.getIconImages()[28]);
        }
        else
            item.setImage(Emoticons.getIconImages()[27]);
    }

    public void handleCommand(String label)
    {
              // Labels are compared by reference with ==, so the caller must pass the same literal
              // constant the command was registered with.
              if (label == "Chat")          GameScreen.setScreen(screen);
        else if (label == "Write")
        {
            // When the hide-offline setting is on, the writer screen opens. Otherwise the message
            // goes straight through the messenger with mode 2.
            if (Settings.getHideOffline())
                Messenger.open(screen, this);
            else
                Messenger.send(getTitle(), getId(), 2, screen);
        }
        else if (label == "Invite")        RoomManager.invite(roomId);
        else if (label == "List Users" ||
                 label == "Add Someone")    RoomManager.openRoom(roomId, 0);
        else if (label == "Leave Room")
        {
            // The server is told with CRP before the conversation removes itself locally.
            Twogo.getConnection().sendWithArgument("CRP", roomId);
            // Its row in the rooms list goes too, with the rows of its users under it.
            RoomListScreen rooms = Twogo.getRoomList();
            int i = rooms.items.indexOf(item);
            if (i >= 0) do rooms.removeItem(i, false); while (i < rooms.size() && rooms.getItem(i).indent > 0);
            removeSelf();
        }
        else if (label == "Rename Group") Twogo.getPromptDialog().renameGroup(this);
        else if (label == "Kick User")    RoomManager.kick(roomId);
    }

    public static ConversationRegistry createGroupChat(String roomId, String nick)
    {
        ConversationRegistry chat = new ConversationRegistry(roomId, "Group Chat with " + nick, false);
        Twogo.getGroupChats().addElement(chat);
        return chat;
    }

    public static ConversationRegistry createMyGroupChat(String roomId)
    {
        // With groupCounter at 1 the title is "My Group Chat 1" and the counter becomes 2, so the
        // next call gives "My Group Chat 2".
        ConversationRegistry chat = new ConversationRegistry(roomId, "My Group Chat " + groupCounter + "", true);
        groupCounter++;
        Twogo.getGroupChats().addElement(chat);
        return chat;
    }

    public static ConversationRegistry findGroupChat(String roomId)
    {
        // Returns the first conversation whose id equals roomId, or null when none matches. Every
        // element of the conversation list is cast to this class.
        for (int i = 0; i < Twogo.getGroupChats().size(); i++)
        {
            ConversationRegistry chat = (ConversationRegistry)Twogo.getGroupChats().elementAt(i);
            if (chat.getId().equals(roomId))
                return chat;
        }

        return null;
    }

    public static final int getGroupCounter() {
        return groupCounter;
    }

    public static final void setGroupCounter(int value) {
        groupCounter = value;
    }

}
