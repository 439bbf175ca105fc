/*
 * Answers the "Add Friend" question of the friend request from the user requesterId names.
 */
package app.chat2;

public class Invitation implements Activatable
{
    public String requesterId;

    /** Accept: add the requester as a friend. */
    public void activate()
    {
        Twogo.instance.addContact(requesterId, requesterId, "Friends", requesterId, false);
        Twogo.promptDialog.close();
    }

    /** Reject: the 'W' status refuses the request. */
    public void deactivate()
    {
        Twogo.instance.sendPresenceStatus(requesterId, 'W');
        Twogo.promptDialog.close();
    }
}
