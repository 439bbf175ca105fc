package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testutil.Phone;

/**
 * Pictures come as IG chunks for an IG request: a thumbnail ('T') is cached, a picture ('M')
 * downloads behind the progress screen. (No screen of V1 asks for one yet: the caller is missing.)
 */
public class ImageTest extends ChatSession {

    @Test
    public void thumbnailIsAssembledAndCached() throws Exception {
        ImageCache.requestImage(new Long(1002), 'T', Twogo.getMainScreen());
        awaitSent("IG|1002|T");
        Phone.await(() -> Twogo.getMainScreen().hasImage() && ImageCache.isCached(new Long(1002)), 5000);
        Twogo.getMainScreen().clearImage();
        ImageCache.requestImage(new Long(1002), 'T', Twogo.getMainScreen());
        assertTrue(Twogo.getMainScreen().hasImage());
        assertEquals(1, server.received().stream().filter(r -> r.startsWith("alice: IG|1002")).count());
    }

    @Test
    public void pictureDownloadsBehindTheProgressScreen() throws Exception {
        ImageCache.requestImage(new Long(1003), 'M', Twogo.getLogger());
        awaitSent("IG|1003|M");
        Phone.await(() -> Twogo.getLogger().hasImage(), 5000);
        assertEquals(Twogo.getMainMenu(), GameScreen.getScreen());
        assertTrue(!ImageCache.isCached(new Long(1003)));
    }
}
