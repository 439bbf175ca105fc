/*
 * The session over HTTP: records go out in the body of a POST to httpAddr, and the answer's body
 * holds the records waiting for this session. The first POST carries the auth record; its answer's
 * X-Session header names the session on every later POST. It polls every 2 seconds.
 */
package app.chat2;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ProxySession extends FieldDelimiter implements Runnable
{
    private StringBuffer outgoing = new StringBuffer();
    private String sessionId;

    public void start()
    {
        sendRaw(authRecord);
        new Thread(this).start();
    }

    public void run()
    {
        while (status != -1)
        {
            try
            {
                post();
                connected = true;
                Thread.sleep(2000);
            }
            catch (Exception e)
            {
                if (status != -1)
                    refuse(connected ? "The connection was lost." : "Unable to connect.");
            }
        }
    }

    private void post() throws Exception
    {
        byte[] body;
        synchronized (this)
        {
            body = outgoing.toString().getBytes("UTF-8");
            outgoing.setLength(0);
        }
        HttpConnection http = (HttpConnection) Connector.open(getHttpAddr());
        try
        {
            http.setRequestMethod(HttpConnection.POST);
            if (sessionId != null)
                http.setRequestProperty("X-Session", sessionId);
            OutputStream out = http.openOutputStream();
            out.write(body);
            out.close();
            if (http.getHeaderField("X-Session") != null)
                sessionId = http.getHeaderField("X-Session");
            InputStream in = http.openInputStream();
            receiveAll(in);
            in.close();
        }
        finally
        {
            http.close();
        }
    }

    public synchronized void sendRaw(String record)
    {
        outgoing.append(record).append(";\n");
    }

    public void close()
    {
        status = -1;
        connected = false;
    }
}
