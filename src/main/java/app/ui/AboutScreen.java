/*
 * The "About" screen of a session: its title alone.
 */
package app.ui;

public class AboutScreen extends BaseScreen {

    public AboutScreen() {
        super("About");
    }
}
