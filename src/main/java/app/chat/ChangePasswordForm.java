/*
 * Lets the user change the stored password through three masked fields, old, new and confirmation,
 * plus a Submit command. A valid entry is saved locally and sent with the SPS command over the
 * chat connection.
 */
package app.chat;

public class ChangePasswordForm extends Screen implements EntryHandler {
	public ChangePasswordForm() {
		super("Change Password");
		TextField textField = new TextField("Old Password:", 10);
		textField.setPassword(true);
		add(textField);
		TextField textField2 = new TextField("New Password:", 10);
		textField2.setPassword(true);
		add(textField2);
		TextField textField3 = new TextField("Confirm Password:", 10);
		textField3.setPassword(true);
		add(textField3);
		add((ListItem) new CommandItem("Submit", this));
	}

	public void show() {
		((TextField) getItem(0)).setText("");
		((TextField) getItem(1)).setText("");
		((TextField) getItem(2)).setText("");
		setSelected(0);
		backScreen = Twogo.getMainMenu();
		GameScreen.setScreen(this);
	}
	/**
	 * Returns null when valid: the old password must equal the stored one before UiHelper checks
	 * the new pair.
	 */
	public String validatePasswords() {
		if (!((TextField) getItem(0)).getText().equals(Settings.getPassword())) {
			return "Old Password Incorrect.";
		}
		return StringUtil.validatePasswords(((TextField) getItem(1)).getText(), ((TextField) getItem(2)).getText());
	}
	public void onEntry(String str, String str2) {
		if (str == "Submit") {
			String validatePasswords = validatePasswords();
			if (validatePasswords != null) {
				Twogo.getInfoScreen().showMessage("Error", validatePasswords, null);
				return;
			}
			// Stored before saving and sending, so both use the new value.
			Settings.setPassword(((TextField) getItem(1)).getText());
			Settings.saveSettings();
			Twogo.getConnection().sendWithArgument("SPS", Settings.getPassword());
			Twogo.getMainMenu().show();
		}
	}
}
