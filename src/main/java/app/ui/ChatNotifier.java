/*
 * Asks whether to join the room (or group chat) a user invites to: Join opens its chat, Ignore
 * goes back to the screen that was showing.
 */
package app.ui;

public class ChatNotifier extends DialogScreen {

    private String from;
    private String room;
    private boolean group;

    public void showChatNotice(String from, String room, Screen current, boolean group) {
        this.from = from;
        this.room = room;
        this.group = group;
        setButtons(null, "Join", "Ignore");
        open("Invite", from + " invited you to " + room + ".", current, false);
    }

    public void activate() {
        close();
        ChatItem chat = ChatItem.findChat(room);
        if (chat == null) {
            new ChatRequest(null, group ? 'G' : 'R', group ? from : room, room);
        } else {
            chat.open();
        }
    }

    public void deactivate() {
        close();
    }
}
