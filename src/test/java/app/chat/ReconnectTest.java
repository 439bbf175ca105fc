package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import testutil.Phone;

/** A connection lost after login logs in again by itself, as the profile's user, without asking for the friends again. */
public class ReconnectTest extends ChatSession {

    @Test
    public void lostConnectionLogsInAgain() throws Exception {
        new Peer("alice");
        Phone.await(() -> count("alice: MO") == 2, 10000);
        assertEquals(1, count("?: 0L|alice@chat|alice123|v1|en|alice|0|V1GO|0"));
        assertEquals(1, count("alice: SUL"));
        assertEquals(1, count("alice: RGE"));
        assertSame(Twogo.getMainMenu(), GameScreen.getScreen());
        assertEquals(1, Twogo.getConnection().getState());
    }

    private static long count(String record) {
        return server.received().stream().filter(record::equals).count();
    }
}
