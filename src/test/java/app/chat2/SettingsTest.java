/*
 * Starts the server with a settings line for bob and checks that the rows key '8' shows come from
 * it. It then toggles two rows and checks that the full SES record is sent back each time.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import org.junit.Test;
import testutil.Phone;

/** Settings shows the settings the server sent at login (SES); a change sends them all back. */
public class SettingsTest extends Rig {

    @Test
    public void settingsComeFromTheServerAndGoBack() throws Exception {
        serve("settings|bob|0||0|0|0|2|1|0");
        login(null, null);
        Phone.await(() -> AppSettings.getFontSize() == 2, 5000);
        Phone.press('8');
        assertSame(Twogo.notifications, screen());
        assertEquals(Arrays.asList("Notify: No", "Listener: No", "Sound: No", "Font Size: Large", "Extended History: Yes", "Cache Images: No"), rows());
        open("Notify: No");
        // Only the third field changes, from 0 to 1, and the rest repeat the server's values.
        awaitReceived("SES|0||1|0|0|2|1|0");
        open("Font Size: Large");
        // Font size goes from 2, shown as Large, to 0, shown as Small, and the earlier Notify
        // change stays in the record.
        awaitReceived("SES|0||1|0|0|0|1|0");
        assertEquals("Font Size: Small", rows().get(3));
        Phone.press(RIGHT);
        assertSame(Twogo.mainMenu, screen());
    }
}
