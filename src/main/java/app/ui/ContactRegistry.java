/*
 * The friends of this account as the server lists them, in the order they came, each also kept
 * in Twogo's contactsByName under its name. Users who asked to be friends are kept apart, as
 * friend request rows in Twogo's friend request items.
 */
package app.ui;

import java.util.Vector;

public class ContactRegistry {

    private static Vector entries = new Vector();

    /**
     * Starts the run with no friends; the server sends the list on login.
     */
    public static void loadContacts() {
        entries.removeAllElements();
    }

    /**
     * Nobody is ignored: no feature of this client ignores a user.
     */
    public static boolean isIgnored(String name) {
        return false;
    }

    public static ContactEntry findContact(String name) {
        return (ContactEntry) Twogo.getContactsByName().get(name);
    }

    public static ContactEntry getContactAt(int index) {
        return index < entries.size() ? (ContactEntry) entries.elementAt(index) : null;
    }

    /**
     * Adds a friend, then replays what came for it before it was known.
     */
    public static void addEntry(String name, Long imageKey, String group, String nick, int status, String avatar) {
        ContactEntry entry = new ContactEntry(name, imageKey, group, nick, status);
        entries.addElement(entry);
        Twogo.getContactsByName().put(name, entry);
        Twogo.getMainScreen().refresh();
        Twogo.flushCommands();
    }

    /**
     * A user who is not a friend (yet) and asked to be one: listed as a friend request.
     */
    public static void addFriendRequest(String id, String group, String name) {
        Twogo.getFriendRequestItems().addElement(new FriendRequestItem(id, name));
        Twogo.getMainScreen().refresh();
    }

    public static void removeContact(String name) {
        entries.removeElement(findContact(name));
        Twogo.getContactsByName().remove(name);
        Twogo.getMainScreen().refresh();
    }

    /**
     * A friend's note, shown under the name.
     */
    public static void updateEntry(String name, String note) {
        ContactEntry entry = findContact(name);
        if (entry != null) {
            entry.getItem().line = note;
            Twogo.getMainScreen().refresh();
        }
    }
}
