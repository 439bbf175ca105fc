/*
 * The HTTP polling link: records wait in a buffer and go as the body of a POST to httpAddr; the
 * response body holds the records waiting for this session. The answer to the login POST names
 * the session in X-Session, which every later POST carries. It polls every 2 s.
 */
package app.chat3;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ProxySession extends MessageLink {

    private StringBuffer outgoing = new StringBuffer();
    private String session;

    protected void exchange() throws Exception {
        write(loginPacket);
        while (state != -1) {
            byte[] body;
            synchronized (this) {
                body = outgoing.toString().getBytes("UTF-8");
                outgoing.setLength(0);
            }
            HttpConnection http = (HttpConnection) Connector.open(AppSettings.getHttpAddr());
            http.setRequestMethod(HttpConnection.POST);
            if (session != null) {
                http.setRequestProperty("X-Session", session);
            }
            OutputStream out = http.openOutputStream();
            out.write(body);
            out.close();
            if (http.getHeaderField("X-Session") != null) {
                session = http.getHeaderField("X-Session");
            }
            InputStream in = http.openInputStream();
            readRecords(in);
            in.close();
            http.close();
            if (state != -1) {
                Thread.sleep(2000L);
            }
        }
    }

    protected synchronized void write(String record) throws Exception {
        outgoing.append(record).append(";\n");
    }
}
