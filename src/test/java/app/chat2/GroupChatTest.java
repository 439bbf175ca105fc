package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import testutil.Phone;

/**
 * A group chat another user invites V2 to (GC): Write sends CRM, List Users CRL, Invite and Kick
 * send the friend picked as CRI / CRK, Leave Room CRP; the room's messages arrive in the chat.
 */
public class GroupChatTest extends Rig {

    @Test
    public void groupChatCommands() throws Exception {
        login(null, null);
        try (Peer zed = new Peer("zed", "zed123")) {
            zed.send("CRI|lobby|bob");
            Phone.await(() -> GroupChat.findGroupById("lobby") != null, 5000);
            GroupChat chat = GroupChat.findGroupById("lobby");
            assertSame(chat.getView(), screen());
            assertEquals("Group Chat with zed", screen().title);
            choose("Write");
            write("hi all");
            awaitReceived("CRM|lobby|hi all");
            zed.send("CRM|lobby|hey");
            Phone.await(() -> rows().contains("zed: hey"), 5000);
            chat.onCommand("List Users");
            awaitReceived("CRL|lobby|0");
            choose("Invite");
            open("alice");
            awaitReceived("CRI|lobby|alice");
            assertSame(chat.getView(), screen());
            chat.onCommand("Kick User");
            open("alice");
            awaitReceived("CRK|lobby|alice");
            choose("Leave Room");
            awaitReceived("CRP|lobby");
            assertNull(GroupChat.findGroupById("lobby"));
        }
    }
}
