package app.chat2;

import org.junit.Test;

/** Ending the MIDlet logs out (0L) and closes the session. */
public class ExitTest extends Rig {

    @Test
    public void exitLogsOut() throws Exception {
        login(null, null);
        Twogo.instance.destroyApp(true);
        awaitReceived("0L");
        org.junit.Assert.assertEquals(-1, Twogo.session.getStatus());
    }
}
