/*
 * An open conversation in a room: its chat screen and the row that stands for it in lists.
 * Open chats are kept in Twogo's open chats, where findChat looks them up by id. Choosing "Chat"
 * on the row shows the chat; "Write" composes a message; "Leave Room" tells the server and closes
 * the chat.
 */
package app.ui;

public class ChatItem implements CommandHandler {

    public String title;
    public String roomId;
    public ConversationForm screen;
    public EntryItem item;

    public ChatItem(String name, String id) {
        title = name;
        roomId = id;
        screen = new ConversationForm(this);
        item = new EntryItem(name, FontSet.getPlainFont(), EmoticonCache.getIcons()[2], this);
        item.addCommand("Chat");
    }

    public static ChatItem findChat(String id) {
        int index = findChatIndex(id);
        return index < 0 ? null : (ChatItem) Twogo.getOpenChats().elementAt(index);
    }

    public static int findChatIndex(String id) {
        for (int i = 0; i < Twogo.getOpenChats().size(); i++) {
            if (((ChatItem) Twogo.getOpenChats().elementAt(i)).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public String getName() {
        return title;
    }

    public String getId() {
        return roomId;
    }

    public ConversationForm getChatForm() {
        return screen;
    }

    public EntryItem getListItem() {
        return item;
    }

    public void open() {
        if (!Twogo.getOpenChats().contains(this)) {
            Twogo.getOpenChats().addElement(this);
        }
        GameCanvas.setScreen(screen);
    }

    public void leave() {
        Twogo.getOpenChats().removeElement(this);
        Twogo.getGroupList().removeElement(this);
        GameCanvas.setScreen(Twogo.getHomeScreen());
    }

    public void applyTheme() {
        item.setFont(FontSet.getPlainFont());
    }

    public void onCommand(String label) {
        if (label == "Chat") {
            open();
        } else if (label == "Write") {
            ChatOpener.getInstance().compose(screen, this);
        } else if (label == "Leave Room") {
            Twogo.getConnection().sendCommand("CRP", roomId);
            leave();
        }
    }

    public void onRefresh() {
        screen.repaint();
    }
}
