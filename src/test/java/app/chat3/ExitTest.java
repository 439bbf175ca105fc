package app.chat3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Leaving the app logs out (a bare 0L) and closes the link. */
public class ExitTest extends LoggedInTest {

    @Test
    public void exitLogsOutAndClosesTheLink() throws Exception {
        Twogo.getInstance().destroyApp(true);
        awaitReceived("dave: 0L");
        assertEquals(-1, Twogo.getLink().getState());
    }
}
