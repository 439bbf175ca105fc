/*
 * Starts the V1 MIDlet against a loopback socket that only reads, and checks that the first line
 * sent is alice's login record and that the Logging In message screen follows. It then presses '#'
 * and checks that the main screen returns, the connection reports state -1 and the socket is
 * closed.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import testutil.Phone;

/** V1 starts as MicroEmulator starts it: the login goes out, the wait screen shows, '#' cancels. */
public class StartTest {

    @Test
    public void startShowsTheWaitScreenAndHashCancels() throws Exception {
        // Port 0 takes any free port. A backlog of one is enough because only the app connects,
        // and the server never answers, so the app stays waiting.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("sockAddr", "127.0.0.1:" + server.getLocalPort());
            Phone.start("app.chat.Twogo", "jad/v1.jad", attrs);
            try (Socket client = server.accept()) {
                String login = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8")).readLine();
                assertTrue(login, login.startsWith("0L|alice|alice123|"));
                Phone.await(() -> GameScreen.getScreen() == MessageScreen.getInstance(), 5000);
                assertEquals("Logging In", MessageScreen.getMessage());

                Phone.press('#');
                assertSame(Twogo.getMainScreen(), GameScreen.getScreen());
                assertEquals(-1, Twogo.getConnection().getState());
                // A read of -1 means the app has closed its end of the socket.
                assertEquals(-1, client.getInputStream().read());
            }
        }
    }
}
