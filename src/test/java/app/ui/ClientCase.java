package app.ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import runtime.BaseCanvas;
import server.ChatServer;
import testutil.Phone;

/**
 * Shared setup of the V3 tests: the stand-in server on a free port with the test accounts, V3
 * logged in (as carol unless the JAD's u and p are replaced) and on its main menu, the keys a user
 * presses, and raw clients of other users.
 */
abstract class ClientCase {

    static final int LEFT = -6;
    static final int RIGHT = -7;
    static final int UP = -1;
    static final int DOWN = -2;

    static ChatServer server;
    static String dataFile = "src/test/resources/app/ui/accounts.txt";

    /** Starts the server and V3, whose JAD attributes the given pairs replace, and logs carol in. */
    static void logIn(String... attributes) throws Exception {
        if (server == null) {
            startServer();
        }
        boot(server.port(), attributes);
        // A first login gets its startup data unasked; the server's GO (keep the go code) ends it.
        Phone.await(() -> Twogo.getHomeScreen() != null && ContactRegistry.findContact("alice") != null && !AppInfo.hasGoCodeChanged(), 10000);
    }

    /** Starts V3 against a server on the port; the given pairs replace its JAD attributes. */
    static void boot(int port, String... attributes) throws Exception {
        Map<String, String> jad = new HashMap<>();
        jad.put("sockAddr", "localhost:" + port);
        for (int i = 0; i < attributes.length; i += 2) {
            jad.put(attributes[i], attributes[i + 1]);
        }
        Phone.start("app.ui.Twogo", "jad/v3.jad", jad);
    }

    /** Logs carol in; a test class that needs more first has a start of its own, which hides this. */
    @BeforeClass
    public static void start() throws Exception {
        logIn();
    }

    static void startServer() throws Exception {
        server = ChatServer.start(0, dataFile);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Presses the keys in turn on the canvas, once it is back in front. */
    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            Phone.await(() -> Phone.current() instanceof BaseCanvas, 5000);
            Phone.press(key);
        }
    }

    /** Writes the text in the phone's open text editor and chooses its command. */
    static void type(String text, Command command) throws InterruptedException {
        Phone.await(() -> Phone.current() instanceof TextBox, 5000);
        TextBox editor = (TextBox) Phone.current();
        editor.setString(text);
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, editor);
    }

    /** Waits until the server has the record from carol. */
    static void awaitSent(String record) throws InterruptedException {
        Phone.await(() -> server.received().contains("carol: " + record), 5000);
    }

    static void awaitScreen(Screen screen) throws InterruptedException {
        Phone.await(() -> GameCanvas.isScreen(screen), 5000);
    }

    /** The text of the screen's lines and rows, one space between them. */
    static String text(BaseScreen screen) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < screen.size(); i++) {
            FormItem item = screen.getItem(i);
            all.append(item instanceof TextWrapper ? ((TextWrapper) item).text : item instanceof ListItem ? ((ListItem) item).text : "").append(' ');
        }
        return all.toString().replaceAll("\\s+", " ");
    }

    /** Another user's client: logs in over a raw socket and keeps every line it is sent. */
    static final class Peer {
        final List<String> lines = Collections.synchronizedList(new ArrayList<>());
        private final PrintStream out;

        Peer(String user, String password) throws Exception {
            Socket socket = new Socket("127.0.0.1", server.port());
            socket.setSoTimeout(60000);
            out = new PrintStream(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        lines.add(line);
                    }
                } catch (Exception e) {
                    // the socket closed or timed out
                }
            });
            reader.setDaemon(true);
            reader.start();
            send("0L|" + user + "|" + password + "|3|en|" + user + "|0|1|0");
            awaitLine("OK;");
        }

        void send(String record) {
            out.print(record + ";\n");
            out.flush();
        }

        void awaitLine(String line) throws InterruptedException {
            Phone.await(() -> lines.contains(line), 5000);
        }
    }
}
