package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/** Without a socket address V4 logs in by HTTP polling, and keeps polling while logged in. */
public class LoginOverHttpTest {

    @Test
    public void logsInOverHttpWhenNoSocketAddressIsSet() throws Exception {
        ChatServer server = ChatServer.start(0, "stubs/server/accounts.txt");
        try {
            Phone.start("app.chat3.Twogo", "jad/v4.jad", Map.of("sockAddr", "", "httpAddr", "http://localhost:" + server.port() + "/"));
            Phone.await(() -> Twogo.getMenuScreen() != null && SceneCanvas.currentScene() == Twogo.getMenuScreen(), 15000);
            Phone.await(() -> Twogo.getFriendTable().size() == 4, 10000);

            assertTrue(Twogo.getLink() instanceof ProxySession);
            assertEquals("?: 0L|dave|dave123|1|en|dave|1|4|0", server.received().get(0));
            assertTrue(server.received().contains("dave: MO"));
        } finally {
            // In finally, so the port is freed even when an await or an assert fails.
            server.stop();
        }
    }
}
