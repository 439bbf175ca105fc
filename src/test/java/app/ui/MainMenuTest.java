package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import testutil.Phone;

/**
 * The main menu's keys and rows open the screens they name; '0' opens the shortcut menu, whose last
 * entry switches the sound.
 */
public class MainMenuTest extends ClientCase {

    @Test
    public void numberKeysOpenTheNamedScreens() throws Exception {
        Screen[] screens = {Twogo.getMainScreen(), null, Twogo.getRoomsMenu(), Twogo.getGroupScreen(), Twogo.getProfileScreen(), Twogo.getNewsScreen(), Twogo.getCreditsMenu(), Twogo.getSettingsScreen()};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                press(Canvas.KEY_NUM1 + i);
                awaitScreen(screens[i]);
                press(RIGHT);
                awaitScreen(Twogo.getHomeScreen());
            }
        }
        awaitSent("SSI");
        awaitSent("MPG");
        assertEquals("Get GoCredits", Twogo.getCreditsMenu().title);
        assertEquals(4, Twogo.getCreditsMenu().size());
    }

    @Test
    public void aDimmedRowCanStillBeChosen() throws Exception {
        ListItem friends = (ListItem) Twogo.getHomeScreen().getItem(0);
        assertFalse(friends.active);
        press(UP, UP, LEFT);
        awaitScreen(Twogo.getMainScreen());
        press(RIGHT);
        awaitScreen(Twogo.getHomeScreen());
    }

    @Test
    public void profileLeadsToTheStarLevels() throws Exception {
        press(Canvas.KEY_NUM5);
        awaitScreen(Twogo.getProfileScreen());
        assertTrue(text(Twogo.getProfileScreen()), text(Twogo.getProfileScreen()).contains("GoCredits: 120"));
        press(LEFT);
        awaitScreen(Twogo.getStarLevelsScreen());
        press(RIGHT, RIGHT);
        awaitScreen(Twogo.getHomeScreen());
    }

    @Test
    public void theShortcutMenuSwitchesTheSound() throws Exception {
        assertTrue(AppInfo.getSoundOn());
        press(Canvas.KEY_NUM0, DOWN, DOWN, DOWN, DOWN, DOWN, LEFT);
        assertFalse(AppInfo.getSoundOn());
        assertEquals("Sound On", ChatResources.getMainMenuItems()[5]);
        assertEquals("0", RecordCache.getValue("alert").split("\\|")[8]);
        press(Canvas.KEY_NUM0, DOWN, DOWN, DOWN, DOWN, DOWN, LEFT);
        assertTrue(AppInfo.getSoundOn());
        assertEquals("Sound Off", ChatResources.getMainMenuItems()[5]);
    }

    @Test
    public void aSizeChangeOfTheHeightAloneMovesTheSoftKeys() throws Exception {
        int width = GameCanvas.getScreenWidth();
        int height = GameCanvas.getScreenHeight();
        int barTop = Screen.getBarTop();
        ((GameCanvas) Phone.current()).sizeChanged(width, height - 40);
        assertEquals(barTop - 40, Screen.getBarTop());
        ((GameCanvas) Phone.current()).sizeChanged(width, height);
    }
}
