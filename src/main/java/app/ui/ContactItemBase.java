/*
 * A row for someone who is not a friend yet, kept in Twogo's friend request items until answered.
 */
package app.ui;

public abstract class ContactItemBase implements CommandHandler {

    public String userId;
    public String nickname;
    public Character icon;
    public String groupLabel;
    public EntryItem item;

    public static ContactItemBase getContact(int index) {
        return (ContactItemBase) Twogo.getFriendRequestItems().elementAt(index);
    }

    public void refreshTheme() {
        item.setFont(FontSet.getPlainFont());
    }

    public char getFriendIcon() {
        return icon.charValue();
    }

    public void removeRequest(String id) {
        for (int i = Twogo.getFriendRequestItems().size() - 1; i >= 0; i--) {
            if (getContact(i).userId.equals(id)) {
                Twogo.getFriendRequestItems().removeElementAt(i);
            }
        }
        Twogo.getMainScreen().refresh();
    }
}
