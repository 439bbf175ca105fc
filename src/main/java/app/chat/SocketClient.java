/*
 * The connection over a TCP socket: sockAddr first, then sockDNSAddr and sockIPAddr when set. It
 * sends the login line, then reads records until the server closes the connection.
 */
package app.chat;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Tries each socket address in turn, skipping null or empty ones and stopping at the first that
 * opens; if none opens, run reports "Unable to connect", otherwise any return or IOException from
 * reading ends with "Connection lost". send is synchronized so records from several threads don't
 * interleave; it writes each one as UTF-8 with ";\n" appended and flushes it. Failures in send are
 * dropped silently, including a call made before run has opened the stream. close sets state to -1
 * before closing the socket.
 */
public class SocketClient extends AppSettings {
    private StreamConnection connection;
    private OutputStream out;

    public void run() {
        String[] addrs = {getSockAddr(), getSockDnsAddr(), getSockIpAddr()};
        for (int i = 0; i < addrs.length && connection == null; i++) {
            if (addrs[i] == null || addrs[i].length() == 0) continue;
            try {
                connection = (StreamConnection) Connector.open("socket://" + addrs[i]);
            } catch (IOException e) {
            }
        }
        if (connection == null) {
            dropped("Unable to connect");
            return;
        }
        try {
            out = connection.openOutputStream();
            send(loginLine);
            readRecords(connection.openInputStream());
        } catch (IOException e) {
        }
        dropped("Connection lost");
    }

    public synchronized void send(String record) {
        try {
            out.write((record + ";\n").getBytes("UTF-8"));
            out.flush();
        } catch (Exception e) {
        }
    }

    public void close() {
        state = -1;
        try {
            connection.close();
        } catch (Exception e) {
        }
    }
}
