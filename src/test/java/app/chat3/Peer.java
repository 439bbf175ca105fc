package app.chat3;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import testutil.Phone;

/** Another account logged in to the stand-in server over a raw socket, as a second phone would be. */
final class Peer implements AutoCloseable {

    private final Socket socket;
    private final List<String> records = new ArrayList<>();

    Peer(int port, String user) throws Exception {
        socket = new Socket("localhost", port);
        // A read blocked for 30 seconds throws, which ends the reader thread quietly.
        socket.setSoTimeout(30000);
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null;) {
                    synchronized (records) {
                        // Stored lines lose their last character, so await prefixes are matched
                        // against the record without its end mark.
                        records.add(line.substring(0, line.length() - 1));
                    }
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        send("0L|" + user + "|" + user + "123|1|en|" + user + "|0|4|0");
        await("OK");
    }

    void send(String record) throws Exception {
        OutputStream out = socket.getOutputStream();
        out.write((record + ";\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Waits for a record received that starts with the given text, and returns it. */
    String await(String start) throws InterruptedException {
        // A one-element array carries the match out of the lambda, which cannot assign a local.
        String[] found = new String[1];
        Phone.await(() -> {
            synchronized (records) {
                // Records are never removed, so the earliest match is returned even if an earlier
                // await already returned it.
                for (String r : records) {
                    if (r.startsWith(start)) {
                        found[0] = r;
                        return true;
                    }
                }
                return false;
            }
        }, 10000);
        return found[0];
    }

    public void close() throws Exception {
        socket.close();
    }
}
