/*
 * The connection to the chat server, the same for both transports. A record is its code and
 * fields joined by the delimiter, ended by ';' and a newline. The addresses come from the stored
 * settings, or else from the JAD attributes sockAddr and httpAddr. The first record the server
 * answers is the login: "OK" starts the session through Twogo.initSession, and "NO" with a reason
 * ends it and shows the reason on the wait screen. Every later record goes to Outbox.
 */
package app.chat2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public abstract class FieldDelimiter
{
    private static String sockAddr;
    private static String sockDnsAddr;
    private static String sockIpAddr;
    private static String httpAddr;

    /** True when the session picks up one that was running before. */
    public boolean resumed;
    /** -1 once closed, 0 while logging in, 1 while logged in. */
    protected int status;
    protected boolean connected;
    protected String authRecord;
    protected boolean autoPickPresence;
    protected Renderer pendingScreen;

    public static char getDelimiter()
    {
        return '|';
    }

    public static String getSockAddr()
    {
        if (sockAddr == null)
            sockAddr = Twogo.instance.appProperty("sockAddr", -87, 2);
        return sockAddr;
    }

    public static void setSockAddr(String address)
    {
        sockAddr = address;
    }

    public static String getSockDnsAddr()
    {
        return sockDnsAddr;
    }

    public static void setSockDnsAddr(String address)
    {
        sockDnsAddr = address;
    }

    public static String getSockIpAddr()
    {
        return sockIpAddr;
    }

    public static void setSockIpAddr(String address)
    {
        sockIpAddr = address;
    }

    public static String getHttpAddr()
    {
        if (httpAddr == null)
            httpAddr = Twogo.instance.appProperty("httpAddr", -87, 2);
        return httpAddr;
    }

    public static void setHttpAddr(String address)
    {
        httpAddr = address;
    }

    /** Keeps what start needs: the wait text is shown now, the auth record is sent first. */
    public void prepare(String waitText, String authRecord, boolean autoPickPresence)
    {
        this.authRecord = authRecord;
        this.autoPickPresence = autoPickPresence;
        WaitScreen.setMessage(waitText);
    }

    public abstract void start();

    public abstract void close();

    /** Sends one record; the terminator is added here. */
    public abstract void sendRaw(String record);

    public int getStatus()
    {
        return status;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public Renderer getPendingScreen()
    {
        return pendingScreen;
    }

    public void sendCommand(String code)
    {
        sendRaw(code);
    }

    public void sendWithParam(String code, String param)
    {
        sendArray(new String[] { code, param });
    }

    public void sendWithParams(String code, String param1, String param2)
    {
        sendArray(new String[] { code, param1, param2 });
    }

    public void sendRecord(String code, String a, String b, String c)
    {
        sendArray(new String[] { code, a, b, c });
    }

    public void sendRecord(String code, String a, String b, String c, String d)
    {
        sendArray(new String[] { code, a, b, c, d });
    }

    public void sendArray(String[] fields)
    {
        StringBuffer record = new StringBuffer(fields[0]);
        for (int i = 1; i < fields.length; i++)
            record.append(getDelimiter()).append(fields[i]);
        sendRaw(record.toString());
    }

    /** Hands on each line read from in, with its ';', until the stream ends or the session closes. */
    protected void receiveAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && status != -1)
        {
            if (b != '\n')
            {
                line.write(b);
                continue;
            }
            receive(new String(line.toByteArray(), "UTF-8"));
            line.reset();
        }
    }

    /** Hands on one received line, with its ';'. */
    protected void receive(String line)
    {
        if (status == 0 && line.equals("OK;"))
        {
            status = 1;
            Twogo.instance.initSession();
        }
        else if (status == 0 && line.startsWith("NO" + getDelimiter()))
        {
            refuse(line.substring(3, line.length() - 1));
        }
        else
        {
            Outbox.handle(line);
        }
    }

    /** Ends the session and leaves the reason on the wait screen. */
    protected void refuse(String reason)
    {
        close();
        WaitScreen.setMessage(reason);
        pendingScreen = WaitScreen.getInstance();
    }

    /** The addresses tried in turn: sockAddr, then sockDNSAddr and sockIPAddr when set. */
    protected static Vector socketAddresses()
    {
        Vector addresses = new Vector();
        String[] all = { getSockAddr(), getSockDnsAddr(), getSockIpAddr() };
        for (int i = 0; i < all.length; i++)
            if (all[i] != null && all[i].length() > 0)
                addresses.addElement(all[i]);
        return addresses;
    }
}
