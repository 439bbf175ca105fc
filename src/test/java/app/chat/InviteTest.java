package app.chat;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testutil.Phone;

/** An invite into a room (E, buffered after login and shown by the clock task): Join opens the room's chat. */
public class InviteTest extends ChatSession {

    @Test
    public void invitedToARoomJoinsIt() throws Exception {
        Peer bob = new Peer("bob");
        bob.send("CRI|lobby|alice");
        Phone.await(() -> GameScreen.getScreen() == Twogo.getPromptDialog(), 5000);
        assertTrue(rows(GameScreen.getScreen()), rows(GameScreen.getScreen()).contains("bob invited you to lobby."));
        press("L");
        Phone.await(() -> ChatItem.find("lobby") != null && GameScreen.getScreen() == ChatItem.find("lobby").getConversation(), 5000);
        option("L", "Write");
        type("hi all");
        awaitSent("CRM|lobby|hi all");
    }
}
