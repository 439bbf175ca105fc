package app.chat;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.UnaryOperator;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import server.ChatServer;
import testutil.Phone;

/** Setup shared by V1's job tests: the stand-in server on a free port, V1 logged in to it as alice. */
public abstract class ChatSession {
    protected static ChatServer server;

    @BeforeClass
    public static void logIn() throws Exception {
        logIn("stubs/server/accounts.txt");
    }

    static void logIn(String dataFile) throws Exception {
        server = ChatServer.start(0, dataFile);
        startPhone();
    }

    /** A copy of the server's data file, changed by edit. */
    static String accounts(UnaryOperator<String> edit) throws Exception {
        File data = File.createTempFile("accounts", ".txt");
        data.deleteOnExit();
        Files.writeString(data.toPath(), edit.apply(Files.readString(new File("stubs/server/accounts.txt").toPath())));
        return data.getPath();
    }

    static void startPhone() throws Exception {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("sockAddr", "127.0.0.1:" + server.port());
        Phone.start("app.chat.Twogo", "jad/v1.jad", attrs);
        // Carol's note (NT) comes last in the answer to SUL.
        Phone.await(() -> Settings.getLoggedIn() && ListItem.find("carol") != null && ListItem.find("carol").text.endsWith("Studying")
                && server.received().contains("alice: MO"), 15000);
    }

    @Before
    public void onTheMainMenu() {
        GameScreen.setScreen(Twogo.getMainMenu());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Presses keys: digits, '*' and '#' as they are; L and R the soft keys; U, D and F up, down and fire. */
    static void press(String keys) {
        for (char k : keys.toCharArray()) {
            Phone.press(k == 'L' ? -6 : k == 'R' ? -7 : k == 'U' ? -1 : k == 'D' ? -2 : k == 'F' ? -5 : k);
        }
    }

    /**
     * Presses the keys on a screen made as high as the given number of the list's first rows, and
     * gives the cursor and top after each key.
     */
    static String pressOnShortScreen(Screen list, int rows, String keys) {
        int width = GameScreen.getScreenWidth(), height = GameScreen.getScreenHeight();
        Graphics g = Image.createImage(width, height).getGraphics();
        GameScreen.setSize(width, height - Screen.iconY + Screen.getContentTop() + rows * list.getItem(0).paint(g, 0, 0, width, false), true, false);
        StringBuilder seen = new StringBuilder();
        for (char key : keys.toCharArray()) {
            press(String.valueOf(key));
            GameScreen.getBaseCanvas().serviceRepaints();
            seen.append(list.cursor).append(list.top).append(' ');
        }
        GameScreen.setSize(width, height, true, false);
        return seen.toString();
    }

    /** Waits until the server has received the record from alice. */
    static void awaitSent(String record) throws InterruptedException {
        Phone.await(() -> server.received().contains("alice: " + record), 5000);
    }

    static void awaitScreen(Screen screen) throws InterruptedException {
        Phone.await(() -> GameScreen.getScreen() == screen, 5000);
    }

    /** The texts of the screen's rows, one a line. */
    static String rows(Screen screen) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < screen.size(); i++) s.append(screen.getItem(i).text).append('\n');
        return s.toString();
    }

    /** Moves the cursor to the first row holding the text and chooses it with the left soft key. */
    static void choose(String text) {
        select(text);
        press("L");
    }

    static void select(String text) {
        Screen screen = GameScreen.getScreen();
        for (int i = 0; i < screen.size(); i++) {
            if (screen.getItem(i).text.contains(text)) {
                screen.setSelected(i);
                return;
            }
        }
        throw new AssertionError(text + " not in\n" + rows(screen));
    }

    /** Opens the options menu (left soft key, or '0' for the shortcut menu) and picks the entry. */
    static void option(String opener, String label) throws ReflectiveOperationException {
        ListBase screen = (ListBase) GameScreen.getScreen();
        boolean single = opener.equals("L") && screen.leftLabel().equals(label);
        press(opener);
        if (single) return;
        Field menu = ListBase.class.getDeclaredField("menu");
        menu.setAccessible(true);
        int i = ((Vector) menu.get(screen)).indexOf(label);
        if (!screen.menuOpen || i < 0) throw new AssertionError(label + " not in the menu of " + screen.getTitle());
        screen.menuCursor = i;
        press("L");
    }

    /** Types the text into the phone's editor showing and confirms it with its OK command. */
    static void type(String text) throws Exception {
        Phone.await(() -> Phone.current() instanceof TextBox, 5000);
        TextBox box = (TextBox) Phone.current();
        box.setString(text);
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        listener.setAccessible(true);
        commands.setAccessible(true);
        for (Object c : (Vector) commands.invoke(box)) {
            if (((Command) c).getCommandType() == Command.OK) {
                ((CommandListener) listener.invoke(box)).commandAction((Command) c, box);
                Phone.await(() -> Phone.current() != box, 5000);
                return;
            }
        }
    }

    /** Another user logged in to the server over a plain socket; records it receives are kept without ';'. */
    static final class Peer {
        final List<String> received = new CopyOnWriteArrayList<>();
        private final OutputStream out;

        Peer(String user) throws Exception {
            Socket socket = new Socket("127.0.0.1", server.port());
            socket.setSoTimeout(30000);
            out = socket.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Thread reader = new Thread(() -> {
                try {
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        received.add(line.substring(0, line.length() - 1));
                    }
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            send("0L|" + user + "|" + user + "123|c|l|" + user + "|0|k|1");
            Phone.await(() -> received.contains("OK"), 5000);
        }

        void send(String record) throws Exception {
            out.write((record + ";\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        void await(String record) throws InterruptedException {
            Phone.await(() -> received.contains(record), 5000);
        }
    }
}
