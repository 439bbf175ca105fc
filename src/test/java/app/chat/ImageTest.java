package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import testutil.Phone;

/**
 * Own picture: the profile's number (ZD) is its key. Once logged in, the home screen asks for it
 * as a thumbnail (IG, T), which comes in chunks and is shown there. A full-size picture (M) shows
 * a download screen while its chunks come.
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

    @Test
    public void downloadScreenShowsItsBar() throws Exception {
        LoadingScreen.show(2, "Downloading", Twogo.getMainMenu());
        LoadingScreen.advance();
        Image shot = Image.createImage(GameScreen.getScreenWidth(), GameScreen.getScreenHeight());
        LoadingScreen.getInstance().paintContent(shot.getGraphics());
        // The bar's left edge, above the soft-key bar.
        int[] edge = new int[Screen.iconY];
        shot.getRGB(edge, 0, 1, Screen.marginLeft, 0, 1, Screen.iconY);
        assertTrue(Arrays.stream(edge).anyMatch(c -> (c & 0xffffff) == GameConfig.getIconHeight()));
    }
}
