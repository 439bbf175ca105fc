package app.chat3;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import javax.microedition.lcdui.TextBox;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import server.ChatServer;
import testutil.Phone;

/**
 * An account logged in to the stand-in server, with its friends. The server's data is the shipped
 * file plus frank and hal, who are no one's friends yet, and a second credit offer by SMS.
 */
public abstract class LoggedInTest {

    static ChatServer server;

    /** Starts the server; logIn does when it has not started. */
    static void serve() throws Exception {
        File data = File.createTempFile("accounts", ".txt");
        data.deleteOnExit();
        Files.write(data.toPath(), (Files.readString(Paths.get("stubs/server/accounts.txt"))
                + "account|frank|frank123|1006|Frank|Frank|Fisher|frank@example.com|Male|Durban|1|0|0|0|\n"
                + "account|hal|hal123|1008|Hal|Hal|Hill|hal@example.com|Male|Durban|1|0|0|0|\n"
                + "offer|o|35678|30|CREDITS 30|R3.00|30 credits by SMS\n").getBytes());
        server = ChatServer.start(0, data.getPath());
    }

    /** Logs in as user (password user + "123") and waits for the main menu after the first-run data. */
    static void logIn(String user) throws Exception {
        if (server == null) {
            serve();
        }
        Base64.Encoder b64 = Base64.getEncoder();
        Phone.start("app.chat3.Twogo", "jad/v4.jad", Map.of("sockAddr", "localhost:" + server.port(),
                "u", b64.encodeToString(user.getBytes()), "p", b64.encodeToString((user + "123").getBytes())));
        Phone.await(() -> server.received().contains(user + ": MO") && server.received().stream().anyMatch(r -> r.startsWith(user + ": W|")), 15000);
    }

    /** dave, unless a test class hides this with its own start. */
    @BeforeClass
    public static void start() throws Exception {
        logIn("dave");
    }

    /** Each test starts on the main menu. */
    @Before
    public void toMenu() {
        SceneCanvas.showScene(Twogo.getMenuScreen());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    static BaseScreen screen() {
        return (BaseScreen) SceneCanvas.currentScene();
    }

    /** Selects the item of the current screen whose text starts with the given text and fires it. */
    static void choose(String text) {
        BaseScreen screen = screen();
        for (int i = 0; i < screen.size(); i++) {
            if (screen.getItem(i).text.startsWith(text)) {
                screen.selectItem(i);
                Phone.press(-5);
                return;
            }
        }
        throw new AssertionError(text + " not on " + screen.text);
    }

    /** Runs a command of the current screen through its left soft key (and its Options list). */
    static void command(String name) {
        Phone.press(-6);
        if ("Options".equals(screen().text)) {
            choose(name);
        }
    }

    /** Fires the text input with the given label and types the text into its text box. */
    static void type(String label, String text) throws InterruptedException {
        choose(label);
        TextInput input = (TextInput) screen().getItem(screen().cursor);
        Phone.await(() -> Phone.current() instanceof TextBox, 5000);
        TextBox box = (TextBox) Phone.current();
        box.setString(text);
        input.commandAction(null, box);
        Phone.await(() -> Phone.current() == SceneCanvas.getCanvas(), 5000);
    }

    static void awaitReceived(String record) throws InterruptedException {
        Phone.await(() -> server.received().contains(record), 5000);
    }

    /** The text of the current screen's items, joined as the wrapped lines were split. */
    static String shown() {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < screen().size(); i++) {
            all.append(screen().getItem(i).text).append(screen().getItem(i) instanceof AppInfo ? "" : "\n");
        }
        return all.toString();
    }

    /** Waits a while for the current screen to show the text. */
    static void assertShows(String text) throws InterruptedException {
        try {
            Phone.await(() -> shown().contains(text), 5000);
        } catch (AssertionError e) {
            assertTrue(shown(), shown().contains(text));
        }
    }

    static long count(String record) {
        return server.received().stream().filter(record::equals).count();
    }
}
