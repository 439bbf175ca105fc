/*
 * The friends of the session in the order they came, keyed by alias in Twogo.contactTable, each
 * listed under its section. Entries (contacts who are no friends) are kept apart as blocked.
 */
package app.chat2;

import java.util.Hashtable;
import java.util.Vector;

public class BuddyRegistry
{
    private static Vector buddies = new Vector();
    private static Hashtable sections = new Hashtable();
    private static Vector blocked = new Vector();

    /** Makes the registry ready for a session. */
    public static void run()
    {
        reset();
    }

    public static void reset()
    {
        buddies.removeAllElements();
        sections.clear();
        blocked.removeAllElements();
        if (Twogo.contactTable != null)
            Twogo.contactTable.clear();
    }

    public static void cleanup()
    {
        reset();
    }

    /** The section row named name, made the first time it is asked for. */
    public static MenuItem createSection(String name)
    {
        MenuItem section = (MenuItem) sections.get(name);
        if (section == null)
        {
            section = new TextLine(name, StageLoader.getBoldFont(), StageLoader.ammo);
            sections.put(name, section);
        }
        return section;
    }

    public static void addBuddy(String alias, Long chatId, String name, String section, int status, String statusText)
    {
        Buddy buddy = new Buddy(alias, chatId, name, createSection(section), ChatConstants.getPresenceCodes()[status], statusText);
        buddies.addElement(buddy);
        Twogo.contactTable.put(alias, buddy);
    }

    public static void addEntry(String alias, String name, String code)
    {
        if (!blocked.contains(alias))
            blocked.addElement(alias);
    }

    public static boolean isBlocked(String alias)
    {
        return blocked.contains(alias);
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
