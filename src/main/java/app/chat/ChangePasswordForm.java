/*
 * Lets the user change the stored password through three masked fields, old, new and confirmation,
 * plus a Submit command. A valid entry is saved locally and sent with the SPS command over the
 * chat connection.
 */
package app.chat;

public class ChangePasswordForm extends Screen implements EntryHandler {
	public ChangePasswordForm() {
		super("Change Password");
		TextField oldField = new TextField("Old Password:", 10);
		oldField.setPassword(true);
		add(oldField);
		TextField newField = new TextField("New Password:", 10);
		newField.setPassword(true);
		add(newField);
		TextField confirmField = new TextField("Confirm Password:", 10);
		confirmField.setPassword(true);
		add(confirmField);
		add(new CommandItem("Submit", this));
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
	 * Returns null when valid: the old password must equal the stored one before StringUtil checks
	 * the new pair.
	 */
	public String validatePasswords() {
		if (!((TextField) getItem(0)).getText().equals(Settings.getPassword())) {
			return "Old Password Incorrect.";
		}
		return StringUtil.validatePasswords(((TextField) getItem(1)).getText(), ((TextField) getItem(2)).getText());
	}
	public void onEntry(String label, String value) {
		if (label == "Submit") {
			String error = validatePasswords();
			if (error != null) {
				Twogo.getInfoScreen().showMessage("Error", error, null);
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
