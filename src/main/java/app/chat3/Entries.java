/*
 * The group chats in the order they opened, for the skin refresh.
 */
package app.chat3;

public class Entries {

    public static ChatWindow entry(int index) {
        return (ChatWindow) Labels.getGroupChats().elementAt(index);
    }
}
