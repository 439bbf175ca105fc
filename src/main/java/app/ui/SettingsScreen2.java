/*
 * The friends list reached from the main menu after asking the server for fresh lists; the
 * settings form belongs to it.
 */
package app.ui;

public class SettingsScreen2 extends MainScreen {

    public static SettingsScreen getForm() {
        return Twogo.getSettingsScreen();
    }
}
