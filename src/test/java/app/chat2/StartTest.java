/*
 * Starts V2 against a socket that accepts but never replies, and checks the exact login record and
 * the wait screen. It then presses '#' and checks that the session status drops to -1 while the
 * wait screen stays shown.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import testutil.Phone;

/** V2 starts as MicroEmulator starts it, shows "Logging In" while the server is silent, and '#' cancels. */
public class StartTest {

    @Test
    public void startShowsTheWaitScreenAndHashCancels() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("sockAddr", "localhost:" + silent.getLocalPort());
            Phone.start("app.chat2.Twogo", "jad/v2.jad", attrs);
            Socket client = silent.accept();
            String auth = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8")).readLine();
            // The record holds bob's account from the JAD, with fields joined by '|' and ended by
            // ';'.
            assertEquals("0L|bob|bob123|0|0|bob|1|0|0;", auth);
            Phone.await(() -> MainCanvas.getScreen() == WaitScreen.getInstance(), 5000);
            Phone.press('#');
            // The status is polled because the cancel may take effect after the key press returns.
            Phone.await(() -> Twogo.session.getStatus() == -1, 5000);
            assertSame(WaitScreen.getInstance(), MainCanvas.getScreen());
        }
    }
}
