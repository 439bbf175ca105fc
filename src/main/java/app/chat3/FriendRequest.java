/*
 * Shows a pending friend request as a list entry with accept and reject commands. Either choice
 * removes the request with forget and makes the matching friend-service calls, then rebuilds the
 * list screen if one exists.
 */
package app.chat3;

public final class FriendRequest extends ContactBase {

    public FriendRequest(String userId, String name) {
        this.userId = userId;
        this.displayName = name;
        this.defaultPresence = Labels.getUserTypeU();
        groupName = Cleanup.createLabel("Friends");
        item = new FriendEntry(name, groupName, Emoticons.getIcons()[12], this);
        item.addCommand("Accept Friend");
        item.addCommand("Reject Friend");
    }

    public void resetIcon() {
        item.setImage(Emoticons.getIcons()[12]);
        item.addCommand(groupName);
    }

    /**
     * Drops the request, then rebuilds the list screen only if it exists and is currently
     * shown.
     */
    public void refresh(boolean s) {
        forget(userId);
        if (Twogo.getListScreen() == null || !Twogo.getListScreen().isShown()) {
            return;
        }
        Twogo.getListScreen().rebuild();
    }

    public boolean isRemovable() {
        return true;
    }

    public void onCommand(String command) {
        if (command == "Accept Friend") {
            // Accept forgets the request before sending. Reject sends presence 'W' and the removal
            // first, and forgets the request afterwards.
            forget(userId);
            Twogo.getInstance().sendRequest(userId, displayName, "Friends", getRequestType(), false);
        } else if (command == "Reject Friend") {
            Twogo.getInstance().sendPresence(userId, 'W');
            Twogo.getInstance().sendRemoveFriend(userId);
            forget(userId);
        }

        // Unlike refresh, this rebuilds whenever a list screen exists, whether or not it is
        // shown.
        if (Twogo.getListScreen() != null) {
            Twogo.getListScreen().rebuild();
        }
    }

    public void onRefresh() {
        item.list.repaint();
    }
}
