/*
 * The active chats: one row per open chat, then the pending friend requests.
 */
package app.chat2;

public class ContactsScreen extends ListScreen
{
    public ContactsScreen()
    {
        super("Active Chats");
    }

    public void rebuild()
    {
        clear();
        returnScreen = Twogo.loginScreen;
        Twogo.progressScreen = this;
        for (int i = 0; i < Twogo.outgoingQueue.size(); i++)
            addItem(ContactItem.chatAt(i).getItem());
        for (int i = 0; i < Twogo.incomingQueue.size(); i++)
            if (Twogo.incomingQueue.elementAt(i) instanceof ContactItem)
                addItem(((ContactItem) Twogo.incomingQueue.elementAt(i)).item);
    }
}
