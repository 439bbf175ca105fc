/*
 * Opens a new chat: 'G' a group chat made with the other user, anything else a room. The chat is
 * listed with the open chats and shown.
 */
package app.ui;

public class ChatRequest {

    public ChatRequest(Screen from, char type, String name, String id) {
        ChatItem chat = type == 'G' ? GroupChat.createGroupChat(id, name) : new ChatItem(name, id);
        chat.getChatForm().addCommand("Leave Room");
        chat.getChatForm().returnScreen = from;
        chat.open();
    }
}
