/*
 * A chat: the message screen of a room, a group or (direct) one friend, and its entry on the
 * roster. "Chat" shows the screen; "Write" asks for a text and sends it into the chat; a room or
 * group also lists its users and can be left. find looks a room or user chat up by its id.
 */
package app.chat3;

import java.util.Vector;

public class ChatWindow extends ContactBase {

    public String name;
    public String roomId;
    /** A chat with one friend (M) rather than a room (CRM). */
    public boolean direct;
    public MessageScreen screen;

    public ChatWindow(String name, String roomId) {
        this(name, roomId, false);
    }

    public ChatWindow(String name, String roomId, boolean direct) {
        this.name = name;
        this.roomId = roomId;
        this.direct = direct;
        userId = roomId;
        item = new FriendEntry(name, "", Emoticons.getIcons()[27], this);
        item.setDefaultCommand("Chat");
        screen = new MessageScreen(name) {
            public void setStatus(String text) {
                appendText(AppState.getUserName() + ": " + text, 1, false);
            }

            public void setBusy(boolean busy) {
                item.unread = busy && !isShown();
            }

            public void onCommand(String command) {
                ChatWindow.this.onCommand(command);
            }

            public void onRefresh() {
            }
        };
        if (!direct) {
            screen.addCommand("List Users");
            screen.addCommand("Leave Room");
        }
        chats().addElement(this);
    }

    private static Vector chats() {
        return Labels.getActiveChats();
    }

    public static ChatWindow find(String id) {
        for (int i = 0; i < chats().size(); i++) {
            ChatWindow chat = (ChatWindow) chats().elementAt(i);
            if (chat.roomId.equals(id)) {
                return chat;
            }
        }
        return null;
    }

    public String getTitle() {
        return name;
    }

    public String getGroupId() {
        return roomId;
    }

    public FormItem getItem() {
        return item;
    }

    public MessageScreen getPanel() {
        return screen;
    }

    public void open() {
        SceneCanvas.showScene(screen);
    }

    /** Leaves the chat: it is dropped from the chats and the roster. */
    public void close() {
        chats().removeElement(this);
        Labels.getGroupChats().removeElement(this);
        Twogo.getContacts().removeEntry(this);
        SceneCanvas.showScene(Twogo.getContacts());
    }

    public void refresh() {
        resetIcon();
    }

    public void resetIcon() {
        item.setImage(Emoticons.getIcons()[27]);
    }

    public void onCommand(String command) {
        if (command == "Chat") {
            open();
        } else if (command == "Write") {
            Twogo.getWriteScreen().showDialog(name, roomId, direct ? 1 : 2, screen);
        } else if (command == "List Users") {
            Twogo.getUsersScreen().listMembers(roomId, 0);
        } else if (command == "Leave Room") {
            Twogo.getLink().sendPair("CRP", roomId);
            close();
        }
    }

    public void onRefresh() {
        screen.refreshLayout();
    }
}
