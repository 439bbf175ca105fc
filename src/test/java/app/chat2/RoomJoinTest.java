package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import testutil.Phone;

/** Join on a room of the room list opens the room's chat, where Write reaches the others in the room. */
public class RoomJoinTest extends Rig {

    @Test
    public void joinOpensTheRoomsChat() throws Exception {
        login(null, null);
        try (Peer alice = new Peer("alice", "alice123")) {
            alice.send("CRM|lobby|hello");
            Phone.press('3');
            open("The Lobby (0)");
            assertSame(GroupChat.findGroupById("lobby").getView(), screen());
            assertEquals("The Lobby", screen().title);
            choose("Write");
            write("hi all");
            Phone.await(() -> alice.lines.contains("CRM|lobby|bob|hi all;"), 5000);
        }
    }
}
