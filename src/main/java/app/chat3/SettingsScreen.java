/*
 * The settings: changing the presence and the password.
 */
package app.chat3;

public class SettingsScreen extends BaseScreen implements PairCallback {

    private static SettingsScreen instance;

    private PresenceScreen presence = new PresenceScreen();
    private ChangePasswordScreen password = new ChangePasswordScreen();

    private SettingsScreen() {
        super("Settings");
        addItem(new ButtonItem("Change Presence", "Select", Emoticons.getIcons()[0], this));
        addItem(new ButtonItem("Change Password", "Select", Emoticons.getIcons()[7], this));
    }

    public static SettingsScreen getInstance() {
        if (instance == null) {
            instance = new SettingsScreen();
        }
        return instance;
    }

    /** Shows the settings, with back to the given scene. */
    public void showFrom(GameScene back) {
        previousScreen = back;
        show();
    }

    public void show() {
        SceneCanvas.showScene(this);
    }

    public void onPair(String text, String action) {
        if (text == "Change Presence") {
            presence.start(this);
        } else {
            password.show();
        }
    }
}
