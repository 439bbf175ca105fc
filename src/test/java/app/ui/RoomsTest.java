package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/** A room from the server's list: join it, write in it, read another user, see it among the active chats, leave it. */
public class RoomsTest extends ClientCase {

    static Peer alice;

    /** alice is in the lobby when carol logs in, so the room list comes with a user in a room. */
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        alice = new Peer("alice", "alice123");
        alice.send("CRM|lobby|hi");
        Phone.await(() -> server.received().contains("alice: CRM|lobby|hi"), 5000);
        logIn();
    }

    @Test
    public void joinWriteAndLeaveARoom() throws Exception {
        press(Canvas.KEY_NUM3);
        awaitScreen(Twogo.getRoomsMenu());
        assertEquals(1, Twogo.getRoomsMenu().size());
        assertEquals("The Lobby (1)", ((ListItem) Twogo.getRoomsMenu().getItem(0)).text);
        press(LEFT);
        ChatItem room = ChatItem.findChat("lobby");
        awaitScreen(room.getChatForm());

        press(LEFT, LEFT);
        type("hi room", ChatResources.getSendCommand());
        awaitSent("CRM|lobby|hi room");
        alice.send("CRM|lobby|hello lobby");
        Phone.await(() -> text(room.getChatForm()).contains("alice: hello lobby"), 5000);
        assertTrue(text(room.getChatForm()), text(room.getChatForm()).contains("carol: hi room"));

        press(RIGHT, RIGHT, Canvas.KEY_NUM4);
        awaitScreen(Twogo.getGroupScreen());
        assertSame(room.getListItem(), Twogo.getGroupScreen().getItem(0));
        press(LEFT);
        awaitScreen(room.getChatForm());
        press(LEFT, DOWN, LEFT);
        awaitSent("CRP|lobby");
        alice.awaitLine("CRM|lobby|*|Carol left The Lobby.;");
        assertEquals(null, ChatItem.findChat("lobby"));
    }
}
