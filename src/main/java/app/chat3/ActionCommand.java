/*
 * A chat the server opens: kind 'G' is a group chat that user opened with this user in room.
 */
package app.chat3;

public class ActionCommand {

    public ActionCommand(GameScene back, char kind, String user, String room) {
        if (kind == 'G') {
            Twogo.getContacts().addEntry(GroupChat.createGroup(room, user));
        }
    }
}
