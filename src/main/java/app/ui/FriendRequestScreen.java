/*
 * Answers friend requests. The Add Friend dialog's Accept and Reject come here for the user in
 * pendingFrom; the friend request rows call the same actions. Accepting sends "RA" with the
 * requester, name and group; rejecting sends "P|W|requester".
 */
package app.ui;

public class FriendRequestScreen implements ScreenListener {

    public String pendingFrom;

    public void activate() {
        addContact(pendingFrom, pendingFrom, "Friends", ChatResources.getUserCode().charValue(), false);
        Twogo.getDialogScreen().close();
    }

    public void deactivate() {
        sendResponse(pendingFrom, 'W');
        Twogo.getDialogScreen().close();
    }

    public void addContact(String id, String nick, String group, char icon, boolean prompted) {
        Twogo.getInstance().sendRequestAction(id, nick, group, 0, prompted);
    }

    public void sendResponse(String id, char code) {
        Twogo.getInstance().sendCode(id, code);
    }

    public void removeContact(String id) {
        ContactRegistry.removeContact(id);
    }
}
