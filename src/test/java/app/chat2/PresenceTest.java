/*
 * Logs in and picks Away under Change Presence in the shortcut menu. It checks that P|B goes to
 * the server and reaches a logged-in peer, that presence code 'B' is stored, and that the main
 * menu returns.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import testutil.Phone;

/** Change Presence in the shortcut menu ('0') sends the chosen presence (P), which friends get. */
public class PresenceTest extends Rig {

    @Test
    public void presenceIsChangedFromTheShortcutMenu() throws Exception {
        login(null, null);
        try (Peer alice = new Peer("alice", "alice123")) {
            shortcut("Change Presence");
            assertSame(Twogo.presence, screen());
            open("Away");
            // Away goes out as presence code B.
            awaitReceived("P|B");
            Phone.await(() -> alice.lines.contains("P|B|bob;"), 5000);
            assertEquals('B', AppSettings.getPresenceCode());
            assertSame(Twogo.mainMenu, screen());
        }
    }
}
