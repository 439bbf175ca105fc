/*
 * Friend requests. As the Callback of the Add Friend question it accepts (RA for the Friends group)
 * or rejects (P W) the request from the user in note. As a screen it lists the requests that wait
 * on the roster.
 */
package app.chat3;

public class Invitation extends BaseScreen implements Callback {

    /** The user whose request is being answered. */
    public String note;

    public Invitation() {
        super("Friend Requests");
    }

    public void show(boolean rebuild) {
        if (rebuild) {
            clear();
            for (int i = 0; i < Twogo.getContacts().size(); i++) {
                if (Twogo.getContacts().elementAt(i) instanceof FriendRequest) {
                    addItem(((FriendRequest) Twogo.getContacts().elementAt(i)).item);
                }
            }
        }
        previousScreen = Twogo.getMenuScreen();
        SceneCanvas.showScene(this);
    }

    /** Accept: the requester's name is field 2 of the CCS record. */
    public void onStart() {
        String record = Twogo.getDialogScreen().message;
        String[] fields = StringUtil.splitString(record.substring(0, record.length() - 1), MessageLink.getSeparator());
        Twogo.getInstance().sendRequest(note, fields[2], "Friends", 0, false);
    }

    public void onStop() {
        Twogo.getInstance().sendPresence(note, 'W');
    }
}
