/*
 * A room chat: its conversation screen and its row in the lists, both titled with the room's name
 * and both offering List Users and Leave Room. The session's room chats are Twogo's roomChats.
 */
package app.chat;

public class ChatItem implements ActionHandler {
    public String title;
    public String roomId;
    public Conversation screen;
    public CheckItem item;

    public ChatItem(String title, String roomId) {
        this.title = title;
        this.roomId = roomId;
        screen = new Conversation(title, roomId, 2);
        screen.chat = this;
        item = new CheckItem(title, "Chat", Emoticons.getIconImages()[2], this);
        item.key = roomId;
        String[] commands = {"List Users", "Leave Room"};
        for (int i = 0; i < commands.length; i++) {
            screen.addCommand(commands[i]);
            item.addCommand(commands[i]);
        }
    }

    public static ChatItem find(String roomId) {
        for (int i = 0; i < Twogo.getRoomChats().size(); i++) {
            ChatItem c = (ChatItem) Twogo.getRoomChats().elementAt(i);
            if (c.roomId.equals(roomId)) return c;
        }
        return null;
    }

    // The room's chat, made and listed the first time it is opened.
    public static ChatItem open(String roomId, String title) {
        ChatItem c = find(roomId);
        if (c == null) {
            c = new ChatItem(title, roomId);
            Twogo.getRoomChats().addElement(c);
        }
        c.open();
        return c;
    }

    public CheckItem getItem() { return item; }

    public Conversation getConversation() { return screen; }

    public String getId() { return roomId; }

    public String getTitle() { return title; }

    public void open() {
        GameScreen.setScreen(screen);
    }

    public void removeSelf() {
        Twogo.getRoomChats().removeElement(this);
        Twogo.getGroupChats().removeElement(this);
        Labels.getActiveChatList().removeElement(screen);
        GameScreen.setScreen(Twogo.getMainMenu());
    }

    public void handleCommand(String label) {
        if (label == "Chat") open();
        else if (label == "Write") Messenger.send(title, roomId, 2, screen);
        else if (label == "List Users") RoomManager.openRoom(roomId, 0);
        else if (label == "Leave Room") {
            Twogo.getConnection().sendWithArgument("CRP", roomId);
            removeSelf();
        }
    }

    public void refresh() {
        screen.repaint();
    }
}
