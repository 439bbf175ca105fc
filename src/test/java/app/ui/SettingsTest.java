/*
 * Drives the settings screen, the shortcut menu's presence entry and the change-password form by
 * key presses. It checks the records that reach the server and the values the client stores. Each
 * test reaches its screen from the home screen with a number key.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import testutil.Phone;

/** Settings (SES), presence from the shortcut menu, and the password form with its checks. */
public class SettingsTest extends ClientCase {

    @Test
    public void settingsAreSavedAndSent() throws Exception {
        assertFalse(AppInfo.getShowTimestamps());
        press(Canvas.KEY_NUM8);
        awaitScreen(Twogo.getSettingsScreen());
        // Compared with the SES that MainMenuTest sees once the sound is back on, this record
        // differs only at index 7 when split on '|'.
        press(DOWN, DOWN, LEFT, DOWN, DOWN, DOWN, DOWN, LEFT);
        awaitSent("SES|0||1|0|1|1|1|1");
        awaitScreen(Twogo.getHomeScreen());
    }

    @Test
    public void presenceFromTheShortcutMenu() throws Exception {
        Peer alice = new Peer("alice", "alice123");
        // Four DOWNs reach the shortcut menu's fifth entry, one above the sound switch, which
        // opens the presence list; its second row sends P|B.
        press(Canvas.KEY_NUM0, DOWN, DOWN, DOWN, DOWN, LEFT);
        awaitScreen(BuddyListScreen.getForm());
        press(DOWN, LEFT);
        awaitSent("P|B");
        // alice, logged in before the change, gets the presence with carol's name appended, and
        // the client keeps the code as the char 'B'.
        alice.awaitLine("P|B|carol;");
        assertEquals('B', AppInfo.getPresenceCode());
        awaitScreen(Twogo.getHomeScreen());
    }

    @Test
    public void passwordNeedsTheOldOneAndAMatchingPair() throws Exception {
        press(Canvas.KEY_NUM8, DOWN, DOWN, DOWN, LEFT);
        ChangePasswordScreen form = Twogo.getPasswordScreen();
        awaitScreen(form);
        fill("wrong", "new1", "new1");
        awaitScreen(Twogo.getMessageScreen());
        assertTrue(text(Twogo.getMessageScreen()).contains("Old Password Incorrect."));
        press(LEFT);
        awaitScreen(form);
        // The old password is checked first; with it right, a mismatched pair still ends on the
        // message screen, and only the third fill sends SPS and changes the stored password.
        fill("carol123", "new1", "new2");
        assertTrue(text(Twogo.getMessageScreen()).contains("Passwords do not match."));
        press(LEFT);
        fill("carol123", "new1", "new1");
        awaitSent("SPS|new1");
        assertEquals("new1", AppInfo.getPassword());
        press(RIGHT);
        awaitScreen(Twogo.getSettingsScreen());
    }

    /** Writes the three fields of the password form from the top and submits it. */
    private static void fill(String old, String password, String confirm) throws Exception {
        // Three UPs move from the submit row back to the first field, so after a previous fill the
        // cursor goes from row 4 to row 1. Each LEFT opens a field's editor, and the last LEFT
        // presses the submit row.
        press(UP, UP, UP, LEFT);
        type(old, ChatResources.getDoneCommand());
        press(DOWN, LEFT);
        type(password, ChatResources.getDoneCommand());
        press(DOWN, LEFT);
        type(confirm, ChatResources.getDoneCommand());
        press(DOWN, LEFT);
    }
}
