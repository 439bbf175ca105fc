/*
 * Wraps a pending friend request as a selectable check item with accept and reject commands, and
 * turns those commands into friend-request service calls. Every outcome removes the request by
 * user id and then rebuilds the current screen so the list reflects the change.
 */
package app.chat;

public final class FriendRequestItem extends RequestItemBase
{
    public FriendRequestItem(String userId, String userName)
    {
        this.userId = userId;
        this.userName = userName;
        labels = Labels.getPresenceNames();
        group = Cleanup.forName("Friends");
        item = new CheckItem(userName, Palette.getDefaultOption(), Emoticons.getIconImages()[12], this);
        item.addCommand("Accept Friend");
        item.addCommand("Reject Friend");
    }

    public void refreshOptions()
    {
        item.setImage(Emoticons.getIconImages()[12]);
        item.addCommand(Palette.getDefaultOption());
    }

    public void onVisibilityChanged(boolean visible)
    {
        // Any visibility change, whether shown or hidden, removes the request. The screen is
        // rebuilt only when it is currently shown.
        RequestItemBase.removeRequest(userId);
        if (Twogo.getListScreen() != null && Twogo.getListScreen().isShown())
            Twogo.getListScreen().rebuild();
    }

    public boolean canSelect() { return true; }

    public void handleCommand(String command)
    {
             // Accepting removes the request locally before calling acceptRequest. Rejecting sets
             // status 'W', deletes the request on the service and then removes it locally.
             if (command == "Accept Friend")    { RequestItemBase.removeRequest(userId); Twogo.getInvitation().acceptRequest(userId, userName, "Friends", getGroupName(), false); }
        else if (command == "Reject Friend")    { Twogo.getInvitation().updateStatus(userId, 'W'); Twogo.getInvitation().deleteRequest(userId); RequestItemBase.removeRequest(userId); }

        if (Twogo.getListScreen() != null)
            Twogo.getListScreen().rebuild();
    }

    public void refresh()
    {
        item.owner.refresh();
    }
}
