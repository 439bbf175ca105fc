/*
 * Checks the Get GoCredits screen on key 7 against a logged-in session whose account data gets one
 * extra offer. One test picks the server-bought offer and expects the info screen to report it not
 * made, with the balance unchanged. One reads captured standard output to see each SMS offer go to
 * its own number. One checks that the by-hand offer lists its SMS codes on the info screen.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/** GoCredits: offers come as CDS; 't' is bought from the server (BU, answered unpaid), 'o' by SMS, others by hand. */
public class CreditsTest extends ChatSession {

    @BeforeClass
    public static void logIn() throws Exception {
        // The appended line adds "30 credits by SMS" at number 35678, which the menu lists fourth,
        // before the manual entry; the SMS test relies on its number differing from the 31234 of
        // the first SMS offer.
        logIn(accounts(data -> data + "offer|o|35678|30|CREDITS 30|R3.00|30 credits by SMS\n"));
    }

    @Test
    public void buyingFromTheServerShowsItsUnpaidAnswer() throws Exception {
        press("7");
        assertEquals("50 credits by SMS\n100 credits\n20 credits, SMS by hand\n30 credits by SMS\nGet GoCredits Manually\n", rows(GameScreen.getScreen()));
        choose("100 credits");
        awaitSent("BUP100");
        Phone.await(() -> GameScreen.getScreen() == Twogo.getInfoScreen(), 5000);
        assertEquals("Get Credits", GameScreen.getScreen().getTitle());
        assertTrue(rows(GameScreen.getScreen()).contains("not made"));
        // The unpaid answer leaves the balance where the profile set it, 50.
        assertEquals(50, Settings.credits);
    }

    @Test
    public void smsOfferGoesToTheSmsSender() throws Exception {
        PrintStream out = System.out;
        // System.out is swapped for a buffer so the SMS lines the app prints can be read later;
        // the finally block puts it back even when an assertion inside fails.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            press("7");
            choose("50 credits by SMS");
            assertTrue(rows(GameScreen.getScreen()).contains("A request has been sent"));
            // An offer at another number is sent there, not on the first number's connection.
            onTheMainMenu();
            press("7");
            choose("30 credits by SMS");
        } finally {
            System.setOut(out);
        }
        // Both checks run after System.out is restored; the screen rows are joined to the log only
        // to explain a failure.
        assertTrue(log + rows(GameScreen.getScreen()), log.toString().contains("SMS to 31234: CREDITS 50"));
        assertTrue(log.toString(), log.toString().contains("SMS to 35678: CREDITS 30"));
    }

    @Test
    public void otherOffersListTheSmsCodes() throws Exception {
        press("7");
        choose("SMS by hand");
        assertSame(Twogo.getInfoScreen(), GameScreen.getScreen());
        assertTrue(rows(GameScreen.getScreen()), rows(GameScreen.getScreen()).contains("_31234_ for 50 GoCredits"));
    }
}
