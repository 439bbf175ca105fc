/*
 * The group chat requests that the stand-in server offers no record for (invite, list, kick): the
 * user is told so, and comes back to the chat.
 */
package app.chat3;

public class GroupScreen extends BaseScreen {

    public GroupScreen() {
        super("Group Chat");
    }

    private void notOffered(String roomId, String request) {
        Twogo.getDisplayScreen().show("Group Chat", request + " is not offered for this chat.", GroupChat.findGroup(roomId).getPanel());
    }

    public void inviteMember(String roomId) {
        notOffered(roomId, "Inviting");
    }

    public void listMembers(String roomId, int page) {
        notOffered(roomId, "The user list");
    }

    public void kickMember(String roomId) {
        notOffered(roomId, "Kicking");
    }
}
