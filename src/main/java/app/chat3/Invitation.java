/*
 * A friend request. As the Callback of the Add Friend question it accepts (RA for the Friends
 * group) or rejects (P W) the request from the user in userId.
 */
package app.chat3;

public class Invitation implements Callback {

    /** The user whose request is being answered. */
    public String userId;

    /** Accept: the requester's name is field 2 of the CCS record. */
    public void onStart() {
        String record = Twogo.getDialogScreen().message;
        String[] fields = StringUtil.splitString(record.substring(0, record.length() - 1), MessageLink.getSeparator());
        Twogo.getInstance().sendRequest(userId, fields[2], "Friends", 0, false);
    }

    public void onStop() {
        Twogo.getInstance().sendPresence(userId, 'W');
    }
}
