/*
 * Shows an invitation from a user to a room or group chat: Join opens that chat, Ignore goes
 * back to the screen that was showing.
 */
package app.chat;

public class InviteHandler implements ScreenLifecycle {
    private String nick;
    private String room;
    private boolean isGroup;

    public void show(String nick, String room, Screen current, boolean isGroup) {
        this.nick = nick;
        this.room = room;
        this.isGroup = isGroup;
        Twogo.getPromptDialog().setCommands(this, "Join", "Ignore");
        Twogo.getPromptDialog().show("Invite", nick + " invited you to " + room + ".", null);
        Twogo.getPromptDialog().setPrevious(current);
    }

    public void onLeftChoice() {
        if (isGroup) ConversationRegistry.createGroupChat(room, nick).open();
        else ChatItem.open(room, room);
    }

    public void onRightChoice() {
        Twogo.getPromptDialog().close();
    }
}
