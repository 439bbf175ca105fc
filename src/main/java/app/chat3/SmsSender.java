/*
 * Sends an SMS through the wireless messaging API to request credits, then reports the result in
 * dialogs. The message connection opens on first use and stays in a static field, until a message
 * for another number opens one for that number. On any failure the user instead sees manual
 * instructions listing each contact of kind 'o'.
 */
package app.chat3;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender {

    private static MessageConnection connection;
    /** The number the connection was opened for. */
    private static String number;

    public SmsSender() {
    }

    public static void sendSms(String destNumber, String credits, String message) {
        // Catching Throwable sends every error to the manual fallback dialog, whether it comes
        // from the open, a cast or the send.
        try {
            // 1. Open connection if it's not already open for this number
            if (connection == null || !destNumber.equals(number)) {
                // The connection stays cached for its number; a message to another number closes
                // it and opens one for that number.
                if (connection != null) {
                    connection.close();
                }
                connection = (MessageConnection) Connector.open("sms://" + destNumber);
                number = destNumber;
            }

            // 2. Create and send the message
            TextMessage txtMessage = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            txtMessage.setPayloadText(message);
            connection.send(txtMessage);

            // 3. (On success) Show confirmation dialog
            String title = "Get GoCredits";
            String msg = "A request has been sent for " + credits
                         + " to be added to your account.";

            // Reached only when send returned without throwing.
            Twogo.getDisplayScreen().show(title, msg, null);

            // Show additional lines
            String[] lines = {"", "You can see the amount of GoCredits in your account by " +
                                 "viewing My Chatwave Profile on the main menu.", "", "If you have any " +
                                 "problems, please visit wap.chatwave.example and select problem report."};
            
            Twogo.getDisplayScreen().addLines(lines);

        } catch (Throwable e) {
            // --- On failure, show a different message ---
            
            String title = "Get GoCredits";
            String msg = "SMS sending failed. Please try send the SMS manually.";

            Twogo.getDisplayScreen().show(title, msg, null);

            // List the SMS options for buying credits manually
            Twogo.getDisplayScreen().addLine("");
            Twogo.getDisplayScreen().addLine("SMS the words *Chatwave* *credits* to:");
            // Each matching contact adds one line built from its name, credit amount and phone
            // number. With no matching contacts, only the heading lines appear.
            for (int i = 0; i < Contact2.getItems().size(); i++) {
                Contact2 contact = (Contact2) Contact2.getItems().elementAt(i);
                if (contact.getKind() == 'o') {
                    String line = "_" + contact.getCode()
                                  + "_ "
                                  + "for "
                                  + contact.getCredits()
                                  + " GoCredits ("
                                  + contact.getPrice()
                                  + ")";
                    Twogo.getDisplayScreen().addLine(line);
                }
            }
        }
    }

    public static final MessageConnection getConnection() {
        return connection;
    }

    public static final void setConnection(MessageConnection val) {
        connection = val;
    }
}
