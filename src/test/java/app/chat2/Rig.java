package app.chat2;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.microedition.lcdui.TextBox;
import org.junit.AfterClass;
import server.ChatServer;
import testutil.Phone;

/**
 * Shared setup of the V2 job tests: the stand-in server on the shipped data, V2 logged in on the
 * phone, and the keys and commands a user presses.
 */
class Rig {

    static final int LEFT = -6, RIGHT = -7, DOWN = -2;

    static ChatServer server;

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Starts the server on the shipped data, or on a copy of it with the lines added. */
    static void serve(String... added) throws Exception {
        String path = "stubs/server/accounts.txt";
        if (added.length > 0) {
            List<String> data = new ArrayList<>(Files.readAllLines(Paths.get(path)));
            data.addAll(java.util.Arrays.asList(added));
            File file = File.createTempFile("accounts", ".txt");
            file.deleteOnExit();
            Files.write(file.toPath(), data);
            path = file.getPath();
        }
        server = ChatServer.start(0, path);
    }

    /** Starts V2 with the JAD's account (bob), its user or password replaced by the Base64 ones given; starts the server first if need be. */
    static void start(String user64, String pass64) throws Exception {
        if (server == null) serve();
        Map<String, String> attrs = new HashMap<>();
        attrs.put("sockAddr", "localhost:" + server.port());
        if (user64 != null) attrs.put("u", user64);
        if (pass64 != null) attrs.put("p", pass64);
        Phone.start("app.chat2.Twogo", "jad/v2.jad", attrs);
    }

    /** Logs V2 in, as start does, and waits for the main menu and the friends list. */
    static void login(String user64, String pass64) throws Exception {
        start(user64, pass64);
        Phone.await(() -> Twogo.mainMenu != null && received("MO") && BuddyRegistry.findBuddy("alice") != null, 10000);
    }

    /** True once the server got the record from the phone's user. */
    static boolean received(String record) {
        return server.received().contains(AppSettings.getUserName() + ": " + record);
    }

    static void awaitReceived(String record) throws InterruptedException {
        Phone.await(() -> received(record), 5000);
    }

    static BaseCanvas screen() {
        return (BaseCanvas) MainCanvas.getScreen();
    }

    /** The labels of the rows the current screen shows. */
    static List<String> rows() {
        return rows(screen());
    }

    static List<String> rows(BaseCanvas screen) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < screen.size(); i++) labels.add(String.valueOf(screen.getItemAt(i).label).trim());
        return labels;
    }

    /** Moves the selection to the row labelled label and presses the left soft key. */
    static void open(String label) {
        screen().selectIndex(rows().indexOf(label));
        Phone.press(LEFT);
    }

    /** Opens the Options list with the right soft key and chooses command. */
    static void choose(String command) {
        BaseCanvas screen = screen();
        Vector offered = new Vector(screen.commands);
        if (screen.getItemAt(screen.selectedIndex) != null) offered.addAll(screen.getItemAt(screen.selectedIndex).commands);
        Phone.press(RIGHT);
        for (int i = 0; i < offered.indexOf(command); i++) Phone.press(DOWN);
        Phone.press(LEFT);
    }

    /** Opens the shortcut menu with '0' and chooses label. */
    static void shortcut(String label) {
        Phone.press('0');
        for (int i = 0; i < java.util.Arrays.asList(ChatConstants.getShortcutItems()).indexOf(label); i++) Phone.press(DOWN);
        Phone.press(LEFT);
    }

    /** Writes text in the phone's text box that a command opened, and sends it. */
    static void write(String text) throws InterruptedException {
        Phone.await(() -> Phone.current() instanceof TextBox, 5000);
        TextBox box = (TextBox) Phone.current();
        box.setString(text);
        Twogo.textScreen.commandAction(ChatConstants.getSendCommand(), box);
    }

    /** Another user, logged in to the server over a plain socket. */
    static final class Peer implements AutoCloseable {
        final List<String> lines = Collections.synchronizedList(new ArrayList<>());
        private final Socket socket;

        Peer(String user, String pass) throws Exception {
            socket = new Socket("localhost", server.port());
            socket.setSoTimeout(20000);
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) lines.add(line);
                } catch (Exception e) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            send("0L|" + user + "|" + pass + "|0|0|" + user + "|0|0|0");
            Phone.await(() -> lines.contains("OK;"), 5000);
        }

        void send(String record) throws Exception {
            OutputStream out = socket.getOutputStream();
            out.write((record + ";\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        public void close() throws Exception {
            socket.close();
        }
    }
}
