package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/** A wrong password stays on the wait screen, which shows the server's reason. */
public class RefusedLoginTest {

    @Test
    public void wrongPasswordShowsTheReasonOnTheWaitScreen() throws Exception {
        ChatServer server = ChatServer.start(0, "stubs/server/accounts.txt");
        try {
            Map<String, String> attributes = new HashMap<>();
            attributes.put("sockAddr", "localhost:" + server.port());
            attributes.put("p", "d3Jvbmc=");  // "wrong" in Base64, as the JAD holds passwords
            Phone.start("app.ui.Twogo", "jad/v3.jad", attributes);
            Phone.await(() -> WaitScreen.getMessage().startsWith("Wrong password"), 10000);

            assertEquals("Wrong password for carol.", WaitScreen.getMessage());
            assertEquals(-1, Twogo.getConnection().getState());
            assertTrue(GameCanvas.isScreen(WaitScreen.getInstance()));
        } finally {
            server.stop();
        }
    }
}
