/*
 * The "Menu" screen of a session: its title alone.
 */
package app.ui;

public class MenuScreen extends BaseScreen {

    public MenuScreen() {
        super("Menu");
    }
}
