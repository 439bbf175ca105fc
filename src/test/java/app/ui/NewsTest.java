package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/** News the server keeps for erin shows after her login; the news screen is where it returns. */
public class NewsTest extends ClientCase {

    @BeforeClass
    public static void start() throws Exception {
        dataFile = "stubs/server/accounts.txt";
        logIn("u", "ZXJpbg==", "p", "ZXJpbjEyMw==");
    }

    @Test
    public void newsShowsAfterLogin() throws Exception {
        awaitScreen(Twogo.getAlertDisplay());
        assertEquals("Chatline News", Twogo.getAlertDisplay().title);
        Phone.await(() -> text(Twogo.getAlertDisplay()).endsWith("Your friends are waiting. "), 5000);
        assertEquals("Welcome Date: 2024-05-01 Welcome to the stand-in chat server. Your friends are waiting. ", text(Twogo.getAlertDisplay()));
        press(LEFT);
        awaitScreen(Twogo.getNewsScreen());
    }
}
