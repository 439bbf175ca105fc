/*
 * The view of one chat: the lines said so far, and "Write" to add one.
 */
package app.chat2;

public class ChatView extends ChatLog
{
    private ChatItem chat;

    public ChatView(String title, ChatItem chat)
    {
        super(title);
        this.chat = chat;
    }

    public void setInputText(String text)
    {
        // The text argument is not used; the call only starts a new message through the chat's
        // "Write" handling.
        chat.onCommand("Write");
    }

    public void setComposing(boolean compose)
    {
        if (compose && isShown())
            repaint();
    }

    public void onCommand(String cmd)
    {
        chat.onCommand(cmd);
    }

    public void onRefresh()
    {
        refreshLayout();
    }

    public void addMessage(String from, String text, int size)
    {
        // size is ignored; incoming lines are prefixed with the sender's name and ": " and passed
        // false, while sent lines pass true.
        appendMessage(from + ": ", text, false);
    }

    public void addNotice(String text)
    {
        addTextMessages(text, 9, false);
    }

    public void receive(String text, int size)
    {
        // A received line is labelled with the chat's own name, then an alert is played.
        addMessage(chat.getName(), text, size);
        Twogo.playAlert(0, 1);
    }

    public void appendSent(String text)
    {
        // Sent lines carry only ": " as their prefix.
        appendMessage(": ", text, true);
    }

    public void appendOutgoing(String text)
    {
        appendSent(text);
    }

    public void setStatusText(String text)
    {
        addNotice(chat.getName() + ": " + text);
    }

    public void setAttribute(String attribute, String value)
    {
        addNotice(attribute + " " + value);
    }
}
