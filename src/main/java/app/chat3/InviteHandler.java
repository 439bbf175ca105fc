/*
 * An invitation into a room or a group chat (E): the user is asked, and joining opens the chat.
 */
package app.chat3;

public class InviteHandler implements Callback {

    private String room;
    private String from;
    private boolean group;

    public void handleInvite(String from, String room, GameScene back, boolean group) {
        this.room = room;
        this.from = from;
        this.group = group;
        Twogo.getDialogScreen().show(this, "Join", "Ignore");
        Twogo.getDialogScreen().askText("Invitation", from + " invites you to " + room + ".", null);
    }

    public void onStart() {
        ChatWindow chat = group ? null : ChatWindow.find(room);
        if (chat == null) {
            chat = group ? GroupChat.createGroup(room, from) : new ChatWindow(room, room);
            Twogo.getContacts().addEntry(chat);
        }
        chat.open();
    }

    public void onStop() {
    }
}
