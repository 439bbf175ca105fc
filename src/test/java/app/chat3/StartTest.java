/*
 * Gives the app a server socket that accepts but never answers, so login stays pending on the wait
 * screen, then checks that '#' there ends the link and opens the login screen.
 */
package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import org.junit.Test;
import testutil.Phone;

/** V4 starts as MicroEmulator starts it: the wait screen logs in, and '#' there cancels. */
public class StartTest {

    @Test
    public void startShowsTheLoginWaitScreenAndHashCancels() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            Thread accept = new Thread(() -> {
                try (Socket s = silent.accept()) {
                    // Holding the accepted socket open without replying keeps the link connecting
                    // for the whole test.
                    Thread.sleep(60000);
                } catch (Exception ignored) {
                }
            });
            accept.setDaemon(true);
            accept.start();
            Phone.start("app.chat3.Twogo", "jad/v4.jad", Map.of("sockAddr", "localhost:" + silent.getLocalPort()));
            Phone.await(() -> SceneCanvas.currentScene() == ConnectScreen.getInstance(), 10000);
            assertEquals("Logging In", ConnectScreen.getText());
            // State 0 is awaited before '#' so the cancel meets a link that has started.
            Phone.await(() -> Twogo.getLink().getState() == 0, 5000);

            Phone.press('#');

            assertEquals(-1, Twogo.getLink().getState());
            assertSame(Twogo.getLoginScreen(), SceneCanvas.currentScene());
        }
    }
}
