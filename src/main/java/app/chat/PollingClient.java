/*
 * The connection over HTTP: every POST to httpAddr carries the records written since the last one
 * and brings back the records waiting for this session, named by the X-Session header the login's
 * answer gave. It polls every 2 seconds until closed or refused.
 */
package app.chat;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class PollingClient extends AppSettings {
    private StringBuffer outgoing = new StringBuffer();
    private String session;

    public void run() {
        send(loginLine);
        try {
            while (state != -1) {
                post();
                Thread.sleep(2000);
            }
        } catch (Exception e) {
            dropped("Unable to connect");
        }
    }

    private void post() throws IOException {
        String body;
        synchronized (this) {
            body = outgoing.toString();
            outgoing.setLength(0);
        }
        HttpConnection c = (HttpConnection) Connector.open(getHttpAddr());
        try {
            c.setRequestMethod(HttpConnection.POST);
            if (session != null) c.setRequestProperty("X-Session", session);
            OutputStream out = c.openOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (c.getHeaderField("X-Session") != null) session = c.getHeaderField("X-Session");
            readRecords(c.openInputStream());
        } finally {
            c.close();
        }
    }

    public synchronized void send(String record) {
        outgoing.append(record).append(";\n");
    }

    public void close() {
        state = -1;
    }
}
