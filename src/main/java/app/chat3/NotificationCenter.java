/*
 * What a session starts without: the credit offers, which the server lists again each session.
 */
package app.chat3;

public class NotificationCenter {

    public static void reset() {
        Contact2.getItems().removeAllElements();
    }
}
