/*
 * One open chat: its view and its row in the chat lists. A chat is listed in Twogo's chat list
 * from the moment it is made until it is detached.
 */
package app.chat2;

import javax.microedition.lcdui.Image;

public class ChatItem implements ChatCommandHandler
{
    public String name;
    public String roomId;
    public ChatView screen;
    public ChatMenuItem item;

    public ChatItem(String name, String roomId)
    {
        this.name = name;
        this.roomId = roomId;
        // The view receives this ChatItem, so the commands it raises, including "Leave Room", come
        // back to onCommand below.
        screen = new ChatView(name, this);
        screen.addCommand("Leave Room");
        item = new ChatMenuItem(name, StageLoader.getMenuFont(), SmileyImages.getIcons()[2], this);
        item.addCommand("Chat");
        // Each construction adds one more entry to Twogo.chats, even if a chat with the same
        // roomId is already listed.
        Twogo.chats.addElement(this);
    }

    /** The chat whose id is id, or null. */
    public static ChatItem findChat(String id)
    {
        for (int i = 0; i < Twogo.chats.size(); i++)
        {
            ChatItem chat = (ChatItem) Twogo.chats.elementAt(i);
            // Chats are matched by roomId in list order, so the earliest match is returned; an
            // empty list gives null.
            if (chat.roomId.equals(id))
                return chat;
        }
        return null;
    }

    public static Image findIcon(String id)
    {
        ChatItem chat = findChat(id);
        // The icon is the one this chat's row was built with; it is null when no chat has this id.
        return chat == null ? null : chat.item.image;
    }

    public String getId()
    {
        return roomId;
    }

    public String getName()
    {
        return name;
    }

    public MenuItem getItem()
    {
        return item;
    }

    public ChatView getView()
    {
        return screen;
    }

    public void open()
    {
        MainCanvas.setScreen(screen);
    }

    public void detach()
    {
        // removeElement leaves a list unchanged when the chat is not in it, so a chat missing from
        // groupChats still detaches.
        Twogo.chats.removeElement(this);
        Twogo.groupChats.removeElement(this);
        // When the detached chat is on screen, the main screen replaces it.
        if (screen.isShown())
            MainCanvas.setScreen(Twogo.mainScreen);
    }

    public void refreshColors()
    {
        screen.repaint();
    }

    public void onRefresh()
    {
        open();
    }

    public void onCommand(String cmd)
    {
        // Commands are compared by reference, so a label matches only when it is the same String
        // instance as one of these literals.
        if (cmd == "Write")
            Twogo.textScreen.startMessage(name, roomId, 1, screen);
        else if (cmd == "Chat")
            open();
        else if (cmd == "Leave Room")
            detach();
    }
}
