package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testutil.Phone;

/**
 * A 1:1 chat with a friend: opened from the Friends list, Write sends M, the friend's M and
 * presence arrive, the shortcut menu ('0') leads to it again through Active Chats, and Leave Room
 * ends on the home screen, which fetches the user's picture (IG).
 */
public class ChatTest extends Rig {

    @Test
    public void chatWithAFriend() throws Exception {
        login(null, null);
        try (Peer alice = new Peer("alice", "alice123")) {
            Phone.press('1');
            open("Alice");
            ChatView chat = BuddyRegistry.findBuddy("alice").getChat();
            assertSame(chat, screen());
            choose("Write");
            write("hello");
            awaitReceived("M|alice|hello");
            Phone.await(() -> alice.lines.contains("M|bob|hello;"), 5000);
            alice.send("M|bob|hi there");
            alice.send("P|B");
            Phone.await(() -> rows().contains("Alice: hi there"), 5000);
            assertEquals("Bob [bob] : hello", rows().get(0));
            // A word too long for a line is broken, and the next word still stands apart.
            alice.send("M|bob|" + "x".repeat(60) + " ok");
            Phone.await(() -> rows().get(rows().size() - 1).endsWith("x ok"), 5000);
            Phone.await(() -> BuddyRegistry.findBuddy("alice").status == 'B', 5000);
            shortcut("Active Chats");
            assertSame(Twogo.contactsScreen, screen());
            open("Alice");
            assertSame(chat, screen());
            choose("Leave Room");
            assertSame(Twogo.mainScreen, screen());
            awaitReceived("IG|1002|T");
            Phone.await(() -> AppSettings.getAvatarImage() != null, 5000);
            assertEquals(0, Twogo.chats.size());
        }
    }
}
