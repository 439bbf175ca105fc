package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import testutil.Phone;

/** Friends, their presence, chats with them, friend requests and finding friends, as dave. */
public class FriendsTest extends LoggedInTest {

    static Object presenceIcon(char code) {
        return Emoticons.getIcons()[StringUtil.presenceIconIndex(code)];
    }

    @Test
    public void rosterShowsFriendsWithNotesAndFollowsTheirPresence() throws Exception {
        Phone.press('1');
        assertShows("Alice - Out for lunch\nBob\nCarol - Studying\nErin\n");
        FormItem bob = screen().getItem(1);
        try (Peer peer = new Peer(server.port(), "bob")) {
            Phone.await(() -> bob.image == presenceIcon('A'), 5000);
        }
        Phone.await(() -> bob.image == presenceIcon('X'), 5000);
    }

    @Test
    public void chatWithAFriendReadsItsMessagesAndSendsReplies() throws Exception {
        try (Peer bob = new Peer(server.port(), "bob")) {
            bob.send("M|dave|hi dave");
            Phone.press('1');
            Phone.await(() -> BuddyList.findBuddy("bob").getChatScreen().size() > 0, 5000);
            choose("Bob");
            choose("Chat");
            awaitReceived("dave: RD|bob");
            assertShows("Location: Durban");
            assertShows("hi dave");
            // A word too long for a line is broken, and keeps its space before the next word.
            bob.send("M|dave|" + "x".repeat(60) + " ok");
            assertShows("x".repeat(60) + " ok");

            command("Write");
            type("Message", "hi bob");
            choose("Send");
            assertEquals("M|dave|hi bob", bob.await("M|dave"));
            assertShows("dave: hi bob");

            for (int i = 1; i <= 20; i++) {
                bob.send("M|dave|line " + i + " of 20");
            }
            assertShows("line 20 of 20");
            BaseScreen chat = screen();
            Graphics g = Image.createImage(SceneCanvas.getScreenWidth(), SceneCanvas.getScreenHeight()).getGraphics();
            chat.selectItem(0);
            chat.paint(g);
            Phone.press(-1);
            chat.paint(g);
            assertTrue(chat.getItem(chat.size() - 2).y < chat.getItem(chat.size() - 1).y);
        }
    }

    @Test
    public void messageToAFriendAwayIsKeptAndTheChatSaysSo() throws Exception {
        Phone.press('1');
        choose("Carol");
        choose("Chat");
        command("Write");
        type("Message", "call me");
        choose("Send");
        awaitReceived("dave: M|carol|call me");
        assertShows("carol is offline. The message is kept until carol logs in.");
    }

    @Test
    public void groupMessageGoesToTheFriendsGroupAndListsItsMembers() throws Exception {
        try (Peer erin = new Peer(server.port(), "erin")) {
            Phone.press('1');
            choose("Erin");
            choose("Group Message");
            type("Message", "hello friends");
            choose("Send");
            awaitReceived("dave: H|Friends|hello friends");
            assertEquals("M|dave|hello friends", erin.await("M|dave"));
            assertShows("Your group message was sent to the following friends:");
            assertShows("Alice Bob Carol Erin");
        }
    }

    @Test
    public void friendRequestIsAskedAfterLoginAndAcceptingMakesAFriendWithTheMessagesKept() throws Exception {
        try (Peer frank = new Peer(server.port(), "frank"); Peer hal = new Peer(server.port(), "hal")) {
            frank.send("RA|dave|Frank|Friends");
            frank.send("M|dave|it is frank");
            // The requester is stored just after the question shows; the key waits for it.
            Phone.await(() -> SceneCanvas.currentScene() == Twogo.getDialogScreen() && "frank".equals(Twogo.pendingFriend.userId), 5000);
            assertShows("Frank from Friends room would like you to add them to your friends list.");
            Phone.press(-7);
            awaitReceived("dave: RA|frank|Frank|Friends");
            assertEquals("CA|dave|1004|Friends|Dave|0|1004", frank.await("CA|dave"));
            Phone.await(() -> BuddyList.findBuddy("frank") != null && BuddyList.findBuddy("frank").getChatScreen().size() == 1, 5000);
            assertEquals("it is frank", BuddyList.findBuddy("frank").getChatScreen().getItem(0).text.trim());

            hal.send("RA|dave|Hal|Friends");
            Phone.await(() -> SceneCanvas.currentScene() == Twogo.getDialogScreen() && "hal".equals(Twogo.pendingFriend.userId), 5000);
            Phone.press(-6);
            awaitReceived("dave: P|W|hal");
            assertEquals(null, BuddyList.findBuddy("hal"));
        }
    }

    @Test
    public void phonebookFriendsAreSentToTheServer() throws Exception {
        Phone.press('2');
        choose("From Phonebook");
        assertShows("unable to find any friends");
        Phone.press(-7);
        assertSame(Twogo.getSearchScreen(), SceneCanvas.currentScene());

        File book = File.createTempFile("phonebook", ".txt");
        book.deleteOnExit();
        Files.writeString(book.toPath(), "Erin Evans,1005\nNo Name,5550000\n");
        System.setProperty("phonebook", book.getPath());
        choose("From Phonebook");
        choose("Erin Evans");
        choose("Submit");
        awaitReceived("dave: UIP|Erin Evans\u00031005");
        assertSame(Twogo.getSearchScreen(), SceneCanvas.currentScene());
    }

    @Test
    public void findFriendsByNameGoesOnInTheServersForm() throws Exception {
        Phone.press('2');
        type("User name", "nobody");
        choose("Add Friend");
        awaitReceived("dave: RA|nobody|nobody|Friends");
        Phone.await(() -> SceneCanvas.currentScene() == FormScreen.getInstance() && shown().endsWith("Search\n"), 5000);
        assertShows("No user is named nobody.");
        type("Name", "car");
        choose("Search");
        awaitReceived("dave: FS|car");
        Phone.await(() -> shown().contains("Found: carol (Carol)") && shown().endsWith("Add Friend\n"), 5000);
        choose("Add Friend");
        awaitReceived("dave: FA|carol");
    }
}
