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
            zed.send("CRM|zeds|hello");
            zed.send("CRI|zeds|bob");
            Phone.await(() -> GroupChat.findGroupById("zeds") != null, 5000);
            GroupChat chat = GroupChat.findGroupById("zeds");
            assertSame(chat.getView(), screen());
            assertEquals("Group Chat with zed", screen().title);
            choose("Write");
            write("hi all");
            awaitReceived("CRM|zeds|hi all");
            zed.send("CRM|zeds|hey");
            Phone.await(() -> rows().contains("zed: hey"), 5000);
            chat.onCommand("List Users");
            awaitReceived("CRL|zeds|0");
            choose("Invite");
            open("alice");
            awaitReceived("CRI|zeds|alice");
            assertSame(chat.getView(), screen());
            chat.onCommand("Kick User");
            open("alice");
            awaitReceived("CRK|zeds|alice");
            choose("Leave Room");
            awaitReceived("CRP|zeds");
            assertNull(GroupChat.findGroupById("zeds"));
        }
    }
}
