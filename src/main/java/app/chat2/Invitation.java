/*
 * Answers the "Add Friend" question of a friend request: the answer goes to the server with the
 * request's pending code, "1" to accept and "0" to reject.
 */
package app.chat2;

public class Invitation implements Activatable
{
    public String pendingCode;

    public void activate()
    {
        answer("1");
    }

    public void deactivate()
    {
        answer("0");
    }

    private void answer(String accepted)
    {
        Twogo.instance.sendRoomAnswer("CCS", pendingCode, accepted, 0, false);
        Twogo.promptDialog.close();
    }
}
