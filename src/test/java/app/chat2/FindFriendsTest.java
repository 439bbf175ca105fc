package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.TextBox;
import org.junit.Test;
import testutil.Phone;

/**
 * Find Friends: a name sends RA (none while it is empty) and reaches that user as a friend request
 * (CCS); From Phonebook sends the marked contacts (UIP), whose number reaches its user the same way.
 */
public class FindFriendsTest extends Rig {

    @Test
    public void nameAndPhonebookReachTheUser() throws Exception {
        serve("account|yan|yan123|1010|yan|Yan|Young|yan@example.com|Male|Durban|1|0|0|0|",
                "account|xu|xu123|1011|xu|Xu|Xin|xu@example.com|Female|Durban|1|0|0|0|"); // strangers to bob
        System.setProperty("phonebook", "src/test/resources/app/chat2/phonebook.txt");
        login(null, null);
        try (Peer yan = new Peer("yan", "yan123"); Peer xu = new Peer("xu", "xu123")) {
            Phone.press('2');
            assertSame(Twogo.searchScreen, screen());
            open("Search");
            assertSame(Twogo.searchScreen, screen());
            open("Username:");
            Phone.await(() -> Phone.current() instanceof TextBox, 5000);
            TextBox box = (TextBox) Phone.current();
            box.setString("yan");
            Twogo.searchScreen.commandAction(ChatConstants.getDoneCommand(), box);
            Phone.await(() -> Phone.current() != box, 5000);
            open("Search");
            awaitReceived("RA|yan|yan|Friends");
            Phone.await(() -> yan.lines.contains("CCS|Friends|Bob|bob;"), 5000);
            assertEquals(1, server.received().stream().filter(r -> r.startsWith("bob: RA|")).count());

            Phone.press(RIGHT);
            Phone.press('2');
            open("From Phonebook");
            open("Xu");
            open("Submit");
            awaitReceived("UIP|Xu\u00031011");
            assertSame(Twogo.searchScreen, screen());
            Phone.await(() -> xu.lines.contains("CCS|Friends|Bob|bob;"), 5000);
        }
    }
}
