/*
 * This user's profile as the server last sent it: name, star level (which opens the list of star
 * levels) and GoCredits.
 */
package app.ui;

public class ProfileScreen extends BaseScreen implements ResponseHandler {

    public ProfileScreen() {
        super("My Profile");
    }

    public void showNotify() {
        clear();
        Labels.addLabel(AppInfo.getUserName(), this);
        append(new ActionItem(ChatResources.getRankNames()[Math.max(AppInfo.getStarLevel(), 0)], "Star Levels", null, this));
        Labels.addLabel("GoCredits: " + AppInfo.getGoCredits(), this);
    }

    public void handleResponse(String text, String action) {
        Twogo.getStarLevelsScreen().refreshView();
    }
}
