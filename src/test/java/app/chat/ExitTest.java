package app.chat;

import org.junit.Test;

/** Leaving the app logs out (0L) and closes the connection. */
public class ExitTest extends ChatSession {

    @Test
    public void destroyLogsOut() throws Exception {
        Twogo.getInstance().destroyApp(true);
        awaitSent("0L");
        testutil.Phone.await(() -> Twogo.getConnection().getState() == -1, 5000);
    }
}
