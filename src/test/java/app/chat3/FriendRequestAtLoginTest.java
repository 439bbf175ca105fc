/*
 * Has frank send dave a friend request and waits for the server to log it, then frank disconnects
 * and dave logs in. The friends list shows Frank last with icon 12, and Accept Friend sends RA
 * back. The test then waits until frank is a buddy whose item is that last row and the list text
 * shows all five friends.
 */
package app.chat3;

import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/** A friend request made while dave was away waits on his friends list, where he accepts it. */
public class FriendRequestAtLoginTest extends LoggedInTest {

    @BeforeClass
    public static void start() throws Exception {
        serve();
        try (Peer frank = new Peer(server.port(), "frank")) {
            frank.send("RA|dave|Frank|Friends");
            // The request must be on the server before dave logs in, so frank leaves only after it
            // is logged.
            awaitReceived("frank: RA|dave|Frank|Friends");
        }
        logIn("dave");
    }

    @Test
    public void waitingRequestIsAcceptedFromTheFriendsList() throws Exception {
        Phone.press('1');
        assertShows("Frank");
        // The waiting request's row is the list's last one and carries icon 12.
        assertSame(Emoticons.getIcons()[12], screen().getItem(screen().size() - 1).image);
        choose("Frank");
        choose("Accept Friend");
        awaitReceived("dave: RA|frank|Frank|Friends");
        Phone.await(() -> BuddyList.findBuddy("frank") != null
                && screen().getItem(screen().size() - 1) == BuddyList.findBuddy("frank").item
                && "Alice - Out for lunch\nBob\nCarol - Studying\nErin\nFrank\n".equals(shown()), 5000);
    }
}
