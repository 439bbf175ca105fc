package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import testutil.Phone;

/** V3 logs in to the stand-in server with the JAD's account, reports the device and ends on its main menu. */
public class LoginTest extends ClientCase {

    @Test
    public void logsInAndEndsOnTheMainMenu() throws Exception {
        awaitScreen(Twogo.getHomeScreen());

        List<String> received = server.received();
        assertTrue(received.toString(), received.contains("?: 0L|carol|carol123|3|en|carol|1|1|0"));
        for (String request : new String[] {"ZD", "SUL", "NIU", "MO"}) {
            assertTrue(request + " in " + received, received.contains("carol: " + request));
        }
        // The first login (the stored go code is not the JAD's) gets the V and W requests.
        Phone.await(() -> server.received().stream().anyMatch(r -> r.startsWith("carol: W|")), 5000);
        for (String r : server.received()) {
            if (r.startsWith("carol: V|") || r.startsWith("carol: W|")) {
                assertEquals(r, r.startsWith("carol: V|") ? 30 : 21, r.split("\\|").length);
                assertTrue(r, r.contains("|carol|") && r.contains("|Nokia/3250|microemu|"));
            }
        }
        assertEquals("carol", AppInfo.getUserName());
        assertEquals("carol@Zapchat", Twogo.getHomeScreen().title);
    }
}
