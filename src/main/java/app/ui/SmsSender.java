/*
 * Sends a text message through the wireless messaging API and reports the result to the user. On
 * success a confirmation goes to the news screen; on any failure the error screen explains how to
 * send the request by hand.
 */
package app.ui;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender
{
	/**
	 * Opened on the first send and reused for later sends to the same recipient; a send to
	 * another number closes it and opens one for that number.
	 */
	private static MessageConnection connection = null;
	/** The number the connection was opened for. */
	private static String number;
	
	public static void sendSms(String recipient, String amount, String content)
	{
		try
		{
			if (connection == null || !recipient.equals(number))
			{
				if (connection != null)
				{
					connection.close();
				}
				connection = (MessageConnection)Connector.open("sms://" + recipient);
				number = recipient;
			}
			
			TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(content);
			connection.send(message);
			
			// The empty entries act as blank spacer lines between the added notes.
			final String[] messages = {"",
				"You can see the amount of GoCredits in your account by viewing My Chatterbox Profile on the main menu.",
				"", 
				"If you have any problems, please visit wap.chatterbox.example and select problem report."
			};

			Twogo.getNewsScreen().addMessage("Get GoCredits", 
				"A request has been sent for " + amount + " to be added to your account.", EmoticonCache.getIcons()[6], false);
			Twogo.getNewsScreen().addLines(messages);
			
		}
		catch (Throwable t)
		{
			// Any failure lands here, whether in opening, sending or posting the confirmation.
			// Only credit items of kind 'o' are listed, each with its keyword, credits and price.
			Twogo.getMessageScreen().addMessage("Get GoCredits","SMS sending failed. Please try send the SMS manually.",  EmoticonCache.getIcons()[6], false);
			Twogo.getMessageScreen().addText("");
			Twogo.getMessageScreen().addText("SMS the words *Chatterbox* *credits* to:");
			for (int i = 0; i < CreditItem.getCredits().size(); i++)
			{
				CreditItem item = (CreditItem)CreditItem.getCredits().elementAt(i);
				if (item.getType() == 'o')
				{
					Twogo.getMessageScreen().addText("_" + item.getCode() + "_ " +
							 "for " + item.getAmount() + " GoCredits (" + item.getPrice() + ")");
				}
			}
		}
	}

	public static final MessageConnection getConnection() {
		return connection;
	}

	public static final void setConnection(MessageConnection value) {
		connection = value;
	}
}
