/*
 * Drives the GoCredits menu by key presses against the test server and checks each offer's
 * outcome: a request notice on the news screen, two unpaid answers in the alert display, the
 * manual help text, and an SMS captured from standard output. Each step goes back to the menu,
 * which keeps its cursor on the row last chosen. So DOWN reaches row 2, two more DOWNs reach row
 * 4, and UP then reaches row 3.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import testutil.Phone;

/**
 * GoCredits: the server's offers, one bought by SMS (to the SMS stand-in), one from the server,
 * whose unpaid answers show one at a time, the manual help, and an SMS offer at another number.
 */
public class CreditsTest extends ClientCase {

    @Test
    public void buyBySmsAndFromTheServer() throws Exception {
        press(Canvas.KEY_NUM7);
        GoCreditsMenu menu = Twogo.getCreditsMenu();
        awaitScreen(menu);
        assertEquals("50 credits by SMS 100 credits 30 credits by SMS Get GoCredits Manually ", text(menu));

        press(LEFT);
        awaitScreen(Twogo.getNewsScreen());
        assertTrue(text(Twogo.getNewsScreen()), text(Twogo.getNewsScreen()).contains("A request has been sent for 50 to be added"));
        press(LEFT);
        awaitScreen(menu);

        press(DOWN, LEFT, LEFT);
        // Waiting for exactly two BUP100 records from carol shows the choice sent the request
        // twice before the alert is read.
        Phone.await(() -> server.received().stream().filter(r -> r.equals("carol: BUP100")).count() == 2, 5000);
        awaitScreen(Twogo.getAlertDisplay());
        assertTrue(text(Twogo.getAlertDisplay()).contains("Payment for 100 credits (R10.00) was not made"));
        // One unpaid answer shows in the alert while the other waits in the recent messages; LEFT
        // brings it into the same alert and empties the queue.
        Phone.await(() -> Twogo.getRecentMessages().size() == 1, 5000);
        press(LEFT);
        Phone.await(() -> Twogo.getRecentMessages().isEmpty() && GameCanvas.isScreen(Twogo.getAlertDisplay()), 5000);
        press(LEFT);
        awaitScreen(menu);

        press(DOWN, DOWN, LEFT);
        awaitScreen(Twogo.getAlertDisplay());
        assertTrue(text(Twogo.getAlertDisplay()), text(Twogo.getAlertDisplay()).contains("_31234_ for 50 GoCredits (R5.00)"));

        press(LEFT);
        awaitScreen(menu);
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            press(UP, LEFT);
            awaitScreen(Twogo.getNewsScreen());
        } finally {
            System.setOut(out);
        }
        assertTrue(sms.toString(), sms.toString().contains("SMS to 35678: CREDITS 30"));
    }
}
