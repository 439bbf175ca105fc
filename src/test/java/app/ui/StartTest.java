package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.ServerSocket;
import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import testutil.Phone;

/** V3 starts as MicroEmulator starts it: the "Logging In" wait screen, which '#' cancels. */
public class StartTest {

    @Test
    public void startShowsTheWaitScreenAndPoundCancels() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            ClientCase.boot(silent.getLocalPort());
            Phone.await(() -> GameCanvas.isScreen(WaitScreen.getInstance()), 10000);
            assertSame(Twogo.getMidletDisplay(), Phone.current());
            assertEquals("Logging In", WaitScreen.getMessage());

            Phone.press(Canvas.KEY_POUND);
            assertSame(Twogo.getMainScreen(), GameCanvas.getScreen());
            assertEquals(-1, Twogo.getConnection().getState());
        }
    }
}
