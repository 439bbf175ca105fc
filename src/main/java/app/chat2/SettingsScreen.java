/*
 * The friends list: each section, then its friends, built from the registry when shown.
 */
package app.chat2;

public class SettingsScreen extends ListScreen
{
    public SettingsScreen()
    {
        super("Friends");
    }

    public void rebuild()
    {
        clear();
        // Set only while unset, so a return screen chosen elsewhere before the first rebuild is
        // kept.
        if (returnScreen == null)
            returnScreen = Twogo.mainMenu;
        for (int i = 0; i < BuddyRegistry.size(); i++)
        {
            Buddy buddy = BuddyRegistry.getBuddyAt(i);
            // Each section is listed once, at its first buddy; the inner loop can start at i
            // because no earlier buddy shares it, and it matches sections by reference.
            if (!items.contains(buddy.section))
            {
                addItem(buddy.section);
                for (int j = i; j < BuddyRegistry.size(); j++)
                    if (BuddyRegistry.getBuddyAt(j).section == buddy.section)
                        addItem(BuddyRegistry.getBuddyAt(j).item);
            }
        }
    }
}
