/*
 * Answers the "Add Friend" question of a friend request; pendingCode is the requester's id.
 */
package app.chat2;

public class Invitation implements Activatable
{
    public String pendingCode;

    /** Accept: add the requester as a friend. */
    public void activate()
    {
        Twogo.instance.addContact(pendingCode, pendingCode, "Friends", pendingCode, false);
        Twogo.promptDialog.close();
    }

    /** Reject: the 'W' status refuses the request. */
    public void deactivate()
    {
        Twogo.instance.sendPresenceStatus(pendingCode, 'W');
        Twogo.promptDialog.close();
    }
}
