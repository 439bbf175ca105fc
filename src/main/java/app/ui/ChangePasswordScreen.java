/*
 * Lets the user change the stored password using three masked fields (old, new and confirmation)
 * and a Submit button. On submit, the old value must match the stored password and the new pair
 * must pass the shared check. The password is then saved, sent over the connection as setting SPS,
 * and the password screen is reset.
 */
package app.ui;

public class ChangePasswordScreen extends BaseScreen implements ResponseHandler
{
	public ChangePasswordScreen()
	{
		super("Change Password");
		
		InputField oldPassword = new InputField("Old Password:", 10);
		oldPassword.setPasswordMode(true);
		appendWithLayout(oldPassword, 1, 8);
		
		InputField newPassword = new InputField("New Password:", 10);
		newPassword.setPasswordMode(true);
		appendWithLayout(newPassword, 1, 8);
		
		InputField confirmPassword = new InputField("Confirm Password:", 10);
		confirmPassword.setPasswordMode(true);
		appendWithLayout(confirmPassword, 1, 8);
		
		append(new SubmitItem("Submit", this));
	}
	
	public void reset()
	{
		((InputField)getItem(0)).setText("");
		((InputField)getItem(1)).setText("");
		((InputField)getItem(2)).setText("");
		
		selectItem(0);
		previous = Twogo.getPasswordScreen();
		GameCanvas.setScreen(this);
	}
	
	/**
	 * Returns null when every check passes; otherwise returns the message shown on the error
	 * screen.
	 */
	public String validate()
	{
		if (!((InputField)getItem(0)).getText().equals(AppInfo.getPassword()))
		{
			return "Old Password Incorrect.";
		}
		return StringUtil.validatePasswords(((InputField)getItem(1)).getText(), ((InputField)getItem(2)).getText());
	}
	
	public void handleResponse(String selectedText, String value)
	{
		if (selectedText == "Submit")
		{
			String error = validate();
			if (error != null)
			{
				Twogo.getMessageScreen().addMessage("Error", error,  null, false);
			}
			else
			{
				// The password is stored before sendCommand because that call reads it back from
				// AppInfo.
				AppInfo.setPassword(((InputField)getItem(1)).getText());
				AppInfo.saveSettings();
				Twogo.getConnection().sendCommand("SPS", AppInfo.getPassword());
				Twogo.getPasswordScreen().reset();
			}
		}
	}
}
