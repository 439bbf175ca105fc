/*
 * A friend on the roster: shown with the icon of its presence, its nick and its note; "Chat" opens
 * the chat with it (RD tells the server it is read), whose screen getChatScreen gives; "Group Message"
 * writes to every friend in its group.
 */
package app.chat3;

public class Contact extends ContactBase {

    private char presence;
    private String note = "";
    private ChatWindow chat;

    public Contact(String uid, String group, String nick, int status) {
        userId = uid;
        displayName = nick;
        groupName = group;
        presence = Labels.getPresenceCodes()[status];
        item = new FriendEntry(nick, group, Emoticons.getIcons()[StringUtil.presenceIconIndex(presence)], this);
        item.setDefaultCommand("Chat");
        item.addCommand("Group Message");
    }

    public String getLabel() {
        return displayName;
    }

    /** Whether the entry stands for a group rather than one user. */
    public boolean isGroup() {
        return false;
    }

    public void setPresence(char code) {
        presence = code;
        resetIcon();
    }

    public void setNote(String text) {
        note = text;
        item.setText(displayName + " - " + note);
    }

    public MessageScreen getChatScreen() {
        if (chat == null) {
            chat = new ChatWindow(displayName, userId, true);
        }
        return chat.getPanel();
    }

    public void resetIcon() {
        item.setImage(Emoticons.getIcons()[StringUtil.presenceIconIndex(presence)]);
    }

    public void onCommand(String command) {
        if (command == "Group Message") {
            Twogo.getWriteScreen().showDialog("Group Message", groupName, 3, item.list);
            return;
        }
        getChatScreen();
        Twogo.getInstance().markChatRead(userId);
        chat.open();
    }

    public void onRefresh() {
        resetIcon();
    }
}
