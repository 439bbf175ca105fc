/*
 * The one connection to the chat server. open keeps the login record, start runs the connection
 * on its own thread: it connects, sends the login and hands every line it reads to
 * handleLine. A record goes out as its fields joined by the separator, then ";" and a newline.
 * The answer to the login decides the session: "OK" starts it, "NO" shows the reason on the wait
 * screen and ends the connection. The addresses default to the JAD attributes sockAddr and
 * httpAddr; stored ones, set through the setters, win.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ChatConnection implements Runnable {

    public static char separator = '|';
    private static String socketAddress;
    private static String dnsAddress;
    private static String ipAddress;
    private static String httpAddress;

    /**
     * Set once this connection's first session is up, so a later login on it skips the
     * one-time requests.
     */
    public boolean ready;
    /**
     * -1 closed or failed, 0 logging in, 1 logged in.
     */
    public int state;
    public String label;
    public String login;
    public boolean force;

    public static char getSeparator() {
        return separator;
    }

    public static String getSocketAddress() {
        if (socketAddress == null) {
            socketAddress = Twogo.getInstance().appProperty("sockAddr", -87, 3);
        }
        return socketAddress;
    }

    public static void setSocketAddress(String address) {
        socketAddress = address;
    }

    public static String getDnsAddress() {
        return dnsAddress;
    }

    public static void setDnsAddress(String address) {
        dnsAddress = address;
    }

    public static String getIpAddress() {
        return ipAddress;
    }

    public static void setIpAddress(String address) {
        ipAddress = address;
    }

    public static String getHttpAddress() {
        if (httpAddress == null) {
            httpAddress = Twogo.getInstance().appProperty("httpAddr", -87, 3);
        }
        return httpAddress;
    }

    public static void setHttpAddress(String address) {
        httpAddress = address;
    }

    public int getState() {
        return state;
    }

    public void open(String label, String login, boolean force) {
        this.label = label;
        this.login = login;
        this.force = force;
    }

    /**
     * Shows the label on the wait screen, then runs the connection.
     */
    public void start() {
        WaitScreen.showMessage(label);
        new Thread(this).start();
    }

    public abstract void close();

    /**
     * Sends one record, given without its terminator.
     */
    public abstract void send(String record);

    public void sendCommand(String code, String field) {
        send(code + separator + field);
    }

    public void sendTagged(String code, String name, String body) {
        send(code + separator + name + separator + body);
    }

    public void sendRequest(String code, String a, String b, String c) {
        sendFields(new String[] {code, a, b, c});
    }

    public void sendRequest(String code, String a, String b, String c, String d) {
        sendFields(new String[] {code, a, b, c, d});
    }

    public void sendFields(String[] fields) {
        StringBuffer record = new StringBuffer(fields[0]);
        for (int i = 1; i < fields.length; i++) {
            record.append(separator).append(fields[i]);
        }
        send(record.toString());
    }

    /**
     * Reads UTF-8 lines up to the end of the stream, or until the connection is closed, and
     * handles each.
     */
    public void readLines(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && state != -1; b = in.read()) {
            if (b == '\n') {
                handleLine(new String(line.toByteArray(), "UTF-8"));
                line.reset();
            } else {
                line.write(b);
            }
        }
    }

    /**
     * Handles one line as read, with its ";". Until the login is answered only OK and NO count;
     * after it every line goes to the dispatcher.
     */
    public void handleLine(String line) {
        if (state == 0) {
            if (line.startsWith("OK")) {
                state = 1;
                Twogo.getInstance().initSession();
            } else if (line.startsWith("NO")) {
                fail(StringUtil.replaceSeparator(line.substring(3, line.length() - 1)));
            }
            return;
        }
        Log.write(line);
    }

    /**
     * Ends the connection, unless it was closed already, and tells the user why on the wait
     * screen.
     */
    public void fail(String reason) {
        if (state != -1) {
            close();
            WaitScreen.showMessage(reason);
        }
    }
}
