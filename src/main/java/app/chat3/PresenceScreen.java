/*
 * Lets the user pick Online, Away or Appear Offline. The choice sets a's friend status, sends it
 * through the store, refreshes the core and returns to the scene passed to start.
 */
package app.chat3;

public class PresenceScreen extends BaseScreen implements PairCallback {
  public PresenceScreen() {
    super("Change Presence");
    Alerts.showPrompt("Change your presence:", this);
    addItem((ScreenItem) new ChoiceItem("Online", "Change", Emoticons.getIcons()[0], this));
    addItem((ScreenItem) new ChoiceItem("Away", "Change", Emoticons.getIcons()[25], this));
    addItem((ScreenItem) new ChoiceItem("Appear Offline", "Change", Emoticons.getIcons()[24], this));
  }

  /**
   * Must run before onPair, which returns to returnTo.
   */
  public void start(GameScene screen) {
    returnTo = screen;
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
    a.setFriendStatus((char)code);
    Twogo.getStore().sendStatus();
    Twogo.getCore().refresh();
    SceneCanvas.showScene(returnTo);
  }

}
