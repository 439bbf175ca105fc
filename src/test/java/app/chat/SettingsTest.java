/*
 * Drives the V1 settings screen: key '8' opens it, choosing a row flips a setting and the whole
 * settings record goes out as SES. Change Password checks the old password and the confirmation on
 * the phone before SPS is sent. Both tests run on the session state set up by ChatSession, which
 * they extend.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Settings: the server's SES fills them, a change goes back as SES; Change Password sends SPS. */
public class SettingsTest extends ChatSession {

    @Test
    public void switchingASettingSendsThemAll() throws Exception {
        assertTrue(Settings.isShowOffline());
        press("8");
        // The row text is passed as the failure message, so a mismatch shows what the screen held.
        assertTrue(rows(GameScreen.getScreen()), rows(GameScreen.getScreen()).contains("Show Offline Friends: Yes"));
        choose("Show Offline Friends");
        // The whole record is expected, not only the changed flag, so every other field's value is
        // asserted too.
        awaitSent("SES|0||1|0|0|1|0|1");
        assertFalse(Settings.isShowOffline());
        assertTrue(rows(GameScreen.getScreen()).contains("Show Offline Friends: No"));
    }

    @Test
    public void changePassword() throws Exception {
        press("8");
        choose("Change Password");
        // A wrong old password is caught on the phone, and the info screen appears before any SPS
        // is awaited.
        fill("wrong", "newpass1", "newpass1");
        assertSame(Twogo.getInfoScreen(), GameScreen.getScreen());
        assertTrue(rows(GameScreen.getScreen()).contains("Old Password Incorrect."));
        // 'L' leaves the message screen so the next attempt can fill the form again.
        press("L");
        fill("alice123", "newpass1", "newpass2");
        assertTrue(rows(GameScreen.getScreen()).contains("Passwords do not match."));
        press("L");
        fill("alice123", "newpass1", "newpass1");
        awaitSent("SPS|newpass1");
        // On success the new password is also kept in AppConfig under "pass", and the main menu
        // comes back.
        assertEquals("newpass1", AppConfig.get("pass"));
        assertSame(Twogo.getMainMenu(), GameScreen.getScreen());
    }

    /**
     * Chooses each of the three labels in order and types the text at the same index, then chooses
     * Submit.
     */
    private static void fill(String old, String password, String confirm) throws Exception {
        String[] labels = {"Old Password", "New Password", "Confirm Password"};
        String[] texts = {old, password, confirm};
        for (int i = 0; i < 3; i++) {
            choose(labels[i]);
            type(texts[i]);
        }
        choose("Submit");
    }
}
