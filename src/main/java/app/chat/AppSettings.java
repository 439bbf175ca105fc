/*
 * The connection to the chat server, whichever transport carries it, and its settings: the
 * addresses (stored values win; the JAD attributes sockAddr and httpAddr give the defaults) and
 * the field separator. A record goes out as its fields joined by the separator, then ';' and a line
 * break. Each line that comes in is the login answer (OK, or NO with the reason, after which the
 * server closes) or a record for CommandParser. A connection lost after login logs in again.
 */
package app.chat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AppSettings implements Runnable {
    private static String sockAddr;
    private static String sockDnsAddr;
    private static String sockIpAddr;
    private static String httpAddr;

    public boolean reconnecting;
    /**
     * -1 closed or lost, 0 logging in, 1 logged in.
     */
    protected int state = -1;
    protected String loginLine;

    public static char getSeparator() {
        return '|';
    }

    public static String getSockAddr() {
        return sockAddr != null ? sockAddr : Twogo.getInstance().appProperty("sockAddr", -87, 1);
    }

    public static void setSockAddr(String addr) { sockAddr = addr; }

    public static String getSockDnsAddr() { return sockDnsAddr; }

    public static void setSockDnsAddr(String addr) { sockDnsAddr = addr; }

    public static String getSockIpAddr() { return sockIpAddr; }

    public static void setSockIpAddr(String addr) { sockIpAddr = addr; }

    public static String getHttpAddr() {
        return httpAddr != null ? httpAddr : Twogo.getInstance().appProperty("httpAddr", -87, 1);
    }

    public static void setHttpAddr(String addr) { httpAddr = addr; }

    public void prepare(String status, String loginLine, boolean manual) {
        this.loginLine = loginLine;
        state = 0;
        MessageScreen.setMessage(status);
    }

    public void start() {
        new Thread(this).start();
    }

    public int getState() {
        return state;
    }

    public abstract void send(String record);

    public abstract void close();

    public void sendCommand(String code) {
        send(code);
    }

    public void sendWithArgument(String code, String arg) {
        sendFields(new String[] {code, arg});
    }

    public void sendToTarget(String code, String target, String payload) {
        sendFields(new String[] {code, target, payload});
    }

    public void sendRequest(String code, String a, String b) {
        sendFields(new String[] {code, a, b});
    }

    public void sendRequest(String code, String a, String b, String c) {
        sendFields(new String[] {code, a, b, c});
    }

    public void sendRequestWithGroup(String code, String a, String b, String c, String group) {
        sendFields(new String[] {code, a, b, c, group});
    }

    public void sendFields(String[] fields) {
        StringBuffer sb = new StringBuffer(fields[0]);
        for (int i = 1; i < fields.length; i++) {
            sb.append(getSeparator()).append(fields[i]);
        }
        send(sb.toString());
    }

    // Reads lines up to the end of the stream and hands each one, with its ';', to receive.
    protected void readRecords(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            if (b != '\n') {
                line.write(b);
            } else if (line.size() > 0) {
                receive(new String(line.toByteArray(), "UTF-8"));
                line.reset();
            }
        }
    }

    protected void receive(String line) {
        if (line.equals("OK;")) {
            state = 1;
            Twogo.getInstance().startSession();
        } else if (line.startsWith("NO" + getSeparator())) {
            close();
            MessageScreen.setMessage(StringUtil.expandPlaceholders(line.substring(3, line.length() - 1)));
        } else {
            CommandParser.handle(line);
        }
    }

    // The connection ended without close: failed to connect, refused, or lost.
    protected void dropped(String reason) {
        boolean wasLoggedIn = state == 1;
        if (state == -1) return;
        state = -1;
        if (wasLoggedIn) {
            Twogo.getInstance().connect();
            Twogo.getConnection().reconnecting = true;
        } else {
            MessageScreen.setMessage(reason);
        }
    }
}
