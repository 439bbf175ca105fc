/*
 * Checks the main menu on the shared session: each digit key opens the screen titled by its item
 * and R comes back, and each entry of the key-0 shortcut menu opens its screen. It also checks
 * that a height-only sizeChanged resizes the screen and that the shortcut menu switches the sound
 * off and on again.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The main menu's keys 1 to 8 and the shortcut menu on key 0 open their screens; the screen follows a resize. */
public class MainMenuTest extends ChatSession {

    @Test
    public void digitKeysOpenTheirScreens() throws Exception {
        String[] titles = Labels.getMainMenuItems();
        // Key i+1 opens the item at titles[i]; for example key 1 must show titles[0], and R must
        // return to the same main menu object.
        for (int i = 0; i < titles.length; i++) {
            press(String.valueOf(i + 1));
            assertEquals(titles[i], GameScreen.getScreen().getTitle());
            press("R");
            assertSame(titles[i], Twogo.getMainMenu(), GameScreen.getScreen());
        }
        awaitSent("NIU");
        // Walking all the screens must send SSI exactly once in total.
        testutil.Phone.await(() -> server.received().stream().filter(r -> r.equals("alice: SSI")).count() == 1, 5000);
    }

    @Test
    public void shortcutMenuOpensItsScreens() throws Exception {
        String[] titles = Labels.getMainMenuItems();
        String[][] entries = {{"My Profile", "My Profile"}, {titles[2], titles[2]}, {"Active Chats", "Active Chats"},
            {"Get GoCredits", "Get GoCredits"}, {"Change Presence", "Change Presence"}};
        for (String[] e : entries) {
            press("1");
            // Each shortcut is taken from the friends list's key-0 menu, and the main menu is set
            // directly afterwards so the next round starts from it.
            option("0", e[0]);
            assertEquals(e[1], GameScreen.getScreen().getTitle());
            GameScreen.setScreen(Twogo.getMainMenu());
        }
    }

    @Test
    public void aHeightChangeAloneResizesTheScreen() {
        int width = GameScreen.getScreenWidth(), height = GameScreen.getScreenHeight();
        ((GameScreen) GameScreen.getBaseCanvas()).sizeChanged(width, height - 40);
        int resized = GameScreen.getScreenHeight();
        // The original size is restored before the assertion, so a failure does not leave the
        // screen 40 pixels shorter.
        GameScreen.setSize(width, height, true, false);
        assertEquals(height - 40, resized);
    }

    @Test
    public void shortcutMenuSwitchesTheSound() throws Exception {
        // Sound is alert flag 8; switching it off also rewrites the stored alert setting, which
        // then holds "|0|".
        assertTrue(Settings.getAlertFlags()[8]);
        option("0", "Sound Off");
        assertFalse(Settings.getAlertFlags()[8]);
        assertTrue(AppConfig.get("alert").contains("|0|"));
        option("0", "Sound On");
        assertTrue(Settings.getAlertFlags()[8]);
    }
}
