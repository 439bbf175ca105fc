package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import testutil.Phone;

/**
 * News the server keeps for the user (NIU) is shown after login; Continue goes to the news list,
 * and Back from there to the main menu. The menu's News entry asks for the next item.
 */
public class NewsTest extends Rig {

    @Test
    public void newsIsShownAfterLoginAndTheNewsEntryAsksForMore() throws Exception {
        serve("news|erin|2024-05-02|Rooms|Two new rooms are open.");
        login("ZXJpbg==", "ZXJpbjEyMw=="); // erin / erin123
        Phone.await(() -> Twogo.messageForm.isShown(), 5000);
        assertTrue(screen().title.endsWith(" News"));
        Phone.await(() -> rows().size() > 3, 5000);
        assertEquals(Arrays.asList("Welcome", "Date: 2024-05-01", ""), rows().subList(0, 3));
        assertEquals("Welcome to the stand-in chat server. Your friends are waiting.", String.join(" ", rows().subList(3, rows().size())));
        Phone.press(RIGHT);
        assertSame(Twogo.newsForm, screen());
        Phone.press(RIGHT);
        assertSame(Twogo.mainMenu, screen());
        Phone.press('6');
        Phone.await(() -> Twogo.messageForm.isShown() && rows().size() > 3, 5000);
        assertEquals(Arrays.asList("Rooms", "Date: 2024-05-02", "", "Two new rooms are open."), rows());
        Phone.press(RIGHT);
        assertSame(Twogo.newsForm, screen());
        Phone.press(RIGHT);
        Phone.press('6');
        Phone.await(() -> Collections.frequency(server.received(), "erin: NIU") == 3, 5000);
        assertSame(Twogo.newsForm, screen());
        Phone.press(RIGHT);
        assertSame(Twogo.mainMenu, screen());
    }
}
