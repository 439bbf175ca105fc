/*
 * The screen shown while not logged in (after the login is cancelled or refused): the account and
 * a button that logs in again.
 */
package app.chat3;

public class Presence extends BaseScreen implements PairCallback {

    public Presence() {
        super("Chatwave");
    }

    public void show() {
        clear();
        Alerts.add("Not logged in as *" + AppState.getUserName() + "*.", this);
        addItem(new CommandButton("Log In", this), 0, 8);
        selectItem(size() - 1);
        SceneCanvas.showScene(this);
    }

    public void onPair(String label, String action) {
        Twogo.getInstance().connect();
    }
}
