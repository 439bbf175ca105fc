/*
 * The friends list: each friend group's name followed by its friends, then the friend requests
 * waiting for an answer. It is rebuilt from the session's contacts whenever it is shown. Choosing a
 * group's name writes a message to the whole group.
 */
package app.chat;

public class BuddyList extends ListScreen implements EntryHandler {
    public BuddyList() {
        super("Friends");
    }

    // A friend's row coming in and a request answered both rebuild it, one at a time.
    public synchronized void rebuild() {
        clear();
        backScreen = Twogo.getMainMenu();
        for (int g = 0; g < Twogo.getFriendGroups().size(); g++) {
            Cleanup group = Cleanup.get(g);
            add(new ActionItem(group.getName(), "Write", null, this));
            for (int i = 0; i < Labels.getFriendList().size(); i++) {
                AlbumEntry entry = ListItem.getAt(i);
                if (entry.group == group && (Settings.isShowOffline() || entry.status != 'U' && entry.status != 'X')) add(entry);
            }
        }
        for (int i = 0; i < Labels.getPendingList().size(); i++) {
            add(((RequestItemBase) Labels.getPendingList().elementAt(i)).item);
        }
    }

    public void onEntry(String text, String action) {
        Messenger.send(text, text, 3, this);
    }
}
