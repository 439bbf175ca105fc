/*
 * This user's profile as the server last sent it: name and star level.
 */
package app.ui;

public class ProfileScreen extends BaseScreen {

    public ProfileScreen() {
        super("My Profile");
    }

    public void showNotify() {
        clear();
        Labels.addLabel(AppInfo.getUserName(), this);
        Labels.addLabel(ChatResources.getRankNames()[Math.max(AppInfo.getSelectionStart(), 0)], this);
    }
}
