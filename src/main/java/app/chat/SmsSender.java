/*
 * Sends a credit request as a text message and reports the outcome. sendSms opens an SMS
 * MessageConnection to the given number on first use, keeps it in messageConnection for later
 * calls to that number (a call for another number closes it and opens one for that number), sends
 * the message as a text payload, then shows a confirmation with the requested amount followed by
 * help lines. Any throwable in that sequence switches to a failure screen that lists the contacts
 * of type 'o', so the user can send the message by hand.
 */
package app.chat;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import runtime.ClassLoaderHelper;

public class SmsSender {
    /**
     * Opened lazily by sendSms and reused across calls to the same number; releaseStatics closes
     * it and drops the reference.
     */
    private static MessageConnection messageConnection;
    /** The number messageConnection was opened for. */
    private static String connectionNumber;
    public SmsSender() {
        ensureInitialized();
    }
    public static void sendSms(String number, String amount, String message) {
        ensureInitialized();
        try {
            if (messageConnection == null || !number.equals(connectionNumber)) {
                if (messageConnection != null) {
                    messageConnection.close();
                }
                messageConnection = (MessageConnection) Connector.open("sms://" + number);
                connectionNumber = number;
            }
            TextMessage sms = (TextMessage) messageConnection.newMessage("text");
            sms.setPayloadText(message);
            messageConnection.send(sms);
            String[] tips = {"", "You can see the amount of GoCredits in your account by viewing My Talkie Profile on the main menu.", "", "If you have any problems, please visit wap.talkie.example and select problem report."};
            Twogo.getInfoScreen().showMessage("Get GoCredits", "A request has been sent for " + amount + " to be added to your account.", null);
            Twogo.getInfoScreen().addTexts(tips);
        } catch (Throwable th) {
            // The confirmation screens sit in the same try, so a throw from them after the message
            // went out also lands here.
            Twogo.getInfoScreen().showMessage("Get GoCredits", "SMS sending failed. Please try send the SMS manually.", null);
            Twogo.getInfoScreen().addText("");
            Twogo.getInfoScreen().addText("SMS the words *Talkie* *credits* to:");
            for (int i = 0; i < Contacts.getEntries().size(); i++) {
                Contacts offer = (Contacts) Contacts.getEntries().elementAt(i);
                // Only contacts of type 'o' are listed, each as its name followed by its amount
                // and cost.
                if (offer.getKind() == 'o') {
                    Twogo.getInfoScreen().addText("_" + offer.getCode() + "_ " + "for " + offer.getAmount() + " GoCredits (" + offer.getPrice() + ")");
                }
            }
        }
    }
    public static final MessageConnection getMessageConnection() {
        ensureInitialized();
        return messageConnection;
    }
    public static final void setMessageConnection(MessageConnection connection) {
        ensureInitialized();
        messageConnection = connection;
    }

    // states for class initialization
    public static final int NOT_INITIALIZED = 0;
    public static final int INITIALIZING = 1;
    public static final int INITIALIZED = 2;
    public static final int ERROR = 3;

    // initialize the static variables
    // that this class brings into the world
    public static void ensureInitialized() {
        try {
            if (initState == INITIALIZED) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                // this thread is already initializing the class
                return;
            }

            Class clazz = ClassLoaderHelper.lookupClass("brkz.b.ar", -87, 1);

            synchronized (clazz) {
                while (initState == INITIALIZING) {
                    try {
                        clazz.wait();
                    } catch (InterruptedException ignored) {
                    }
                }

                if (initState == INITIALIZED) {
                    return;
                }
                if (initState == ERROR) {
                    throw new Exception();
                }
                initState = INITIALIZING;
                initThread = Thread.currentThread();
            }

            if (initState == ERROR) {
                synchronized (clazz) {
                    initThread = null;
                    clazz.notifyAll();
                }
                throw new RuntimeException();
            }

            // initialization complete

            synchronized (clazz) {
                initState = INITIALIZED;
                clazz.notifyAll();
            }

            ClassLoaderHelper.markInitialized(10, -87, 1);

            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void releaseStatics() {
        try { if (messageConnection != null) messageConnection.close(); } catch (Exception e) { }
        messageConnection = null;
        initState = NOT_INITIALIZED;
        initThread = null;
    }

    public static int initState = NOT_INITIALIZED;
    public static Thread initThread = null;

    // rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
