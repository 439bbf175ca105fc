/*
 * Each test starts on the main menu as dave, logged in once for the class, drives a menu path by
 * key presses, and checks the current screen, the server's records and values kept in AppState,
 * RecordCache and Labels; what one test changes stays for the next.
 */
package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import testutil.Phone;

/** The main menu's screens, the profile, presence, password, settings, credits and a display resize, as dave. */
public class MenuTest extends LoggedInTest {

    @Test
    public void numberKeysOpenTheScreensTheEntriesNameAndBackReturns() throws Exception {
        // Ordered as the menu's entries, so key '1' + i must open screens[i]; the entry's text
        // labels a failing assertSame.
        Object[] screens = {Twogo.getContacts(), Twogo.getSearchScreen(), Twogo.getRoomsScreen(), Twogo.getActiveChatsScreen(),
            Twogo.getStatusScreen(), Twogo.getNewsScreen(), Twogo.getCreditsScreen(), SettingsScreen.getInstance()};
        assertTrue(Twogo.getMenuScreen().getItem(0).visible);
        for (int i = 0; i < screens.length; i++) {
            Phone.press('1' + i);
            assertSame(Twogo.getMenuScreen().getItem(i).text, screens[i], SceneCanvas.currentScene());
            Phone.press(-7);
            assertSame(Twogo.getMenuScreen(), SceneCanvas.currentScene());
        }
        // Visiting the screens sent MPG, a second NIU after the login's, and one SSI.
        awaitReceived("dave: MPG");
        Phone.await(() -> count("dave: NIU") == 2, 5000);
        assertEquals(1, count("dave: SSI"));
    }

    @Test
    public void zeroOpensTheShortcutMenuOnAnyScreenAndItsEntriesDoWhatTheyName() throws Exception {
        Phone.press('2');
        Phone.press('0');
        assertShows("My Profile\nChatly Rooms\nActive Chats\nGet GoCredits\nChange Presence\nSound Off\n");
        // Back returns to the screen the shortcut menu was opened on.
        Phone.press(-7);
        assertSame(Twogo.getSearchScreen(), SceneCanvas.currentScene());
        Phone.press('0');
        for (int i = 0; i < 5; i++) {
            Phone.press(-2);
        }
        Phone.press(-1);
        Phone.press(-6);
        assertSame(SettingsScreen.getInstance(), SceneCanvas.currentScene());
        Phone.press(-7);
        assertSame(Twogo.getSearchScreen(), SceneCanvas.currentScene());

        // Matched to the first four labels of Labels.getMainMenuItems(), so each shortcut entry is
        // chosen by its current label and must open the screen at the same index.
        Object[] screens = {Twogo.getStatusScreen(), Twogo.getRoomsScreen(), Twogo.getActiveChatsScreen(), Twogo.getCreditsScreen()};
        for (int i = 0; i < screens.length; i++) {
            Phone.press('0');
            choose(Labels.getMainMenuItems()[i]);
            assertSame(screens[i], SceneCanvas.currentScene());
        }
        Phone.press('0');
        // Sound Off clears alert flag 8, writes '0' at index 16 of the stored alert string and
        // relabels the entry Sound On, which undoes all three.
        choose("Sound Off");
        assertFalse(AppState.getAlertFlags()[8]);
        assertEquals('0', RecordCache.get("alert").charAt(16));
        Phone.press('0');
        choose("Sound On");
        assertTrue(AppState.getAlertFlags()[8]);
        assertEquals("Sound Off", Labels.getMainMenuItems()[5]);
    }

    @Test
    public void myProfileShowsTheProfileAndPictureAndItsLevelOpensTheStars() throws Exception {
        Phone.press('5');
        awaitReceived("dave: IG|1004|T");
        // Opening the profile requests dave's picture with IG; the first item becomes a PhotoItem
        // once a 32-pixel-wide image is set.
        Phone.await(() -> screen().getItem(0) instanceof PhotoItem && screen().getItem(0).image.getWidth() == 32, 5000);
        awaitReceived("dave: MPG");
        Thread.sleep(500); // the profile (ZD) that SSI asks for shows it again
        assertShows("Dave (dave)\n");
        assertShows("Level: Novice\nStars: 0\nPoints: 10, credits: 0");

        choose("Level");
        assertSame(Twogo.getStarsScreen(), SceneCanvas.currentScene());
        assertShows("Novice\nAmateur");
        Phone.press(-7);
        assertSame(Twogo.getStatusScreen(), SceneCanvas.currentScene());
    }

