/*
 * The open chats, by position, as the theme reaches them.
 */
package app.ui;

public class Cleanup {

    public static ChatItem getItem(int index) {
        return (ChatItem) Twogo.getOpenChats().elementAt(index);
    }
}
