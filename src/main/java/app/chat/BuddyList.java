/*
 * The friends list: each friend group's name followed by its friends, then the friend requests
 * waiting for an answer. It is rebuilt from the session's contacts whenever it is shown.
 */
package app.chat;

public class BuddyList extends ListScreen {
    public BuddyList() {
        super("Friends");
    }

    public void rebuild() {
        clear();
        backScreen = Twogo.getMainMenu();
        for (int g = 0; g < Twogo.getGroupEntries().size(); g++) {
            Cleanup group = Cleanup.get(g);
            add(new ListItem(group.getName(), null, null));
            for (int i = 0; i < Labels.getFriendList().size(); i++) {
                AlbumEntry entry = ListItem.getAt(i);
                if (entry.group == group && (Settings.isShowOffline() || entry.status != 'U')) add(entry);
            }
        }
        for (int i = 0; i < Labels.getPendingList().size(); i++) {
            add(((RequestItemBase) Labels.getPendingList().elementAt(i)).item);
        }
    }
}
