package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import testutil.Phone;

/**
 * Get GoCredits lists the server's offers: an SMS offer goes to the SMS stand-in, a server offer
 * sends BU and shows the billing stand-in's unpaid answer (I), any other shows the SMS codes.
 */
public class CreditsTest extends Rig {

    @Test
    public void offersAreBoughtBySmsOrFromTheServerUnpaid() throws Exception {
        login(null, null);
        Phone.press('7');
        assertEquals("[50 credits by SMS, 100 credits, 20 credits, SMS by hand, Get GoCredits Manually]", rows().toString());
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            open("50 credits by SMS");
        } finally {
            System.setOut(out);
        }
        assertEquals("SMS to 31234: CREDITS 50", sms.toString().trim());
        assertSame(Twogo.creditsMenu, screen());

        open("100 credits");
        awaitReceived("BUP100");
        Phone.await(() -> Twogo.messageForm.isShown(), 5000);
        assertEquals("Get Credits", screen().title);
        assertTrue(rows().toString(), String.join(" ", rows()).contains("was not made"));
        Phone.press(RIGHT);
        assertSame(Twogo.creditsMenu, screen());

        open("Get GoCredits Manually");
        assertSame(Twogo.alertScreen, screen());
        assertTrue(rows().toString(), String.join(" ", rows()).endsWith("_31234_ for 50 GoCredits (R5.00)"));
    }
}
