/*
 * Asks whether to join the room a user invites to (E): Join opens the room's chat, the other
 * answer goes back to the screen shown then.
 */
package app.chat2;

public class InviteHandler implements Activatable
{
    private String from;
    private String room;

    public void show(String from, String room, Renderer back, boolean mutual)
    {
        this.from = from;
        this.room = room;
        Twogo.promptDialog.setButtons(this, "Join", "Back");
        Twogo.promptDialog.show("Invite", from + " invited you to " + room, null);
    }

    public void activate()
    {
        GroupChat chat = GroupChat.findGroupById(room);
        (chat != null ? chat : GroupChat.createDirectChat(room, from)).open();
    }

    public void deactivate()
    {
        Twogo.promptDialog.close();
    }
}
