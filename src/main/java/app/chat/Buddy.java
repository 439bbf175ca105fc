/*
 * The 1:1 chat with a friend.
 */
package app.chat;

public class Buddy extends Conversation {
    private AlbumEntry entry;

    public Buddy(AlbumEntry entry) {
        super(entry.getDisplayName(), entry.uin, 1);
        this.entry = entry;
    }

    // Opening the chat tells the server it has been read.
    public void showNotify() {
        super.showNotify();
        Twogo.getInstance().sendReadReceipt(entry.uin);
    }

    // An info line about the friend, such as its location.
    public void setInfo(String label, String text) {
        addNotice(label + ": " + text);
    }

    public void addIncoming(String text, int style) {
        addMessage(entry.getDisplayName(), text, style);
        Twogo.playAlert(0, 1);
    }

    public void addOutgoing(String text) {
        appendSent(text);
    }
}
