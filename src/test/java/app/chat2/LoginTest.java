package app.chat2;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/**
 * V2 logs in to the stand-in server with bob's account and ends on its main menu; the server's V
 * and W requests after a first login get the device and splash reports.
 */
public class LoginTest {

    @Test
    public void loginEndsOnTheMainMenu() throws Exception {
        ChatServer server = ChatServer.start(0, "stubs/server/accounts.txt");
        try {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("sockAddr", "localhost:" + server.port());
            Phone.start("app.chat2.Twogo", "jad/v2.jad", attrs);
            Phone.await(() -> Twogo.loginScreen != null && MainCanvas.getScreen() == Twogo.loginScreen, 10000);
            Phone.await(() -> server.received().contains("bob: MO"), 5000);
            List<String> received = server.received();
            assertTrue(received.toString(), received.get(0).startsWith("?: 0L|bob|bob123|"));
            assertTrue(received.toString(), received.indexOf("bob: ZD") < received.indexOf("bob: SUL"));
            assertTrue(received.toString(), received.contains("bob: NIU"));
            Phone.await(() -> BuddyRegistry.findBuddy("alice") != null, 5000);
            Phone.await(() -> server.received().stream().anyMatch(r -> r.startsWith("bob: W|bob|Ym9i|bob123|Nokia/3250|0|")), 5000);
            assertTrue(server.received().stream().anyMatch(r -> r.startsWith("bob: V|bob|Nokia/3250|0|")));
        } finally {
            server.stop();
        }
    }
}
