package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        Image shot = Image.createImage(GameScreen.getScreenWidth(), GameScreen.getScreenHeight());
        LoadingScreen.getInstance().paintContent(shot.getGraphics());
        // The bar's left edge shows above the soft-key bar, and its "0%" starts 3 pixels inside it:
        // the two columns after the edge hold only the bar's border and fill.
        int x = Screen.marginLeft, h = Screen.iconY, border = GameConfig.getOutlineColor();
        int[] edge = new int[3 * h];
        shot.getRGB(edge, 0, 3, x, 0, 3, h);
        boolean shown = false;
        for (int r = 0; r < h; r++) {
            if ((edge[3 * r] & 0xffffff) != border) continue;
            shown = true;
            for (int k = 1; k < 3; k++) {
                int c = edge[3 * r + k] & 0xffffff;
                assertTrue("row " + r, c == border || c == GameConfig.getFillColor());
            }
        }
        assertTrue(shown);
    }
}
