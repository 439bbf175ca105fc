/*
 * The socket link: it connects to sockAddr, then to sockDNSAddr and sockIPAddr when set, and
 * reads the records line by line.
 */
package app.chat3;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Tries the three socket addresses in order and keeps the first that opens, while state stays 0.
 * It then sends loginPacket and hands the input stream to readRecords. write ends each record with
 * ";\n" in UTF-8, and close closes the connection after the base close.
 */
public class DirectSession extends MessageLink {

    private StreamConnection connection;
    private InputStream in;
    private OutputStream out;

    protected void exchange() throws Exception {
        String[] addresses = { AppSettings.getSockAddr(), AppSettings.getSockDNSAddr(), AppSettings.getSockIPAddr() };
        Exception failure = null;
        // A null address is skipped; a failed open only keeps its exception and moves on to the
        // next address.
        for (int i = 0; connection == null && state == 0 && i < addresses.length; i++) {
            try {
                if (addresses[i] != null) {
                    connection = (StreamConnection) Connector.open("socket://" + addresses[i]);
                }
            } catch (Exception e) {
                failure = e;
            }
        }
        // Throws only when some open failed and none connected; if every address is null, exchange
        // returns without sending anything.
        if (failure != null && connection == null) {
            throw failure;
        }
        if (connection == null) {
            return;
        }
        in = connection.openInputStream();
        out = connection.openOutputStream();
        write(loginPacket);
        readRecords(in);
    }

    /**
     * Synchronized so the bytes of two records written from different threads cannot mix on out.
     */
    protected synchronized void write(String record) throws Exception {
        out.write((record + ";\n").getBytes("UTF-8"));
        out.flush();
    }

    public void close() {
        super.close();
        try {
            connection.close();
        } catch (Exception e) {
        }
    }
}
