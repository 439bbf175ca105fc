/*
 * The settings: changing the presence and the password, and the settings the server keeps (SES):
 * each choice of text colour, font size or auto login steps to the next value and is sent.
 */
package app.chat3;

/**
 * A shared settings screen lists presence, password and three setting buttons. show rewrites the
 * three setting labels from AppState before displaying. onPair either opens a sub-screen or
 * advances one setting, sends the settings, and calls show again so the label matches the new
 * value.
 */
public class SettingsScreen extends BaseScreen implements PairCallback {

    private static SettingsScreen instance;

    private PresenceScreen presence = new PresenceScreen();
    private ChangePasswordScreen password = new ChangePasswordScreen();
    /**
     * These three buttons start with empty text that show fills in, so onPair tells them apart by
     * label prefix.
     */
    private ButtonItem colour = new ButtonItem("", "Change", Emoticons.getIcons()[5], this);
    private ButtonItem size = new ButtonItem("", "Change", Emoticons.getIcons()[5], this);
    private ButtonItem login = new ButtonItem("", "Change", Emoticons.getIcons()[5], this);

    private SettingsScreen() {
        super("Settings");
        addItem(new ButtonItem("Change Presence", "Select", Emoticons.getIcons()[0], this));
        addItem(new ButtonItem("Change Password", "Select", Emoticons.getIcons()[7], this));
        addItem(colour);
        addItem(size);
        addItem(login);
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
        // The colour label is indexed by AppState.getUnreadCount, the value onPair cycles for
        // Text.
        colour.setText("Text Colour: " + Labels.getColorNames()[AppState.getUnreadCount()]);
        size.setText("Font Size: " + Labels.getSizeNames()[AppState.getFontIndex()]);
        login.setText("Auto Login: " + (AppState.getAutoLogin() ? "On" : "Off"));
        SceneCanvas.showScene(this);
    }

    public void onPair(String text, String action) {
        if (text == "Change Presence") {
            presence.start(this);
        } else if (text == "Change Password") {
            password.show();
        } else {
            if (text.startsWith("Text")) {
                // Modulo wraps the index: with four colour names, index 3 steps back to 0.
                AppState.setUnreadCount((AppState.getUnreadCount() + 1) % Labels.getColorNames().length);
            } else if (text.startsWith("Font")) {
                AppState.setFontIndex((AppState.getFontIndex() + 1) % Labels.getSizeNames().length);
            } else {
                AppState.setAutoLogin(!AppState.getAutoLogin());
            }
            // After each change the settings are sent, then show re-reads AppState to refresh the
            // labels.
            Twogo.getInstance().sendSettings();
            show();
        }
    }
}
