/*
 * The screen of one chat: the conversation's lines, newest at the bottom. Its commands go to the
 * chat; a line that arrives while the screen is hidden marks the chat's row unread.
 */
package app.ui;

public class ConversationForm extends ChatForm {

    public ChatItem chat;

    public ConversationForm(ChatItem chat) {
        super(chat.getName());
        this.chat = chat;
    }

    public void appendText(String text) {
        appendWrapped(text, FontSet.getDisabledTextColor(), !isShown());
    }

    public void appendFormatted(String sender, String text, int level) {
        appendMessage(sender + ": ", text, true);
        if (!isShown()) {
            setBusy(true);
        }
    }

    public void setBusy(boolean busy) {
        chat.getListItem().unread = busy;
    }

    /**
     * Shows what this user just sent.
     */
    public void setStatus(String message) {
        appendMessage(AppInfo.getUserName() + ": ", message, true);
    }

    public void onRefresh() {
        repaint();
    }

    public void onCommand(String name) {
        chat.onCommand(name);
    }
}
