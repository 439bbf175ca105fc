package app.chat3;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/** A user already in a room when dave logs in is counted on the room list, not listed on it. */
public class RoomUsersAtLoginTest extends LoggedInTest {

    static Peer erin;

    @BeforeClass
    public static void start() throws Exception {
        serve();
        erin = new Peer(server.port(), "erin");
        erin.send("CRM|lobby|hi");
        awaitReceived("erin: CRM|lobby|hi");
        logIn("dave");
    }

    @AfterClass
    public static void leave() throws Exception {
        erin.close();
    }

    @Test
    public void roomListHoldsOnlyTheRooms() {
        Phone.press('3');
        assertEquals("The Lobby (1)\nMusic Room (0)\n", shown());
    }
}
