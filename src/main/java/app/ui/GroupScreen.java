/*
 * The active chats (rooms, group chats and chats with friends), and the actions on one group
 * chat's users.
 */
package app.ui;

public class GroupScreen extends BaseScreen {

    public GroupScreen() {
        super("Active Chats");
    }

    public void show(boolean rebuild) {
        if (rebuild) {
            clear();
            for (int i = 0; i < Twogo.getOpenChats().size(); i++) {
                append(((ChatItem) Twogo.getOpenChats().elementAt(i)).getListItem());
            }
        }
        refreshView();
    }

    public void invite(String room) {
        Twogo.getConnection().sendCommand("CRI", room);
    }

    public void listUsers(String room, int page) {
        Twogo.getConnection().sendTagged("CRL", room, String.valueOf(page));
    }

    public void kick(String room) {
        Twogo.getConnection().sendCommand("CRK", room);
    }
}
