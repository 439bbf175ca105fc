package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testutil.Phone;

/**
 * Rooms: joining from the rooms list, writing (CRM), the room's messages, List Users (CRL) twice,
 * Down to a room below the bar, Leave (CRP).
 */
public class RoomTest extends ChatSession {

    @Test
    public void joinWriteListUsersAndLeaveARoom() throws Exception {
        press("3");
        choose("The Lobby");
        ChatItem room = ChatItem.find("lobby");
        awaitScreen(room.getConversation());
        option("L", "Write");
        type("hi room");
        awaitSent("CRM|lobby|hi room");

        Peer bob = new Peer("bob");
        bob.send("CRM|lobby|`3hello");
        Phone.await(() -> rows(room.getConversation()).contains("bob: hello"), 5000);
        assertTrue(rows(room.getConversation()), rows(room.getConversation()).contains("* Bob joined The Lobby."));

        option("L", "List Users");
        awaitSent("CRL|lobby|0");
        awaitScreen(Twogo.getRoomList());
        Phone.await(() -> rows(Twogo.getRoomList()).contains("The Lobby (0)\nalice\nbob\n"), 5000);
        room.open();
        option("L", "List Users");
        Phone.await(() -> server.received().stream().filter(r -> r.equals("alice: CRL|lobby|0")).count() == 2, 5000);
        Thread.sleep(500);
        assertEquals("The Lobby (0)\nalice\nbob\nMusic Room (0)\n", rows(Twogo.getRoomList()));
        // On a screen two rows high, Down from The Lobby to Music Room, the second row under the
        // bar, moves the list just so far that Music Room shows (cursor and top).
        assertEquals("32 ", pressOnShortScreen(Twogo.getRoomList(), 2, "D"));

        room.open();
        option("L", "Leave Room");
        awaitSent("CRP|lobby");
        bob.await("CRM|lobby|*|Alice left The Lobby.");
    }
}
