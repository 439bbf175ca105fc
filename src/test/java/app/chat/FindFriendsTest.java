package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import testutil.Phone;

/** Find Friends: an unknown name brings the server's search form (FT..FB), filled and sent back; the phonebook invite (UIP). */
public class FindFriendsTest extends ChatSession {

    @Test
    public void unknownNameBringsTheServersForm() throws Exception {
        press("2");
        choose("Username");
        type("zed");
        choose("Add Friend");
        awaitSent("RA|zed|zed|Friends");
        Phone.await(() -> GameScreen.getScreen() == ServerForm.getInstance() && rows(ServerForm.getInstance()).contains("[ Search ]"), 5000);
        assertEquals("Find Friends", ServerForm.getInstance().getTitle());
        assertTrue(rows(ServerForm.getInstance()).startsWith("No user is named zed."));
        choose("Name");
        type("car");
        choose("Search");
        awaitSent("FS|car");
        Phone.await(() -> rows(ServerForm.getInstance()).contains("[ Add Friend ]"), 5000);
        assertTrue(rows(ServerForm.getInstance()).startsWith("Found: carol (Carol)"));
        choose("Add Friend");
        awaitSent("FA|carol");
    }

    @Test
    public void phonebookInviteSendsTheChosenContacts() throws Exception {
        File book = File.createTempFile("phonebook", ".txt");
        book.deleteOnExit();
        Files.writeString(book.toPath(), "Mum,0821234567\nBob Brown,1002\nSam,0831112222\n");
        System.setProperty("phonebook", book.getPath());
        press("2");
        choose("From Phonebook");
        assertSame(PhonebookScreen.getInstance(), GameScreen.getScreen());
        choose("Mum");
        choose("Sam");
        choose("[ Submit ]");
        awaitSent("UIP|Mum\u00030821234567|Sam\u00030831112222");
        assertSame(Twogo.getSearchScreen(), GameScreen.getScreen());
    }
}
