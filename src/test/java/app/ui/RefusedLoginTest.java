package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/** A wrong password stays on the wait screen, which shows the server's reason. */
public class RefusedLoginTest extends ClientCase {

    @BeforeClass
    public static void start() throws Exception {
        startServer();
        boot(server.port(), "p", "d3Jvbmc=");  // "wrong" in Base64, as the JAD holds passwords
    }

    @Test
    public void wrongPasswordShowsTheReasonOnTheWaitScreen() throws Exception {
        Phone.await(() -> WaitScreen.getMessage().startsWith("Wrong password"), 10000);

        assertEquals("Wrong password for carol.", WaitScreen.getMessage());
        assertEquals(-1, Twogo.getConnection().getState());
        assertTrue(GameCanvas.isScreen(WaitScreen.getInstance()));
    }
}
