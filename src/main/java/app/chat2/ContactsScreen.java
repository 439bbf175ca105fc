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
        returnScreen = Twogo.mainMenu;
        Twogo.listScreen = this;
        for (int i = 0; i < Twogo.chats.size(); i++)
            addItem(ContactItem.chatAt(i).getItem());
        for (int i = 0; i < Twogo.pendingItems.size(); i++)
            if (Twogo.pendingItems.elementAt(i) instanceof ContactItem)
                addItem(((ContactItem) Twogo.pendingItems.elementAt(i)).item);
    }
}
