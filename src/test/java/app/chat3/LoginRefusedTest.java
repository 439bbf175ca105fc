/*
 * Overrides only the JAD's password with a wrong one, waits for the link to reach state -1, then
 * checks the wait screen's text and that no menu or further records followed.
 */
package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Base64;
import java.util.Map;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/** A wrong password leaves V4 on its wait screen with the server's reason; no session starts. */
public class LoginRefusedTest {

    @Test
    public void wrongPasswordShowsTheReasonOnTheWaitScreen() throws Exception {
        ChatServer server = ChatServer.start(0, "stubs/server/accounts.txt");
        try {
            // Passwords reach the app Base64-encoded, as the other tests pass them.
            String wrong = Base64.getEncoder().encodeToString("dave124".getBytes());
            Phone.start("app.chat3.Twogo", "jad/v4.jad", Map.of("sockAddr", "localhost:" + server.port(), "p", wrong));
            Phone.await(() -> Twogo.getLink() != null && Twogo.getLink().getState() == -1, 10000);

            assertEquals("Wrong password for dave.", ConnectScreen.getText());
            assertSame(ConnectScreen.getInstance(), SceneCanvas.currentScene());
            // Gives a late menu or an extra record a second to appear, so the null and
            // single-record checks mean something.
            Thread.sleep(1000);
            assertNull(Twogo.getMenuScreen());
            assertEquals(1, server.received().size());
        } finally {
            server.stop();
        }
    }
}
