/*
 * A chat screen: the lines of one chat, written with the Write command. Mode 1 writes to a user
 * (M), 2 to a room (CRM), 3 to a friend group (H). A room chat's commands go to its ChatItem.
 */
package app.chat;

public class Conversation extends ChatScreen {
    public String id;
    public int mode;
    public ActionHandler chat;
    private String baseTitle;

    public Conversation(String title, String id, int mode) {
        super(title);
        this.id = id;
        this.mode = mode;
        baseTitle = title;
        backScreen = Twogo.getMainMenu();
        Labels.getActiveChatList().addElement(this);
    }

    public void addNotice(String text) {
        appendMessages("* " + text, 0, false);
    }

    public void addMessage(String uin, String text, int style) {
        appendMessages(uin + ": " + text, style, true);
    }

    public void refresh() {
        repaint();
    }

    public void handleCommand(String label) {
        if (chat != null) chat.handleCommand(label);
        else if (label == "Write") Messenger.send(baseTitle, id, mode, this);
    }

    public void setBusy(boolean b) {
        busy = b;
        repaint();
    }

    public void setStatus(String status) {
        setTitle(baseTitle + " - " + status);
    }
}
