/*
 * Tests both paths of an incoming friend request in V2, on a server holding two extra accounts.
 * yan's request reaches the server before bob logs in, so it is met at login: yan is marked
 * blocked and listed on the key '4' screen, where rejecting sends P|W and then RD. xu's request
 * arrives while bob is logged in and opens the Add Friend prompt. The left soft key accepts it,
 * sends RA back and adds xu as a buddy.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testutil.Phone;

/**
 * Friend requests: one waiting at login (CN) is listed under Active Chats and rejected (P|W, RD);
 * one made while logged in (CCS) is asked after login by the heartbeat and accepted (RA).
 */
public class FriendRequestTest extends Rig {

    @Test
    public void requestsAreRejectedAndAccepted() throws Exception {
        serve("account|yan|yan123|1010|yan|Yan|Young|yan@example.com|Male|Durban|1|0|0|0|",
                "account|xu|xu123|1011|xu|Xu|Xin|xu@example.com|Female|Durban|1|0|0|0|"); // strangers to bob
        try (Peer yan = new Peer("yan", "yan123")) {
            yan.send("RA|bob|yan|Friends");
            // The peer is closed only once the server has logged the request, so the request comes
            // before bob's login.
            Phone.await(() -> server.received().contains("yan: RA|bob|yan|Friends"), 5000);
        }
        login(null, null);
        Phone.await(() -> BuddyRegistry.isBlocked("yan"), 5000);
        Phone.press('4');
        assertTrue(rows().toString(), rows().contains("yan"));
        // Selecting the row by its index puts yan under the cursor, so Reject Friend applies to
        // yan.
        screen().selectIndex(rows().indexOf("yan"));
        choose("Reject Friend");
        awaitReceived("P|W|yan");
        awaitReceived("RD|yan");
        assertFalse(rows().contains("yan"));

        try (Peer xu = new Peer("xu", "xu123")) {
            xu.send("RA|bob|xu|Friends");
            // Both conditions are awaited, so the test goes on only when the shown prompt concerns
            // xu.
            Phone.await(() -> Twogo.promptDialog.isShown() && "xu".equals(Twogo.invitation.requesterId), 5000);
            assertEquals("Add Friend", screen().title);
            assertEquals("xu (Friends) would like to add you as a friend.", String.join(" ", rows()));
            Phone.press(LEFT);
            awaitReceived("RA|xu|xu|Friends");
            Phone.await(() -> BuddyRegistry.findBuddy("xu") != null, 5000);
            assertSame(Twogo.contactsScreen, screen());
            // CA arriving at xu shows the server passed the acceptance on to the requester.
            Phone.await(() -> xu.lines.stream().anyMatch(l -> l.startsWith("CA|bob|")), 5000);
        }
    }
}
