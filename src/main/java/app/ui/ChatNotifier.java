/*
 * Shows a chat notice over the current screen; a group notice also goes into that group's chat.
 */
package app.ui;

public class ChatNotifier extends MessageDialog {

    public void showChatNotice(String from, String text, Screen current, boolean copyToGroup) {
        showMessage(from, text, current);
        if (copyToGroup && GroupChat.findGroupChat(from) != null) {
            GroupChat.findGroupChat(from).getChatForm().appendText(text);
        }
    }
}
