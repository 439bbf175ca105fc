package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import org.junit.Test;
import testutil.Phone;

/**
 * An invite into a room (E), come after login, is asked by the heartbeat; Join opens the room's
 * chat, where Write sends CRM. The room users (RU) that come at login and for List Users make no
 * rows in the room list.
 */
public class InviteTest extends Rig {

    @Test
    public void joinOpensTheRoomsChat() throws Exception {
        serve();
        try (Peer alice = new Peer("alice", "alice123")) {
            alice.send("CRM|lobby|hello");
            login(null, null);
            assertEquals(Arrays.asList("The Lobby (1)", "Music Room (0)"), rows(Twogo.roomList));
            alice.send("CRI|lobby|bob");
            Phone.await(() -> Twogo.promptDialog.isShown(), 5000);
            assertEquals("Invite", screen().title);
            Phone.press(LEFT);
            GroupChat chat = GroupChat.findGroupById("lobby");
            assertSame(chat.getView(), screen());
            choose("Write");
            write("hi all");
            awaitReceived("CRM|lobby|hi all");
            chat.onCommand("List Users");
            awaitReceived("CRL|lobby|0");
            alice.send("CRM|lobby|hey");
            Phone.await(() -> rows().contains("alice: hey"), 5000);
            assertEquals(Arrays.asList("The Lobby (1)", "Music Room (0)"), rows(Twogo.roomList));
        }
    }
}
