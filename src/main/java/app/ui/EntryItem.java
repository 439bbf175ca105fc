/*
 * A row for a friend request or a chat, kept in the friends list that refreshes it.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class EntryItem extends ListItem {

    public MainScreen contactList = Twogo.getMainScreen();

    public EntryItem(String name, Font font, Image icon, CommandHandler handler) {
        super(name, icon, handler);
        this.font = font;
    }
}
