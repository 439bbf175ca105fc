/*
 * One friend: the row in the friends list, the presence shown by its icon, and the one-to-one
 * chat that the row's commands open.
 */
package app.ui;

public class ContactEntry implements CommandHandler {

    public String name;
    public Long imageKey;
    public String group;
    public Buddy chat;
    private ContactItem item;

    /**
     * Status 0 is online, 1 away, anything else offline.
     */
    public ContactEntry(String name, Long imageKey, String group, String nick, int status) {
        this.name = name;
        this.imageKey = imageKey;
        this.group = group;
        chat = new Buddy(name);
        item = new ContactItem(nick);
        item.handler = this;
        item.chat = chat;
        item.addCommand("Chat");
        item.addCommand("Write");
        setPresence(status == 0 ? 'A' : status == 1 ? 'B' : 'X');
    }

    public ContactItem getItem() {
        return item;
    }

    public String getLabel() {
        return item.text;
    }

    /**
     * Entries filed under a group of their own rather than the default one.
     */
    public boolean isGroup() {
        return !group.equals(ResourceHelper.getString("Friends"));
    }

    /**
     * A presence code: A online, B away, X offline.
     */
    public void setPresence(char presence) {
        item.setImage(EmoticonCache.getIcons()[StringUtil.getPresenceIcon(presence)]);
        Twogo.getMainScreen().repaint();
    }

    public void onCommand(String label) {
        chat.onCommand(label);
    }

    public void onRefresh() {
        Twogo.getMainScreen().refresh();
    }
}
