/*
 * The session over a TCP socket: it connects to the first address that answers, sends the auth
 * record, and reads records line by line on its own thread.
 */
package app.chat2;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class DirectSession extends FieldDelimiter implements Runnable
{
    private StreamConnection connection;
    private InputStream in;
    private OutputStream out;

    public void start()
    {
        new Thread(this).start();
    }

    public void run()
    {
        Vector addresses = socketAddresses();
        // Addresses are tried in order. The loop stops at the first one where both streams open,
        // or once close has set status to -1.
        for (int i = 0; i < addresses.size() && connection == null && status != -1; i++)
        {
            try
            {
                connection = (StreamConnection) Connector.open("socket://" + addresses.elementAt(i));
                in = connection.openInputStream();
                out = connection.openOutputStream();
            }
            catch (Exception e)
            {
                // A failed attempt is discarded so the next address is tried.
                connection = null;
            }
        }
        if (connection == null)
        {
            refuse("Unable to connect.");
            return;
        }
        // connected is set before the auth record goes out, so the auth record is the first thing
        // written.
        connected = true;
        sendRaw(authRecord);
        try
        {
            // Any read error ends receiving silently, and the status check below decides what to
            // report.
            receiveAll(in);
        }
        catch (Exception e)
        {
        }
        // After close, status is -1 and nothing is reported; any other ending is reported as a
        // lost connection.
        if (status != -1)
            refuse("The connection was lost.");
    }

    /**
     * The method is synchronized, so records sent from different threads do not interleave. Each
     * record ends with ";\n" and is written as UTF-8.
     */
    public synchronized void sendRaw(String record)
    {
        try
        {
            out.write((record + ";\n").getBytes("UTF-8"));
            out.flush();
        }
        catch (Exception e)
        {
        }
    }

    public void close()
    {
        // status is set to -1 first, so the connect loop and the end of run treat the ending as
        // deliberate.
        status = -1;
        connected = false;
        try
        {
            connection.close();
            in.close();
            out.close();
        }
        catch (Exception e)
        {
        }
    }
}
