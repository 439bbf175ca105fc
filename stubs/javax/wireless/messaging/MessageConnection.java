/*
 * Stand-in for JSR-120 (Wireless Messaging), which MicroEmulator lacks: only what the app calls.
 */
package javax.wireless.messaging;

import java.io.IOException;
import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message message) throws IOException;
}
