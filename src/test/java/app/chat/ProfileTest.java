/*
 * Opens My Profile with key 5 and checks each profile line the server sent, and that opening it
 * sends SSI and MPG. It then opens the star levels from the stars row and walks back with R, first
 * to the profile and then to the main menu.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** My Profile shows the profile the server sent (ZD); its stars row opens the star levels. */
public class ProfileTest extends ChatSession {

    @Test
    public void profileAndStarLevels() throws Exception {
        press("5");
        String profile = rows(GameScreen.getScreen());
        for (String line : new String[] {"Name: alice@chat", "Nickname: Alice", "Location: Cape Town", "Level: Amateur", "GoCredits: 50", "Stars: 12"}) {
            assertTrue(line + " in " + profile, profile.contains(line));
        }
        awaitSent("SSI");
        awaitSent("MPG");
        // The row is chosen by its whole text, so it must read exactly "Stars: 12".
        choose("Stars: 12");
        assertSame(Twogo.getStarsScreen(), GameScreen.getScreen());
        assertTrue(rows(GameScreen.getScreen()).contains("Novice\nAmateur\nSenior\n"));
        press("R");
        assertSame(Twogo.getProfileScreen(), GameScreen.getScreen());
        press("R");
        assertEquals(Twogo.getMainMenu(), GameScreen.getScreen());
    }
}
