/*
 * Something the server asks the client to do, done when it is made. Type 'G' opens the group chat
 * id with the contact.
 */
package app.chat2;

public class ActionCommand
{
    public ActionCommand(Renderer back, char type, String contact, String id)
    {
        if (type == 'G')
            GroupChat.createDirectChat(id, contact).open();
    }
}
