/*
 * The base of a pending entry in the Friends section: a user id, a name and a row with commands.
 * Pending entries wait in Twogo's item list until answered.
 */
package app.chat2;

public abstract class ContactItem implements ChatCommandHandler
{
    public String id;
    public String name;
    public String[] labels;
    public MenuItem section;
    public ChatMenuItem item;

    /** The chat at index in Twogo's chat list. */
    public static ChatItem chatAt(int index)
    {
        return (ChatItem) Twogo.chats.elementAt(index);
    }

    /** Drops the pending entry of the user id. */
    public static void clearPending(String id)
    {
        for (int i = Twogo.pendingItems.size() - 1; i >= 0; i--)
        {
            Object entry = Twogo.pendingItems.elementAt(i);
            if (entry instanceof ContactItem && ((ContactItem) entry).id.equals(id))
                Twogo.pendingItems.removeElementAt(i);
        }
    }

    /** What the server knows the contact by: the id, then the name. */
    public String getContactInfo()
    {
        return id + FieldDelimiter.getDelimiter() + name;
    }
}
