/*
 * Answers friend requests: accepting adds the requester to the Friends group (RA), rejecting
 * tells the server with presence code W. As the listener of the Add Friend prompt it answers the
 * request in pendingId: Accept on the left key, Reject on the right.
 */
package app.chat;

public class Invitation implements ScreenLifecycle {
    public String pendingId;

    public void acceptRequest(String userId, String userName, String group, String groupName, boolean inGroup) {
        Twogo.getInstance().sendAddRequest(userId, userName, group, 0, inGroup);
    }

    public void updateStatus(String userId, char code) {
        Twogo.getInstance().sendPresenceCode(userId, code);
    }

    public void deleteRequest(String userId) {
        RequestItemBase.removeRequest(userId);
    }

    public void onLeftChoice() {
        acceptRequest(pendingId, pendingId, "Friends", "Friends", false);
        deleteRequest(pendingId);
        Twogo.getPromptDialog().close();
    }

    public void onRightChoice() {
        updateStatus(pendingId, 'W');
        deleteRequest(pendingId);
        Twogo.getPromptDialog().close();
    }
}
