/*
 * The one-to-one chat with a contact; its id is the contact's name.
 */
package app.ui;

public class Buddy extends ChatItem {

    public Buddy(String name) {
        super(name, name);
        item.setImage(EmoticonCache.getIcons()[0]);
    }

    /**
     * Opening the chat tells the server it has been read.
     */
    public void open() {
        super.open();
        Twogo.getInstance().markRead(roomId);
    }
}
