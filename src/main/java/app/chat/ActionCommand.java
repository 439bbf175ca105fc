/*
 * An action the server asks for on the user's behalf; 'G' opens a group chat with nick in room.
 */
package app.chat;

public class ActionCommand {
    public ActionCommand(Screen back, char kind, String nick, String room) {
        if (kind == 'G') ConversationRegistry.createGroupChat(room, nick);
    }
}
