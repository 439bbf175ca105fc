/*
 * Exercises the logged-in home screen by key presses: number keys and rows open their screens and
 * RIGHT returns, the profile leads on to the star levels, and the '0' shortcut menu switches the
 * sound in memory, in the record store and on the server. The sound test then logs carol in from a
 * raw client, which ends V3's session. Choosing the main screen's row logs V3 in again and picks
 * up the server's setting. The last test shrinks only the height and checks that the soft-key bar
 * follows.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import testutil.Phone;

/**
 * The main menu's keys and rows open the screens they name; '0' opens the shortcut menu, whose last
 * entry switches the sound and sends it to the server, which gives it back at the next login.
 */
public class MainMenuTest extends ClientCase {

    @Test
    public void numberKeysOpenTheNamedScreens() throws Exception {
        // Index i is pressed as KEY_NUM1 + i, so the entries stand for keys 1 to 8; for example,
        // index 2 presses 3 and expects the rooms menu, and the null skips key 2.
        Screen[] screens = {Twogo.getMainScreen(), null, Twogo.getRoomsMenu(), Twogo.getGroupScreen(), Twogo.getProfileScreen(), Twogo.getNewsScreen(), Twogo.getCreditsMenu(), Twogo.getSettingsScreen()};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                press(Canvas.KEY_NUM1 + i);
                awaitScreen(screens[i]);
                press(RIGHT);
                awaitScreen(Twogo.getHomeScreen());
            }
        }
        // Opening the loop's screens made these requests; waiting after the loop only needs each
        // record to arrive by now, not before its screen showed.
        awaitSent("SSI");
        awaitSent("MPG");
        assertEquals("Get GoCredits", Twogo.getCreditsMenu().title);
        assertEquals(4, Twogo.getCreditsMenu().size());
    }

    @Test
    public void aDimmedRowCanStillBeChosen() throws Exception {
        // The friends row is drawn inactive, yet moving onto it and pressing LEFT still opens the
        // friends screen.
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
        // '0' opens the shortcut menu, and five DOWNs reach its sixth entry, the sound switch,
        // whose label sits at index 5 of the menu items.
        press(Canvas.KEY_NUM0, DOWN, DOWN, DOWN, DOWN, DOWN, LEFT);
        assertFalse(AppInfo.getSoundOn());
        assertEquals("Sound On", ChatResources.getMainMenuItems()[5]);
        // When the SES record is split on '|', only index 5 changes as the sound goes off and on
        // (0 here, then 1 below).
        assertEquals("0", RecordCache.getValue("alert").split("\\|")[8]);
        awaitSent("SES|0||1|0|0|1|0|1");
        press(Canvas.KEY_NUM0, DOWN, DOWN, DOWN, DOWN, DOWN, LEFT);
        assertTrue(AppInfo.getSoundOn());
        assertEquals("Sound Off", ChatResources.getMainMenuItems()[5]);
        awaitSent("SES|0||1|0|1|1|0|1");

        // A second login as carol ends this session and turns the sound off on the server, as
        // Settings on another phone would; logging in again takes it and relabels the entry.
        Peer other = new Peer("carol", "carol123");
        other.send("SES|0||1|0|0|1|0|1");
        other.send("SEG");
        other.awaitLine("SES|0||1|0|0|1|0|1;");
        // State -1, as after a cancelled or refused login, shows that the second login under
        // carol's name ended V3's session.
        Phone.await(() -> Twogo.getConnection().getState() == -1, 5000);
        press(Canvas.KEY_NUM1);
        awaitScreen(Twogo.getMainScreen());
        // On the main screen after the session ended, LEFT chooses its Log In row; the new login
        // receives the server's SES with the sound off.
        press(LEFT);
        Phone.await(() -> !AppInfo.getSoundOn(), 10000);
        assertEquals("Sound On", ChatResources.getMainMenuItems()[5]);
        awaitScreen(Twogo.getHomeScreen());
    }

    @Test
    public void aSizeChangeOfTheHeightAloneMovesTheSoftKeys() throws Exception {
        int width = GameCanvas.getScreenWidth();
        int height = GameCanvas.getScreenHeight();
        // Only the height drops by 40, so the bar top must move up by exactly 40; the second call
        // restores the size.
        int barTop = Screen.getBarTop();
        ((GameCanvas) Phone.current()).sizeChanged(width, height - 40);
        assertEquals(barTop - 40, Screen.getBarTop());
        ((GameCanvas) Phone.current()).sizeChanged(width, height);
    }
}
