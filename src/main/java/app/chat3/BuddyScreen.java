/*
 * The roster screen: one item per roster entry (friends, friend requests and chats), in the order
 * they came; elementAt gives the entry of an item. Chats opened from it come back to it. An entry
 * coming in (network thread) and a request answered (key handler) change it one at a time.
 */
package app.chat3;

import java.util.Vector;

public class BuddyScreen extends RebuildableScene {

    private Vector entries = new Vector();

    public BuddyScreen() {
        super("Friends");
    }

    public synchronized void addEntry(ContactBase entry) {
        entries.addElement(entry);
        addItem(entry.item);
    }

    public synchronized void removeEntry(ContactBase entry) {
        int index = entries.indexOf(entry);
        if (index >= 0) {
            entries.removeElementAt(index);
            discard(index, true);
        }
    }

    public synchronized void rebuild() {
        clear();
        for (int i = 0; i < entries.size(); i++) {
            addItem(((ContactBase) entries.elementAt(i)).item);
        }
    }

    public void showNotify() {
        super.showNotify();
        Twogo.setListScreen(this);
    }

    public Object elementAt(int index) {
        return entries.elementAt(index);
    }
}
