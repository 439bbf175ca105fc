/*
 * Each test connects bob as a Peer, drives dave's app through room and group-chat screens, and
 * checks both what the server received from dave and what reaches bob; the peer is closed by
 * try-with-resources.
 */
package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import testutil.Phone;

/** Rooms and group chats: joining, writing, their users, invites, kicks and leaving, as dave. */
public class RoomsTest extends LoggedInTest {

    @Test
    public void roomIsJoinedByWritingListsItsUsersAndIsLeft() throws Exception {
        try (Peer bob = new Peer(server.port(), "bob")) {
            // bob speaks in the lobby before dave is in it; the list still counts no users for
            // either room.
            bob.send("CRM|lobby|hi all");
            Phone.press('3');
            assertShows("The Lobby (0)\nMusic Room (0)\n");
            choose("The Lobby");
            // Writing from the lobby's screen is how dave joins, and the server relays his message
            // to bob with his name inserted.
            command("Write");
            type("Message", "hello room");
            choose("Send");
            awaitReceived("dave: CRM|lobby|hello room");
            assertEquals("CRM|lobby|dave|hello room", bob.await("CRM|lobby|dave"));
            bob.send("CRM|lobby|second");
            assertShows("bob: second");
            assertShows("dave: hello room");

            command("List Users");
            awaitReceived("dave: CRL|lobby|0");
            Phone.await(() -> shown().equals("bob\ndave\n"), 5000);
            assertSame(Twogo.getUsersScreen(), SceneCanvas.currentScene());
            Phone.press(-7);
            Phone.press(-7);
            assertSame(Twogo.getMenuScreen(), SceneCanvas.currentScene());
            // Reopening the lobby from the menu still shows its earlier messages.
            Phone.press('3');
            choose("The Lobby");
            assertShows("bob: second");
            command("Leave Room");
            awaitReceived("dave: CRP|lobby");
            // The server tells remaining members with the '*' sender; dave's window is dropped and
            // the contacts screen shows.
            assertEquals("CRM|lobby|*|Dave left The Lobby.", bob.await("CRM|lobby|*|Dave left"));
            assertNull(ChatWindow.find("lobby"));
            assertSame(Twogo.getContacts(), SceneCanvas.currentScene());
        }
    }

    @Test
    public void inviteToARoomAsksAndJoinOpensItsChat() throws Exception {
        try (Peer bob = new Peer(server.port(), "bob")) {
            bob.send("CRI|music|dave");
            Phone.await(() -> SceneCanvas.currentScene() == Twogo.getDialogScreen(), 5000);
            assertShows("bob invites you to music.");
            // Firing the dialog accepts the invite and opens the music chat, where Write then
            // works.
            Phone.press(-5);
            command("Write");
            type("Message", "thanks");
            choose("Send");
            awaitReceived("dave: CRM|music|thanks");
        }
    }

    @Test
    public void groupChatFromAnInviteTakesMessagesInvitesKicksAndIsRenamed() throws Exception {
        try (Peer bob = new Peer(server.port(), "bob")) {
            bob.send("CRM|g1|hello");
            bob.send("CRI|g1|dave");
            Phone.press('1');
            Phone.await(() -> GroupChat.findGroup("g1") != null, 5000);
            // The group shows in the friends list under the inviter's name, and firing it opens
            // the group's panel.
            choose("Group Chat with bob");
            Phone.press(-5);
            assertSame(GroupChat.findGroup("g1").getPanel(), SceneCanvas.currentScene());
            bob.send("CRM|g1|second");
            assertShows("bob: second");
            command("Write");
            type("Message", "hi bob");
            choose("Send");
            assertEquals("CRM|g1|dave|hi bob", bob.await("CRM|g1|dave"));

            // Invite first sends CRI with only the group; the server answers with a form whose
            // last item is Invite, which then sends the user name.
            command("Invite");
            awaitReceived("dave: CRI|g1");
            Phone.await(() -> SceneCanvas.currentScene() == FormScreen.getInstance() && shown().endsWith("Invite\n"), 5000);
            type("User name", "erin");
            choose("Invite");
            awaitReceived("dave: CRI|g1|erin");

            // Kicking is switched on directly before the command; it then goes through the same
            // two-step form as the invite.
            GroupChat.findGroup("g1").setKickEnabled(true);
            command("Kick User");
            awaitReceived("dave: CRK|g1");
            Phone.await(() -> SceneCanvas.currentScene() == FormScreen.getInstance() && shown().endsWith("Kick\n"), 5000);
            type("User name", "bob");
            choose("Kick");
            awaitReceived("dave: CRK|g1|bob");
            assertEquals("CRM|g1|*|Dave removed you from g1.", bob.await("CRM|g1|*|Dave removed"));

            command("Rename Group");
            type("Name", "Chums");
            choose("OK");
            assertEquals("Chums", screen().text);
        }
    }
}
