package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/** V4 logs in to the stand-in server with the JAD's account and ends on its main menu. */
public class LoginTest {

    @Test
    public void logsInAndEndsOnTheMainMenu() throws Exception {
        ChatServer server = ChatServer.start(0, "stubs/server/accounts.txt");
        try {
            Phone.start("app.chat3.Twogo", "jad/v4.jad", Map.of("sockAddr", "localhost:" + server.port()));
            Phone.await(() -> Twogo.getMenuScreen() != null && SceneCanvas.currentScene() == Twogo.getMenuScreen(), 10000);
            // MO and the four friends can arrive after the menu shows.
            Phone.await(() -> server.received().contains("dave: MO") && Twogo.getFriendTable().size() == 4, 10000);

            List<String> received = server.received();
            assertEquals("?: 0L|dave|dave123|1|en|dave|1|4|0", received.get(0));
            assertTrue(received.toString(), received.containsAll(List.of("dave: ZD", "dave: SUL", "dave: NIU", "dave: MO")));
            // The V record can come later than the others, so it gets its own wait.
            Phone.await(() -> server.received().stream().anyMatch(r -> r.startsWith("dave: V|dave|")), 5000);
            assertEquals("dave@Talkio", Twogo.getMenuScreen().text);
            assertSame(Twogo.getMenuScreen(), SceneCanvas.currentScene());
        } finally {
            server.stop();
        }
    }
}
