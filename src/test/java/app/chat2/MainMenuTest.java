/*
 * Checks V2's main menu after a single login that every test in the class shares. The key helper
 * backs out to the menu with the right soft key when another screen is shown, so each key press
 * starts from the menu. The first test walks keys 2 to 8 this way and checks the screen each one
 * opens. The second test toggles the sound through the shortcut menu and checks both the in-memory
 * flag and the stored alert record.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/**
 * The main menu's rows and keys 1 to 8 open the screens the rows name; Back returns to the menu.
 * The shortcut menu's last entry switches the sound.
 */
public class MainMenuTest extends Rig {

    @BeforeClass
    public static void logIn() throws Exception {
        login(null, null);
    }

    /** Presses the key on the main menu. */
    private static void key(char key) {
        // Only one back press is made, so the assert below fails if a screen needs more than one.
        if (screen() != Twogo.mainMenu) Phone.press(RIGHT);
        assertSame(Twogo.mainMenu, screen());
        Phone.press(key);
    }

    @Test
    public void keysOpenTheScreensTheRowsName() throws Exception {
        assertEquals("Friends", Twogo.mainMenu.getItemAt(0).label);
        // Waits until erin is known, so the friends list already holds her row when it opens.
        Phone.await(() -> BuddyRegistry.findBuddy("erin") != null, 5000);
        assertSame(Twogo.mainMenu, screen());
        Phone.press(LEFT); // its first row, selected
        assertSame(Twogo.buddyList, screen());
        assertTrue(rows().toString(), rows().contains("Alice") && rows().contains("Erin"));
        key('2');
        assertSame(Twogo.searchScreen, screen());
        key('3');
        assertSame(Twogo.roomList, screen());
        assertTrue(rows().toString(), rows().contains("The Lobby (0)") && rows().contains("Music Room (0)"));
        key('4');
        assertSame(Twogo.contactsScreen, screen());
        key('5');
        assertEquals("zapchat Stars", screen().title);
        // Opening the Stars screen makes the phone send both SSI and MPG.
        awaitReceived("SSI");
        awaitReceived("MPG");
        key('6');
        assertSame(Twogo.newsForm, screen());
        key('7');
        assertSame(Twogo.creditsMenu, screen());
        assertEquals("100 credits", screen().getItemAt(1).label);
        key('8');
        assertSame(Twogo.notifications, screen());
    }

    @Test
    public void shortcutMenuSwitchesTheSound() throws Exception {
        assertTrue(AppSettings.getAlertFlags()[8]);
        shortcut("Sound Off");
        assertFalse(AppSettings.getAlertFlags()[8]);
        // The alert record is split on '|', and its field 8 reads "0" once the sound is off,
        // matching index 8 of getAlertFlags.
        assertEquals("0", RecordStoreCache.getValue("alert").split("\\|")[8]);
        shortcut("Sound On");
        assertTrue(AppSettings.getAlertFlags()[8]);
        // After switching back on, the sixth shortcut entry reads Sound Off again, so the label
        // follows the state.
        assertEquals("Sound Off", ChatConstants.getShortcutItems()[5]);
    }
}
