/*
 * The connection over a TCP socket: sockAddr first, then sockDNSAddr and sockIPAddr when set.
 */
package app.ui;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class SocketConnection extends ChatConnection {

    private StreamConnection socket;
    private OutputStream out;

    public void run() {
        String[] addresses = {getSocketAddress(), getDnsAddress(), getIpAddress()};
        // Addresses are tried in order, skipping null ones and swallowing open failures; the loop
        // stops once a socket opens or state leaves 0, for example after close sets it to -1.
        for (int i = 0; i < addresses.length && socket == null && state == 0; i++) {
            if (addresses[i] != null) {
                try {
                    socket = (StreamConnection) Connector.open("socket://" + addresses[i]);
                } catch (Exception e) {
                }
            }
        }
        if (socket == null) {
            fail("Unable to connect");
            return;
        }
        try {
            InputStream in = socket.openInputStream();
            // out must be set before send, which writes to it; the login record goes out before
            // any line is read.
            out = socket.openOutputStream();
            send(login);
            readLines(in);
        } catch (Exception e) {
        }
        // Reached whenever reading ends, normally or by exception, so every end of the read loop
        // is reported the same way.
        fail("Connection lost");
    }

    /**
     * Synchronized so records from different threads never interleave; each is written as UTF-8
     * ending in ";\n".
     */
    public synchronized void send(String record) {
        try {
            out.write((record + ";\n").getBytes("UTF-8"));
            out.flush();
        } catch (Exception e) {
            fail("Connection lost");
        }
    }

    public void close() {
        // State -1 is set first, so a running connect loop stops and connectWith treats this
        // connection as unusable.
        state = -1;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
        }
    }
}
