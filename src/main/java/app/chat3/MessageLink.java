/*
 * The connection to the chat server. open takes the wait screen's caption and the login record,
 * start runs the connection on a thread of its own: the subclass connects, sends the login record
 * and hands each record it reads to received. OK starts the session, NO|reason shows the reason on
 * the wait screen and ends the link, anything else goes to Outbox. State: 0 while logging in, 1
 * logged in, -1 closed. Records are written as the fields joined by the separator, then ";\n".
 */
package app.chat3;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.TimerTask;

import runtime.SchedulerTimer;

public abstract class MessageLink implements Runnable {

    public boolean ready;
    protected int state;
    protected String loginPacket;
    private String caption;

    public static String getSeparator() {
        return "|";
    }

    public int getState() {
        return state;
    }

    public void open(String caption, String loginPacket, boolean connect) {
        this.caption = caption;
        this.loginPacket = loginPacket;
        state = 0;
    }

    /** Connects on a new thread; the wait screen's dots move while the login is under way. */
    public void start() {
        ConnectScreen.showMessage(caption);
        new SchedulerTimer(-87, 4).schedule(new TimerTask() {
            public void run() {
                if (state == 0) {
                    ConnectScreen.nextFrame();
                } else {
                    cancel();
                }
            }
        }, 500L, 500L);
        new Thread(this).start();
    }

    public void run() {
        try {
            exchange();
        } catch (Exception e) {
            if (state != -1) {
                e.printStackTrace();
            }
        }
        if (state != -1) {
            ConnectScreen.showMessage(state == 0 ? "Unable to connect" : "Disconnected");
            if (state == 1) {
                ConnectScreen.show();
            }
            close();
        }
    }

    /** Connects, sends the login record and reads records until the link ends. */
    protected abstract void exchange() throws Exception;

    /** Writes one record. */
    protected abstract void write(String record) throws Exception;

    public void close() {
        state = -1;
    }

    /** Hands each line of the stream to received, until the stream or the link ends. */
    protected void readRecords(InputStream in) throws Exception {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; state != -1 && (c = in.read()) != -1;) {
            if (c == '\n') {
                received(new String(line.toByteArray(), "UTF-8"));
                line.reset();
            } else {
                line.write(c);
            }
        }
    }

    protected void received(String record) {
        if (record.equals("OK;")) {
            state = 1;
            Twogo.getInstance().initSession();
        } else if (record.startsWith("NO" + getSeparator())) {
            close();
            ConnectScreen.showMessage(StringUtil.replaceToken(record.substring(3, record.length() - 1)));
        } else {
            Outbox.send(record);
        }
    }

    public void send(String record) {
        try {
            write(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendFields(String[] fields) {
        StringBuffer record = new StringBuffer(fields[0]);
        for (int i = 1; i < fields.length; i++) {
            record.append(getSeparator()).append(fields[i]);
        }
        send(record.toString());
    }

    public void sendPair(String code, String value) {
        sendFields(new String[] { code, value });
    }

    public void sendWithKey(String code, String key, String text) {
        sendFields(new String[] { code, key, text });
    }

    public void sendRequest(String code, String a, String b, String c) {
        sendFields(new String[] { code, a, b, c });
    }

    public void sendRequest(String code, String a, String b, String c, String d) {
        sendFields(new String[] { code, a, b, c, d });
    }
}
