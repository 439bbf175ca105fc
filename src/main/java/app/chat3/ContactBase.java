/*
 * A roster entry: the user it stands for, the list item that shows it on the roster screen and the
 * commands of that item. forget takes the entry off the roster; resetIcon puts the icons of a new
 * skin on its item.
 */
package app.chat3;

public abstract class ContactBase implements CommandHandler {

    public String userId;
    public String displayName;
    /** The presence code shown until one arrives. */
    public Character defaultPresence;
    /** The group the entry is filed under. */
    public String groupName;
    public FriendEntry item;
    /** The level an accepted request asks for. */
    protected int requestType;

    public int getRequestType() {
        return requestType;
    }

    public void forget(String userId) {
        Twogo.getFriendTable().remove(userId);
        Twogo.getContacts().removeEntry(this);
    }

    public abstract void resetIcon();
}
