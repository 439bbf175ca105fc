/*
 * Sets sockAddr to port 1 and httpAddr to the server, and switches connection mode to 'P' before
 * start, so login can reach the server only over HTTP. It checks that the connection is a
 * PollingClient and that records keep flowing: friend bob arrives and MO reaches the server.
 */
package app.chat;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/** In connection mode 'P' V1 logs in over HTTP polling and keeps receiving its records. */
public class PollingLoginTest {

    @Test
    public void logsInOverHttpPolling() throws Exception {
        ChatServer server = ChatServer.start(0, "stubs/server/accounts.txt");
        try {
            Map<String, String> attrs = new HashMap<>();
            // Port 1 is not the server's port, so nothing reaches the server through the socket
            // address.
            attrs.put("sockAddr", "127.0.0.1:1");
            attrs.put("httpAddr", "http://127.0.0.1:" + server.port() + "/");
            Settings.setConnectionMode('P');
            Phone.start("app.chat.Twogo", "jad/v1.jad", attrs);
            Phone.await(() -> GameScreen.getScreen() == Twogo.getMainMenu(), 15000);
            assertTrue(Twogo.getConnection() instanceof PollingClient);
            Phone.await(() -> ListItem.find("bob") != null && server.received().contains("alice: MO"), 10000);
        } finally {
            server.stop();
        }
    }
}
