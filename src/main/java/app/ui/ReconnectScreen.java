/*
 * The "Chatline" screen of a session: its title alone.
 */
package app.ui;

public class ReconnectScreen extends BaseScreen {

    public ReconnectScreen() {
        super("Chatline");
    }
}
