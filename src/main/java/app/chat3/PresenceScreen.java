/*
 * Lets the user pick Online, Away or Appear Offline. The choice sets AppState's presence,
 * sends it, refreshes the status screen and returns to the scene passed to start.
 */
package app.chat3;

public class PresenceScreen extends BaseScreen implements PairCallback {
  public PresenceScreen() {
    super("Change Presence");
    Alerts.add("Change your presence:", this);
    addItem(new ButtonItem("Online", "Change", Emoticons.getIcons()[0], this));
    addItem(new ButtonItem("Away", "Change", Emoticons.getIcons()[25], this));
    addItem(new ButtonItem("Appear Offline", "Change", Emoticons.getIcons()[24], this));
  }

  /**
   * Must run before onPair, which returns to previousScreen.
   */
  public void start(GameScene screen) {
    previousScreen = screen;
    SceneCanvas.showScene(this);
  }

  /**
   * "Online" maps to 'A' and "Away" to 'B'. Any other label, including "Appear Offline", maps to
   * 'X'.
   */
  public void onPair(String label, String action) {
    int code;
    if (label.equals("Online")) {
      code = 65;
    } else if (label.equals("Away")) {
      code = 66;
    } else {
      code = 88;
    }
    AppState.setPresence((char)code);
    Twogo.getInstance().sendStatus();
    Twogo.getStatusScreen().refresh();
    SceneCanvas.showScene(previousScreen);
  }

}
