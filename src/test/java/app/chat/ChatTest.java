package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testutil.Phone;

/**
 * 1:1 chat with a friend: a long chat opens on its last line, written text goes out as M, the
 * friend's M shows in the chat.
 */
public class ChatTest extends ChatSession {

    @Test
    public void writeAndReceiveInTheChatWithAFriend() throws Exception {
        Peer bob = new Peer("bob");
        for (int i = 1; i <= 20; i++) bob.send("M|alice|line " + i);
        // The chat is read once the app has made it, so that the test makes no second one.
        AlbumEntry entry = ListItem.find("bob");
        Phone.await(() -> entry.hasChat() && entry.getChat().cursor == 19, 5000);
        Buddy chat = entry.getChat();
        press("1");
        choose("Bob");
        awaitScreen(chat);
        // The 20 lines came while the chat was hidden, so it opens with the cursor on the last;
        // 13 lines fit the screen, so the list moves to show lines 8 to 20.
        GameScreen.getBaseCanvas().serviceRepaints();
        assertEquals(7, chat.top);
        awaitSent("RD|bob");
        option("L", "Write");
        type("hello bob");
        awaitSent("M|bob|hello bob");
        bob.await("M|alice|hello bob");

        bob.send("M|alice|hi alice");
        Phone.await(() -> rows(chat).contains("Bob: hi alice"), 5000);
        assertTrue(rows(chat), rows(chat).contains("Location: Durban"));
    }

    @Test
    public void messageToAFriendAwayIsKeptForThem() throws Exception {
        press("1");
        choose("Dave");
        Buddy chat = ListItem.find("dave").getChat();
        option("L", "Write");
        type("call me");
        Phone.await(() -> rows(chat).contains("* dave is offline."), 5000);
        Peer dave = new Peer("dave");
        dave.send("MO");
        dave.await("M|alice|call me");
    }
}
