package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/**
 * A friend's group chat: her invite opens it; carol writes in it by its first option, opens it by
 * its row among the active chats, invites a user through the server's form, renames it and leaves
 * it.
 */
public class GroupChatTest extends ClientCase {

    @BeforeClass
    public static void start() throws Exception {
        dataFile = "stubs/server/accounts.txt";
        logIn();
    }

    @Test
    public void inviteWriteRenameAndLeave() throws Exception {
        Peer alice = new Peer("alice", "alice123");
        alice.send("CRM|g7|hi");
        alice.send("CRI|g7|carol");
        Phone.await(() -> GroupChat.findGroupChat("g7") != null, 5000);
        GroupChat chat = GroupChat.findGroupChat("g7");
        // Shown by the connection's thread: once painted, it is the active chat.
        Phone.await(() -> Twogo.getChatScreen() == chat.getChatForm(), 5000);
        assertEquals("Group Chat with alice", chat.getChatForm().title);

        press(LEFT, LEFT);
        type("hi group", ChatResources.getSendCommand());
        alice.awaitLine("CRM|g7|carol|hi group;");
        press(RIGHT, Canvas.KEY_NUM4);
        awaitScreen(Twogo.getGroupScreen());
        press(LEFT, LEFT);
        awaitScreen(chat.getChatForm());

        press(LEFT, DOWN, LEFT);
        awaitSent("CRI|g7");
        Phone.await(() -> GameCanvas.isScreen(FormScreen.getInstance()) && FormScreen.getInstance().size() == 3, 5000);
        press(DOWN, LEFT);
        type("bob", ChatResources.getDoneCommand());
        press(DOWN, LEFT);
        awaitSent("CRI|g7|bob");
        awaitScreen(chat.getChatForm());

        press(LEFT, DOWN, DOWN, LEFT);
        type("Team", ChatResources.getDoneCommand());
        Phone.await(() -> "Team".equals(chat.getChatForm().title), 5000);

        press(LEFT, DOWN, DOWN, DOWN, LEFT);
        awaitSent("CRP|g7");
        assertNull(GroupChat.findGroupChat("g7"));
    }
}
