/*
 * Runs on the shared logged-in session, where dave and erin are alice's friends. It checks the
 * friends list's rows and that hiding offline friends drops Erin once the list is reopened. It
 * then checks that a friend's presence reaches the list, that writing to the Work group sends H
 * and reaches carol, and that choosing Away sends P|B, which dave receives.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testutil.Phone;

/** The friends list, friends' presence and notes, a message to a friend group (H), own presence (P). */
public class FriendsTest extends ChatSession {

    @Test
    public void friendsListShowsGroupsPresenceAndNotes() throws Exception {
        press("1");
        assertEquals("Friends\nBob\nDave\nErin\nWork\nCarol - Studying\n", rows(GameScreen.getScreen()));
        // After the change the list is left and reopened with R then 1, and the setting is
        // switched back on before the presence step.
        Settings.setShowOffline(false);
        press("R1");
        assertFalse(rows(GameScreen.getScreen()).contains("Erin"));
        Settings.setShowOffline(true);
        Peer bob = new Peer("bob");
        bob.send("P|B");
        // Bob's P|B comes in over the connection, so his entry's status is awaited until it reads
        // 'B'.
        Phone.await(() -> ListItem.find("bob").status == 'B', 5000);
    }

    @Test
    public void messageToAFriendGroup() throws Exception {
        Peer carol = new Peer("carol");
        press("1");
        choose("Work");
        type("meeting at 3");
        awaitSent("H|Work|meeting at 3");
        carol.await("M|alice|meeting at 3");
        assertSame(Twogo.getInfoScreen(), GameScreen.getScreen());
        // After the group send the info screen names Carol among those reached.
        assertTrue(rows(GameScreen.getScreen()), rows(GameScreen.getScreen()).contains("Carol"));
    }

    @Test
    public void changeOwnPresence() throws Exception {
        Peer dave = new Peer("dave");
        press("1");
        option("0", "Change Presence");
        choose("Away");
        awaitSent("P|B");
        dave.await("P|B|alice");
        assertSame(Twogo.getFriendList(), GameScreen.getScreen());
        // Away is kept as presence code 'B', the same code that went to the server and on to dave.
        assertEquals('B', Settings.getPresenceCode());
    }
}
