/*
 * Sends the SMS that buys credits: the offer's text to the offer's number.
 */
package app.chat2;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender
{
    /**
     * The amount is only used in the failure alert; the SMS body is just the text.
     */
    public static void sendSms(String number, String amount, String text)
    {
        try
        {
            MessageConnection connection = (MessageConnection) Connector.open("sms://" + number);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
            connection.close();
        }
        catch (Exception e)
        {
            // Any exception from opening, building or sending ends up here, and the alert is given
            // the current screen.
            Twogo.alertScreen.show("Get GoCredits", "The SMS for " + amount + " GoCredits could not be sent.", MainCanvas.getScreen());
        }
    }
}
