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
        try (Peer alice = new Peer("alice", "alice123")) {
            alice.send("CRM|group|hello");
            alice.send("CRI|group|bob");
            Phone.await(() -> GroupChat.findGroupById("group") != null, 5000);
            GroupChat chat = GroupChat.findGroupById("group");
            assertSame(chat.getView(), screen());
            assertEquals("Group Chat with alice", screen().title);
            choose("Write");
            write("hi all");
            awaitReceived("CRM|group|hi all");
            alice.send("CRM|group|hey");
            Phone.await(() -> rows().contains("alice: hey"), 5000);
            chat.onCommand("List Users");
            awaitReceived("CRL|group|0");
            choose("Invite");
            open("carol");
            awaitReceived("CRI|group|carol");
            assertSame(chat.getView(), screen());
            chat.onCommand("Kick User");
            open("carol");
            awaitReceived("CRK|group|carol");
            choose("Leave Room");
            awaitReceived("CRP|group");
            assertNull(GroupChat.findGroupById("group"));
        }
    }
}
