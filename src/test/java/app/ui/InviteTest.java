package app.ui;

import org.junit.Test;
import testutil.Phone;

/** A user's invite into a room asks whether to join; Join opens the room's chat. */
public class InviteTest extends ClientCase {

    @Test
    public void joinARoomFromAnInvite() throws Exception {
        Peer alice = new Peer("alice", "alice123");
        alice.send("CRI|lobby|carol");
        awaitScreen(Twogo.getChatNotifier());
        press(LEFT);
        Phone.await(() -> ChatItem.findChat("lobby") != null, 5000);
        awaitScreen(ChatItem.findChat("lobby").getChatForm());
    }
}
