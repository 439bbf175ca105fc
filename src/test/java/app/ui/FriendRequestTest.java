package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/**
 * Friend requests: one waiting at login is a row of the friends list, one made while logged in
 * asks in a dialog; and friends invited from the phonebook (Find Friends).
 */
public class FriendRequestTest extends ClientCase {

    @BeforeClass
    public static void start() throws Exception {
        startServer();
        Peer frank = new Peer("frank", "frank123");
        frank.send("RA|carol|Frank|Friends");
        Phone.await(() -> server.received().contains("frank: RA|carol|Frank|Friends"), 5000);
        logIn();
    }

    @Test
    public void acceptTheRequestRow() throws Exception {
        press(Canvas.KEY_NUM1);
        awaitScreen(Twogo.getMainScreen());
        Phone.await(() -> Twogo.getMainScreen().size() == 2, 5000);
        assertEquals("Frank", ((ListItem) Twogo.getMainScreen().getItem(1)).text);
        press(DOWN, LEFT, LEFT);
        awaitSent("RA|frank|Frank|Friends");
        Phone.await(() -> ContactRegistry.findContact("frank") != null, 5000);
        assertEquals(0, Twogo.getFriendRequestItems().size());
        press(RIGHT);
    }

    @Test
    public void rejectTheRequestDialog() throws Exception {
        Peer gina = new Peer("gina", "gina123");
        gina.send("RA|carol|Gina|Friends");
        awaitScreen(Twogo.getDialogScreen());
        Phone.await(() -> "gina".equals(Twogo.getFriendRequest().pendingFrom), 5000);
        assertEquals("Add Friend", Twogo.getDialogScreen().title);
        press(RIGHT);
        awaitSent("P|W|gina");
        assertNull(ContactRegistry.findContact("gina"));
    }

    @Test
    public void inviteFromThePhonebook() throws Exception {
        System.setProperty("phonebook", "src/test/resources/app/ui/phonebook.txt");
        press(Canvas.KEY_NUM2);
        Phone.await(() -> GameCanvas.getScreen() instanceof InviteScreen, 5000);
        BaseScreen invite = (BaseScreen) GameCanvas.getScreen();
        assertTrue(text(invite).contains("Frank Fox Zed Zulu Submit"));
        // A contact's row ticks it: its soft key says so, and the Submit button's label isn't dimmed.
        assertEquals("Select", invite.leftLabel());
        Image button = Image.createImage(80, 30);
        invite.getItem(invite.size() - 1).paint(button.getGraphics(), 0, 0, 80, false);
        int[] rgb = new int[80 * 30];
        button.getRGB(rgb, 0, 80, 0, 0, 80, 30);
        assertTrue(Arrays.stream(rgb).noneMatch(p -> (p & 0xffffff) == FontSet.getDisabledTextColor()));
        press(DOWN, LEFT, DOWN, LEFT);
        awaitSent("UIP|Zed Zulu\u0003555 123");
        awaitScreen(Twogo.getHomeScreen());
    }
}
