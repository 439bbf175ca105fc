/*
 * The roster: friends by user id in the friend table and by arrival order in a list, their
 * entries on the roster screen (the main menu's Friends entry shows once there is one), and pending
 * friend requests as entries there too. isBlocked tells whether a user is blocked.
 */
package app.chat3;

import java.util.Vector;

public class BuddyList {

    private static Vector buddies;

    public static void reset() {
        buddies = new Vector();
    }

    public static void addBuddyEntry(String uid, Long imageKey, String group, String nick, int status, String avatar) {
        Contact contact = new Contact(uid, group, nick, status);
        Twogo.getFriendTable().put(uid, contact);
        buddies.addElement(contact);
        Twogo.getContacts().addEntry(contact);
        Twogo.getMenuScreen().refreshMenuState();
        Twogo.getMenuScreen().refreshFlags();
    }

    /** Gives a friend the note it shows. */
    public static void setNote(String uid, String note) {
        Contact contact = findBuddy(uid);
        if (contact != null) {
            contact.setNote(note);
        }
    }

    /** A friend request from uid, named name, for the group. */
    public static void addRequest(String uid, String group, String name) {
        Twogo.getContacts().addEntry(new FriendRequest(uid, name));
    }

    public static Contact findBuddy(String uid) {
        return (Contact) Twogo.getFriendTable().get(uid);
    }

    public static boolean isBlocked(String uid) {
        return Twogo.getBlockedList().contains(uid);
    }

    /** The friend at index, or null outside the list. */
    public static Contact getBuddy(int index) {
        return index < buddies.size() ? (Contact) buddies.elementAt(index) : null;
    }
}
