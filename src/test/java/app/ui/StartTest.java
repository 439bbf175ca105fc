package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.ServerSocket;
import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import server.ChatServer;
import testutil.Phone;

/**
 * V3 starts as MicroEmulator starts it: the "Logging In" wait screen, which '#' cancels; the screen
 * then shown offers Log In, which logs in again and ends on the main menu.
 */
public class StartTest {

    @Test
    public void poundCancelsTheLoginAndLogInConnectsAgain() throws Exception {
        int port;
        try (ServerSocket silent = new ServerSocket(0)) {
            port = silent.getLocalPort();
            ClientCase.boot(port);
            Phone.await(() -> GameCanvas.isScreen(WaitScreen.getInstance()), 10000);
            assertSame(Twogo.getCanvas(), Phone.current());
            assertEquals("Logging In", WaitScreen.getMessage());
            // The first connection has reached the silent port: once cancelled, it can't log in to the server below.
            silent.accept();

            Phone.press(Canvas.KEY_POUND);
            assertSame(Twogo.getMainScreen(), GameCanvas.getScreen());
            assertEquals(-1, Twogo.getConnection().getState());
            assertEquals("Log In", ClientCase.text(Twogo.getMainScreen()).trim());
        }
        // The server now answers on the address the JAD names.
        ChatServer server = ChatServer.start(port, ClientCase.dataFile);
        try {
            ClientCase.press(ClientCase.LEFT);
            Phone.await(() -> Twogo.getHomeScreen() != null && GameCanvas.isScreen(Twogo.getHomeScreen()), 10000);
        } finally {
            server.stop();
        }
    }
}
