/*
 * Changes the password through three masked fields and a Submit button. show empties the fields
 * and selects the first. Submit checks the old password against the session value, then the new
 * pair through the shared validator. On success the password is stored, saved, sent with the SPS
 * command, and the previous screen returns.
 */
package app.chat3;

public class ChangePasswordScreen extends BaseScreen implements PairCallback {

    public ChangePasswordScreen() {
        // Call superclass constructor
        super("Change Password");

        // --- Old Password Form Item ---
        TextInput oldPasswordInput = new TextInput("Old Password:", 10);
        oldPasswordInput.setPassword(true);
        addItem(oldPasswordInput, 1, 8);

        // --- New Password Form Item ---
        TextInput newPasswordInput = new TextInput("New Password:", 10);
        newPasswordInput.setPassword(true);
        addItem(newPasswordInput, 1, 8);

        // --- Confirm Password Form Item ---
        TextInput confirmPasswordInput = new TextInput("Confirm Password:", 10);
        confirmPasswordInput.setPassword(true);
        addItem(confirmPasswordInput, 1, 8);

        // --- Submit Button ---
        addItem(new CommandButton("Submit", this));
    }

    public void show() {
        ((TextInput) getItem(0)).setText("");
        ((TextInput) getItem(1)).setText("");
        ((TextInput) getItem(2)).setText("");

        selectItem(0);

        // Back leads to whichever screen was previous when the form opened.
        previousScreen = SettingsScreen.getInstance();

        SceneCanvas.showScene(this);
    }

    public String validate() {
        String oldPasswordInput = ((TextInput) getItem(0)).getText();

        // On a mismatch this returns early, so the new passwords are only checked once the old one
        // matches.
        if (!oldPasswordInput.equals(AppState.getPassword())) {
            return "Old Password Incorrect.";
        }

        // Re-uses the shared validation method
        return StringUtil.validatePasswords(((TextInput) getItem(1)).getText(), ((TextInput) getItem(2)).getText());
    }

    // Implements PairCallback
    public void onPair(String command, String extra) {
        if (command == "Submit") {
            String errorMsg = validate();

            // A non-null result is the message to show. The fields keep their text so the user can
            // correct them.
            if (errorMsg != null) {
                Twogo.getDisplayScreen().show("Error", errorMsg, null);
                return;
            }

            // Stored before sending, so getPassword already returns the new value for the SPS
            // command.
            AppState.setPassword(((TextInput) getItem(1)).getText());
            AppState.saveSettings();
            Twogo.getLink().sendPair("SPS", AppState.getPassword());
            SettingsScreen.getInstance().show();
        }
    }
}
