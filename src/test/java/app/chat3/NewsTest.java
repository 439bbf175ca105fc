package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Phone;

/** News: erin's news comes at login; the news screen asks again and goes back while it waits. */
public class NewsTest extends LoggedInTest {

    @BeforeClass
    public static void start() throws Exception {
        logIn("erin");
    }

    /** Starts where the login left the phone. */
    @Override
    public void toMenu() {
    }

    @Test
    public void newsShowsAtLoginAndTheNewsScreenAsksForMore() throws Exception {
        Phone.await(() -> SceneCanvas.currentScene() == Twogo.getDisplayScreen(), 5000);
        assertEquals("Talkly News", screen().text);
        assertShows("Welcome");
        assertShows("Date: 2024-05-01");
        assertShows("Welcome to the stand-in chat server.");
        Phone.press(-7);
        assertSame(Twogo.getNewsScreen(), SceneCanvas.currentScene());
        Phone.press(-7);
        assertSame(Twogo.getMenuScreen(), SceneCanvas.currentScene());

        Phone.press('6');
        Phone.await(() -> count("erin: NIU") == 2, 5000);
        Phone.press(-7);
        assertSame(Twogo.getMenuScreen(), SceneCanvas.currentScene());
    }
}
