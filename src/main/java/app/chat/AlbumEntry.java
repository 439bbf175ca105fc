/*
 * A friend: its row in the friends list, its group, presence and note, and the 1:1 chat opened
 * with it. Choosing the row opens that chat.
 */
package app.chat;

public class AlbumEntry extends ListItem {
    public String uin;
    public Long albumKey;
    public Cleanup group;
    public String nick;
    public char status;
    public String avatar;
    private Buddy chat;

    public AlbumEntry(String uin, Long albumKey, Cleanup group, String nick, int status, String avatar) {
        super(nick, "Chat", null);
        this.uin = uin;
        this.albumKey = albumKey;
        this.group = group;
        this.nick = nick;
        this.avatar = avatar;
        setStatus(Labels.getStatusCodes()[status < 3 ? status : 2]);
    }

    // Presence A online, B away, anything else offline; the icon follows StringUtil.charSlot.
    public void setStatus(char flag) {
        status = flag;
        setImage(Emoticons.getIconImages()[StringUtil.charSlot(flag)]);
    }

    public String getDisplayName() {
        return nick;
    }

    public boolean hasChat() {
        return chat != null;
    }

    public Buddy getChat() {
        if (chat == null) chat = new Buddy(this);
        return chat;
    }

    public void fire() {
        GameScreen.setScreen(getChat());
    }
}
