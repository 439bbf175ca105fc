/*
 * Logs in against a temporary copy of the shared accounts file that holds one extra news item. The
 * welcome item shows in the alert after login, key 6 from the home screen brings the added item,
 * and a further key 6 finds no more news and stays on the news screen.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/**
 * News the server keeps for erin shows after her login; the news screen is where it returns. The
 * main menu's News entry asks for the next item.
 */
public class NewsTest extends ClientCase {

    @BeforeClass
    public static void start() throws Exception {
        // A temporary copy leaves the shared file untouched and is deleted when the JVM exits.
        File data = File.createTempFile("accounts", ".txt");
        data.deleteOnExit();
        Files.writeString(data.toPath(), Files.readString(Path.of("stubs/server/accounts.txt")) + "news|erin|2024-05-02|Rooms|Two new rooms are open.\n");
        dataFile = data.getPath();
        // The replaced u and p pairs make this login a different account's; the NIU count below is
        // taken under erin's name.
        logIn("u", "ZXJpbg==", "p", "ZXJpbjEyMw==");
    }

    @Test
    public void newsShowsAfterLoginAndTheNewsEntryAsksForMore() throws Exception {
        awaitScreen(Twogo.getAlertDisplay());
        assertEquals("Chatline News", Twogo.getAlertDisplay().title);
        Phone.await(() -> text(Twogo.getAlertDisplay()).endsWith("Your friends are waiting. "), 5000);
        assertEquals("Welcome Date: 2024-05-01 Welcome to the stand-in chat server. Your friends are waiting. ", text(Twogo.getAlertDisplay()));
        press(LEFT);
        awaitScreen(Twogo.getNewsScreen());
        press(RIGHT, Canvas.KEY_NUM6);
        Phone.await(() -> text(Twogo.getAlertDisplay()).endsWith("Two new rooms are open. "), 5000);
        assertEquals("Rooms Date: 2024-05-02 Two new rooms are open. ", text(Twogo.getAlertDisplay()));
        press(LEFT);
        awaitScreen(Twogo.getNewsScreen());
        press(RIGHT, Canvas.KEY_NUM6);
        // Three NIU records come from one at login and one for each key 6; the third finds no
        // item, so the news screen stays in front.
        Phone.await(() -> Collections.frequency(server.received(), "erin: NIU") == 3, 5000);
        awaitScreen(Twogo.getNewsScreen());
        press(RIGHT);
        awaitScreen(Twogo.getHomeScreen());
    }
}
