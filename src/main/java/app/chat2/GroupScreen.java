/*
 * The room service of the group chats: asks the server for a room's users, and lets the user
 * pick a friend to invite to a room or a user to kick from it.
 */
package app.chat2;

public class GroupScreen extends BaseCanvas implements PairListener
{
    private String roomId;

    public GroupScreen()
    {
        super("Group Chat");
    }

    public void openUserList(String roomId, int page)
    {
        Twogo.session.sendWithParams("CRL", roomId, String.valueOf(page));
    }

    public void inviteUser(String roomId)
    {
        pickFriend(roomId, "Invite");
    }

    public void kickUser(String roomId)
    {
        pickFriend(roomId, "Kick");
    }

    private void pickFriend(String roomId, String action)
    {
        this.roomId = roomId;
        clear();
        returnScreen = MainCanvas.getScreen();
        for (int i = 0; i < BuddyRegistry.size(); i++)
            addItem(new ActionMenuItem(BuddyRegistry.getBuddyAt(i).alias, action, null, this));
        MainCanvas.setScreen(this);
    }

    public void onPair(String alias, String action)
    {
        Twogo.session.sendWithParams(action == "Invite" ? "CRI" : "CRK", roomId, alias);
        MainCanvas.setScreen(returnScreen);
    }
}
