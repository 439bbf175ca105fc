/*
 * The settings the server keeps: each row turns one on or off, and Save sends them all ("SES")
 * and stores them. The password is changed on a form of its own.
 */
package app.ui;

public class SettingsScreen extends BaseScreen implements ResponseHandler {

    public SettingsScreen() {
        super("Settings");
    }

    public void open(Screen from) {
        previous = from;
        clear();
        append(new ActionItem("Sound: " + StringUtil.toYesNo(AppInfo.getSoundOn()), "Change", null, this));
        append(new ActionItem("Message alerts: " + StringUtil.toYesNo(AppInfo.getNotified()), "Change", null, this));
        append(new ActionItem("Show times: " + StringUtil.toYesNo(AppInfo.getShowTimestamps()), "Change", null, this));
        append(new ActionItem("Change Password", "Change", null, this));
        append(new SubmitItem("Save", this));
        GameCanvas.setScreen(this);
    }

    public void handleResponse(String text, String action) {
        if (text.startsWith("Sound")) {
            AppInfo.setSoundOn(!AppInfo.getSoundOn());
        } else if (text.startsWith("Message")) {
            AppInfo.setNotified(!AppInfo.getNotified());
        } else if (text.startsWith("Show")) {
            AppInfo.setShowTimestamps(!AppInfo.getShowTimestamps());
        } else if (text.startsWith("Change")) {
            Twogo.getPasswordScreen().returnScreen = this;
            Twogo.getPasswordScreen().reset();
            return;
        } else {
            AppInfo.saveSettings();
            Twogo.getInstance().sendSettings();
            goBack();
            return;
        }
        open(previous);
    }
}
