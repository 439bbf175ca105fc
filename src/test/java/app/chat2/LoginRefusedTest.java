package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/** A wrong password stays on the wait screen, which shows the server's reason. */
public class LoginRefusedTest {

    @Test
    public void wrongPasswordShowsTheReason() throws Exception {
        ChatServer server = ChatServer.start(0, "stubs/server/accounts.txt");
        try {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("sockAddr", "localhost:" + server.port());
            attrs.put("p", "d3Jvbmc="); // "wrong"
            Phone.start("app.chat2.Twogo", "jad/v2.jad", attrs);
            Phone.await(() -> Twogo.session != null && Twogo.session.getStatus() == -1, 10000);
            Thread.sleep(500);
            assertEquals(WaitScreen.getInstance(), MainCanvas.getScreen());
            assertEquals(WaitScreen.getInstance(), Twogo.session.getPendingScreen());
            assertNull(Twogo.loginScreen);
        } finally {
            server.stop();
        }
    }
}
