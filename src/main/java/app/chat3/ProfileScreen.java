/*
 * The user's profile as the server gave it.
 */
package app.chat3;

public class ProfileScreen extends BaseScreen {

    public ProfileScreen() {
        super("My Profile");
    }

    public void show() {
        clear();
        previousScreen = Twogo.getMenuScreen();
        String[] values = { AppState.getUserName(), AppState.getHeaderText(), AppState.getTagline() + " " + AppState.getStatusText(), AppState.getHintText(), AppState.getErrorText(), AppState.getNoticeText() };
        for (int i = 0; i < values.length; i++) {
            addItem(new FormItem(values[i]));
        }
        SceneCanvas.showScene(this);
    }
}
