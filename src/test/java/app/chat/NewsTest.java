package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** News the server has for alice (NIU, asked for at login) shows in the message screen. */
public class NewsTest extends ChatSession {

    @BeforeClass
    public static void logIn() throws Exception {
        logIn(accounts(data -> data + "news|alice|2024-06-01|New rooms|Two new rooms are open.\n"));
    }

    @Test
    public void newsShowsWithItsDateAndBody() throws Exception {
        InfoScreen news = Twogo.getInfoScreen();
        String expected = "New rooms \nDate: 2024-06-01 \n \nTwo new rooms are open. \n";
        // The title is set before the rows are added, so wait for the rows too.
        testutil.Phone.await(() -> "ChatApp News".equals(news.getTitle()) && expected.equals(rows(news)), 5000);
        assertEquals(expected, rows(news));
        assertFalse(Twogo.getNewsForm().unread);
        assertTrue(server.received().contains("alice: NIU"));
    }
}
