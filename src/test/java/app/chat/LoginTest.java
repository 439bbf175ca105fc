/*
 * Starts a server on accounts.txt, points the app at it through the sockAddr attribute and
 * launches from jad/v1.jad, then waits for the main menu and alice's MO. It checks that the first
 * record is the login line with alice's credentials, and that ZD, SUL, NIU, MO, a V record and a W
 * record followed. It then checks that friends, the Work group, contacts and rooms were filled,
 * and it stops the server in finally whatever the outcome.
 */
package app.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/** V1 logs in to the stand-in server and ends on its main menu with the session's data. */
public class LoginTest {

    @Test
    public void logsInAndEndsOnTheMainMenu() throws Exception {
        ChatServer server = ChatServer.start(0, "stubs/server/accounts.txt");
        try {
            Map<String, String> attrs = new HashMap<>();
            // The server was started with port 0, and server.port() gives the port it listens on.
            attrs.put("sockAddr", "127.0.0.1:" + server.port());
            Phone.start("app.chat.Twogo", "jad/v1.jad", attrs);
            Phone.await(() -> GameScreen.getScreen() == Twogo.getMainMenu() && server.received().contains("alice: MO"), 10000);
            assertTrue(Settings.getLoggedIn());
            Phone.await(() -> !Settings.hasGoCodeChanged(), 5000);
            Phone.await(() -> server.received().stream().anyMatch(r -> r.startsWith("alice: W|")), 5000);

            List<String> received = server.received();
            // The login record is sent before the server knows the user, so it is logged as "?"
            // and not as alice.
            assertTrue(received.toString(), received.get(0).startsWith("?: 0L|alice|alice123|v1|en|alice|1|V1GO|0"));
            for (String code : new String[] {"ZD", "SUL", "NIU", "MO"}) {
                assertTrue(code + " in " + received, received.contains("alice: " + code));
            }
            assertTrue(received.toString(), received.stream().anyMatch(r -> r.startsWith("alice: V|")));
            assertTrue(received.stream().anyMatch(r -> r.startsWith("alice: W|")));
            // Friends may come after the main menu shows, so bob is awaited rather than read at
            // once.
            Phone.await(() -> ListItem.find("bob") != null, 5000);
            assertNotNull(Cleanup.forName("Work"));
            assertFalse(Contacts.getEntries().isEmpty());
            assertTrue(Twogo.getRoomList().size() > 0);
        } finally {
            server.stop();
        }
    }
}
