/*
 * The messages and chats a session keeps in ChatConstants' lists; a new session starts them empty.
 */
package app.chat2;

public class Conversations
{
    public static void reset()
    {
        ChatConstants.getSentMessages().removeAllElements();
        ChatConstants.getReceivedMessages().removeAllElements();
        ChatConstants.getOpenChats().removeAllElements();
    }
}
