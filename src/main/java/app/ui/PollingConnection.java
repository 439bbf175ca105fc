/*
 * The connection over HTTP: each POST to httpAddr carries the records queued since the last one
 * and brings back the records waiting for this session. The answer to the login names the session
 * (X-Session), sent on every later POST; while logged in, a POST goes every 2 seconds.
 */
package app.ui;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class PollingConnection extends ChatConnection {

    private StringBuffer queue = new StringBuffer();
    private String session;
    private HttpConnection http;

    public void run() {
        send(login);
        try {
            while (state != -1) {
                post();
                if (state == 0) {
                    fail("Unable to connect");
                }
                Thread.sleep(2000);
            }
        } catch (Exception e) {
            fail("Connection lost");
        }
    }

    private void post() throws Exception {
        String body;
        synchronized (this) {
            body = queue.toString();
            queue.setLength(0);
        }
        http = (HttpConnection) Connector.open(getHttpAddress());
        try {
            http.setRequestMethod(HttpConnection.POST);
            if (session != null) {
                http.setRequestProperty("X-Session", session);
            }
            OutputStream out = http.openOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (http.getHeaderField("X-Session") != null) {
                session = http.getHeaderField("X-Session");
            }
            InputStream in = http.openInputStream();
            readLines(in);
        } finally {
            http.close();
        }
    }

    public synchronized void send(String record) {
        queue.append(record).append(";\n");
    }

    public void close() {
        state = -1;
    }
}
