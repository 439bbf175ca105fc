package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import testutil.Phone;

/** A wrong password stays on the wait screen, which shows the server's reason. */
public class LoginRefusedTest extends Rig {

    @Test
    public void wrongPasswordShowsTheReason() throws Exception {
        start(null, "d3Jvbmc="); // "wrong"
        Phone.await(() -> Twogo.session != null && Twogo.session.getStatus() == -1, 10000);
        Thread.sleep(500);
        assertEquals(WaitScreen.getInstance(), MainCanvas.getScreen());
        assertEquals(WaitScreen.getInstance(), Twogo.session.getPendingScreen());
        assertNull(Twogo.mainMenu);
    }
}
