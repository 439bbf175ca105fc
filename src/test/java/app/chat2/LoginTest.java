package app.chat2;

import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import testutil.Phone;

/**
 * V2 logs in to the stand-in server with bob's account and ends on its main menu; the server's V
 * and W requests after a first login get the device and splash reports.
 */
public class LoginTest extends Rig {

    @Test
    public void loginEndsOnTheMainMenu() throws Exception {
        login(null, null);
        Phone.await(() -> MainCanvas.getScreen() == Twogo.mainMenu, 5000);
        List<String> received = server.received();
        assertTrue(received.toString(), received.get(0).startsWith("?: 0L|bob|bob123|"));
        assertTrue(received.toString(), received.indexOf("bob: ZD") < received.indexOf("bob: SUL"));
        assertTrue(received.toString(), received.contains("bob: NIU"));
        Phone.await(() -> server.received().stream().anyMatch(r -> r.startsWith("bob: W|bob|Ym9i|bob123|Nokia/3250|0|")), 5000);
        assertTrue(server.received().stream().anyMatch(r -> r.startsWith("bob: V|bob|Nokia/3250|0|")));
    }
}
