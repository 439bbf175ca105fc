/*
 * Logs in with dave and erin removed from alice's friends, so both reach her only as requests.
 * Before the phone starts, dave's request is sent and awaited at the server, so it is already
 * waiting at login. The first test accepts it from the friends list after finding the main menu's
 * first item marked unread. The second test has erin ask while alice is online, refuses once with
 * R, then accepts the repeated request with L.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/**
 * Friend requests: one waiting at login (CN) is answered from the friends list; one coming while
 * logged in (CCS) through the Add Friend prompt. Here dave and erin are not yet alice's friends.
 */
public class FriendRequestTest extends ChatSession {

    @BeforeClass
    public static void logIn() throws Exception {
        // The replace cuts "|carol|dave|erin" down to "|carol", so of those three only carol stays
        // a friend.
        server = ChatServer.start(0, accounts(data -> data.replace("|carol|dave|erin", "|carol")));
        new Peer("dave").send("RA|alice|Dave|Friends");
        // Waiting until the server has recorded the request before startPhone makes it wait for
        // login instead of arriving live.
        Phone.await(() -> server.received().contains("dave: RA|alice|Dave|Friends"), 5000);
        startPhone();
    }

    @Test
    public void requestWaitingAtLoginIsAcceptedFromTheFriendsList() throws Exception {
        Phone.await(() -> Labels.getPendingList().size() == 1, 5000);
        // The main menu is set directly so its first item can be checked for the unread mark
        // before key 1 opens the friends list.
        GameScreen.setScreen(Twogo.getMainMenu());
        assertTrue(((CheckItem) Twogo.getMainMenu().getItem(0)).isUnread());
        press("1");
        select("Dave");
        option("L", "Accept Friend");
        awaitSent("RA|dave|Dave|Friends");
        String friends = "Friends\nBob\nDave\nWork\nCarol - Studying\n";
        // The whole list is compared, so Dave must now show in Friends and Erin, not a friend in
        // this class, must not.
        Phone.await(() -> friends.equals(rows(GameScreen.getScreen())), 5000);
    }

    @Test
    public void requestWhileLoggedInIsAnsweredInThePrompt() throws Exception {
        Peer erin = new Peer("erin");
        erin.send("RA|alice|Erin|Friends");
        Phone.await(() -> GameScreen.getScreen() == Twogo.getPromptDialog() && "erin".equals(Twogo.getInvitation().pendingId), 5000);
        assertEquals("Add Friend", GameScreen.getScreen().getTitle());
        assertTrue(rows(GameScreen.getScreen()).contains("Erin from Friends"));
        press("R");
        // Refusing sends P|W|erin and returns to the main menu; erin then asks again so the prompt
        // reopens for the accept path.
        awaitSent("P|W|erin");
        assertSame(Twogo.getMainMenu(), GameScreen.getScreen());
        erin.send("RA|alice|Erin|Friends");
        Phone.await(() -> GameScreen.getScreen() == Twogo.getPromptDialog(), 5000);
        press("L");
        // Accepting here sends the id erin in both fields, unlike the login-time accept, which
        // sends the name Dave.
        awaitSent("RA|erin|erin|Friends");
        Phone.await(() -> ListItem.find("erin") != null, 5000);
    }
}
