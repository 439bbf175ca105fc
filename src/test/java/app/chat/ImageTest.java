package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import testutil.Phone;

/**
 * Own picture: the profile's number (ZD) is its key. Once logged in, the home screen asks for it
 * as a thumbnail (IG, T), which comes in chunks and is shown there.
 */
public class ImageTest extends ChatSession {

    @Test
    public void ownPictureIsAskedForAndShown() throws Exception {
        press("2");
        choose("From Phonebook"); // with no phonebook: the home screen, under a message
        awaitSent("IG|1001|T");
        Phone.await(() -> Twogo.getMainScreen().hasImage(), 5000);
        press("L");
        assertSame(Twogo.getMainScreen(), GameScreen.getScreen());
        assertEquals(32, GameScreen.getScreen().getItem(0).image.getWidth());
        assertEquals(Settings.getUserName(), GameScreen.getScreen().getItem(0).text);
    }
}