    @Test
    public void aChangeOfTheDisplaysHeightAloneLaysTheScreensOut() {
        int width = SceneCanvas.getScreenWidth();
        int height = SceneCanvas.getScreenHeight();
        int content = GameScene.getContentHeight();
        SceneCanvas canvas = (SceneCanvas) SceneCanvas.getCanvas();
        // Only the height changes, and content height must shrink by as much, e.g. 400 to 360; the
        // finally restores the size for later tests.
        canvas.sizeChanged(width, height - 40);
        try {
            assertEquals(content - 40, GameScene.getContentHeight());
        } finally {
            canvas.sizeChanged(width, height);
        }
    }

    @Test
    public void changingPresenceSendsItAndTheProfileShowsIt() throws Exception {
        Phone.press('8');
        choose("Change Presence");
        // Away is sent as P|B, the app stays on settings, and the profile then shows the new
        // presence.
        choose("Away");
        awaitReceived("dave: P|B");
        assertSame(SettingsScreen.getInstance(), SceneCanvas.currentScene());
        Phone.press(-7);
        Phone.press('5');
        assertShows("Away");
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordThenSendsTheNewOne() throws Exception {
        Phone.press('8');
        choose("Change Password");
        type("Old", "dave000");
        type("New", "dave456");
        type("Confirm", "dave456");
        choose("Submit");
        // A wrong old password is refused on the phone: only one SPS record is sent in the whole
        // test.
        assertShows("Old Password Incorrect.");
        Phone.press(-7);
        // Only Old is retyped after back; the New and Confirm fields keep their text.
        type("Old", "dave123");
        choose("Submit");

        awaitReceived("dave: SPS|dave456");
        assertEquals(1, server.received().stream().filter(r -> r.startsWith("dave: SPS")).count());
        assertEquals("dave456", RecordCache.get("pass"));
        assertSame(SettingsScreen.getInstance(), SceneCanvas.currentScene());
    }

    @Test
    public void settingsShowTheServersValuesAndSendEachChange() throws Exception {
        Phone.press('8');
        assertShows("Text Colour: Default\nFont Size: Medium\nAuto Login: On");
        choose("Font Size");
        // Each change sends the whole settings record; the font size moves from Medium to Large.
        awaitReceived("dave: SES|0||1|0|0|2|0|1");
        assertShows("Font Size: Large");

        // Saved credentials are put in first so the test can see Auto Login Off remove them.
        RecordCache.put("uname", "dave");
        RecordCache.put("pass", "dave123");
        choose("Auto Login");
        awaitReceived("dave: SES|0||1|0|0|2|0|0");
        assertShows("Auto Login: Off");
        assertNull(RecordCache.get("uname"));
        assertNull(RecordCache.get("pass"));
    }

    @Test
    public void creditsAreBoughtFromTheServerOrBySmsAndStayUnpaid() throws Exception {
        Phone.press('7');
        choose("100 credits");
        awaitReceived("dave: BUP100");
        Phone.await(() -> SceneCanvas.currentScene() == Twogo.getDisplayScreen(), 5000);
        assertShows("Payment for 100 credits (R10.00) was not made");
        Phone.press(-7);

        // SMS sends are printed to System.out, so output is captured for the two offers and
        // restored in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            choose("50 credits by SMS");
            assertShows("A request has been sent for 50 to be added to your account.");
            Phone.press(-7);
            // Comes from the extra offer line LoggedInTest adds to the server data.
            choose("30 credits by SMS");
        } finally {
            System.setOut(out);
        }
        assertTrue(sms.toString(), sms.toString().contains("SMS to 31234: CREDITS 50"));
        assertTrue(sms.toString(), sms.toString().contains("SMS to 35678: CREDITS 30"));
        Phone.press(-7);

        choose("20 credits, SMS by hand");
        assertShows("SMS the words *Chatterly* *credits* to: _31234_ for 50 GoCredits (R5.00)");
        // Only the first purchase contacts the server; the SMS and by-hand entries send no BU
        // record.
        assertEquals(1, server.received().stream().filter(r -> r.startsWith("dave: BU")).count());
    }
}
