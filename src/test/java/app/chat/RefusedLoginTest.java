/*
 * Starts the app with a wrong password and waits for the connection to close (state -1). It checks
 * that the wait screen stays up with the server's reason, that alice is not logged in, and that
 * only the login record reached the server.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/** A wrong password keeps V1 on its wait screen, which shows the server's reason. */
public class RefusedLoginTest {

    @Test
    public void wrongPasswordShowsTheReasonOnTheWaitScreen() throws Exception {
        ChatServer server = ChatServer.start(0, "stubs/server/accounts.txt");
        try {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("sockAddr", "127.0.0.1:" + server.port());
            // The p attribute carries the password as Base64 of its UTF-8 bytes; "wrong" does not
            // match alice's account.
            attrs.put("p", Base64.getEncoder().encodeToString("wrong".getBytes("UTF-8")));
            Phone.start("app.chat.Twogo", "jad/v1.jad", attrs);
            Phone.await(() -> Twogo.getConnection() != null && Twogo.getConnection().getState() == -1, 10000);
            // The pause gives the wait screen time to take the reason after the connection closes.
            Thread.sleep(500);
            assertSame(MessageScreen.getInstance(), GameScreen.getScreen());
            assertEquals("Wrong password for alice.", MessageScreen.getMessage());
            assertFalse(Settings.getLoggedIn());
            // Exactly one record, the refused login, reached the server.
            assertEquals(1, server.received().size());
        } finally {
            server.stop();
        }
    }
}
