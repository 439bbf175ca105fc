/*
 * The friends of the session in the order they came, keyed by alias in Twogo.contactTable, each
 * listed under its section.
 */
package app.chat2;

import java.util.Hashtable;
import java.util.Vector;

public class BuddyRegistry
{
    private static Vector buddies = new Vector();
    private static Hashtable sections = new Hashtable();

    /** Makes the registry ready for a session. */
    public static void reset()
    {
        buddies.removeAllElements();
        sections.clear();
        if (Twogo.contactTable != null)
            Twogo.contactTable.clear();
    }

    /** The section row named name, made the first time it is asked for. */
    public static MenuItem createSection(String name)
    {
        MenuItem section = (MenuItem) sections.get(name);
        if (section == null)
        {
            section = new TextLine(name, StageLoader.getBoldFont(), StageLoader.textColor);
            sections.put(name, section);
        }
        return section;
    }

    /** Status 0 is online, 1 away and 2 offline. */
    public static void addBuddy(String alias, Long imageKey, String section, String name, int status, String avatar)
    {
        Buddy buddy = new Buddy(alias, imageKey, name, createSection(section), ChatConstants.getPresenceCodes()[status], "");
        buddies.addElement(buddy);
        Twogo.contactTable.put(alias, buddy);
    }

    /** A friend request from alias that waits for the user's answer. */
    public static void addEntry(String alias, String section, String name)
    {
        Twogo.pendingItems.addElement(new FriendRequest(alias, name));
    }

    /** True while alias's friend request waits for an answer. */
    public static boolean isBlocked(String alias)
    {
        for (int i = 0; i < Twogo.pendingItems.size(); i++)
            if (Twogo.pendingItems.elementAt(i) instanceof ContactItem && ((ContactItem) Twogo.pendingItems.elementAt(i)).id.equals(alias))
                return true;
        return false;
    }

    public static Buddy findBuddy(String alias)
    {
        return Twogo.contactTable == null ? null : (Buddy) Twogo.contactTable.get(alias);
    }

    public static Buddy getBuddyAt(int index)
    {
        return index < buddies.size() ? (Buddy) buddies.elementAt(index) : null;
    }

    public static int size()
    {
        return buddies.size();
    }

    public static void updateBuddyStatusLog(String alias, String statusText)
    {
        Buddy buddy = findBuddy(alias);
        if (buddy == null)
            return;
        buddy.statusText = statusText;
        if (buddy.hasChat())
            buddy.getChat().setStatusText(statusText);
    }
}
