package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import testutil.Phone;

/**
 * Friends and one-to-one chat: the friends list as the server sends it, its rows below the picture
 * in its title, a message written from a friend's row, the server's notice that she is away, her
 * answers in the same chat (a word too long for a line wrapped apart from the next), and opening
 * the chat from her row, which tells the server it was read and shows her location.
 */
public class ChatTest extends ClientCase {

    @Test
    public void chatWithAFriend() throws Exception {
        press(Canvas.KEY_NUM1);
        awaitScreen(Twogo.getMainScreen());
        ContactItem alice = ContactRegistry.findContact("alice").getItem();
        assertSame(alice, Twogo.getMainScreen().getItem(0));
        Phone.await(() -> "Out for lunch".equals(alice.line), 5000);
        Phone.await(() -> AppInfo.getIcon() != null, 5000);
        assertTrue(Twogo.getMainScreen().getContentTop() >= AppInfo.getIcon().getHeight());

        press(LEFT, DOWN, LEFT);
        type("hi alice", ChatResources.getSendCommand());
        awaitSent("M|alice|hi alice");
        ConversationForm chat = ContactRegistry.findContact("alice").chat.getChatForm();
        assertSame(chat, Twogo.getChatScreen());
        Phone.await(() -> text(chat).contains("alice is offline"), 5000);
        assertTrue(text(chat), text(chat).contains("carol: hi alice"));

        Peer peer = new Peer("alice", "alice123");
        peer.send("MO");
        peer.awaitLine("M|carol|hi alice;");
        peer.send("M|carol|hello carol");
        Phone.await(() -> text(chat).contains("Alice: hello carol"), 5000);
        assertEquals("hello carol", alice.line);
        // A word too long for a line is broken, and the word after it stays apart from its end.
        peer.send("M|carol|" + "a".repeat(60) + " ok");
        Phone.await(() -> text(chat).contains("a ok"), 5000);

        press(RIGHT, Canvas.KEY_NUM1);
        awaitScreen(Twogo.getMainScreen());
        press(LEFT, LEFT);
        awaitScreen(chat);
        awaitSent("RD|alice");
        Phone.await(() -> text(chat).contains("Location: Cape Town"), 5000);
    }

    @Test
    public void twoRequestsForOnePictureDrawBoth() throws Exception {
        Image[] drawn = new Image[2];
        ImageCache.requestImage(77L, 'T', into(drawn, 0));
        ImageCache.requestImage(77L, 'T', into(drawn, 1));
        Phone.await(() -> drawn[0] != null && drawn[1] != null, 5000);
    }

    /** A picture's place that keeps what is drawn into it. */
    private static GlyphSink into(Image[] drawn, int i) {
        return new GlyphSink() {
            public boolean isReady() {
                return drawn[i] != null;
            }

            public void drawGlyph(Image glyph, char type) {
                drawn[i] = glyph;
            }

            public void reset() {
                drawn[i] = null;
            }
        };
    }
}
