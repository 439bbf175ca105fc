/*
 * Stand-in for a phone's SMS sender: MicroEmulator's Connector opens "sms://number" here. Nothing
 * leaves the machine; each message is logged to standard output with its number.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    private String number;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.number = name.substring("sms://".length());
        return connection;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        System.out.println("SMS to " + number + ": " + ((Text) message).text);
    }

    public void close() {
    }

    static class Text implements TextMessage {
        String text;

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
