/*
 * Screen with three presence choices. Picking one stores the matching code in class a, sends a
 * presence update, refreshes the main view and returns to the screen the menu was opened from.
 */
package app.ui;

public class PresenceMenu extends BaseScreen
  implements ResponseHandler
{
  public PresenceMenu()
  {
    super("Change Presence");

    Labels.addLabel("Change your presence:", this);

    addItem((ScreenItem) new ActionItem("Online", "Change", EmoticonCache.getImages()[0], this));

    addItem((ScreenItem) new ActionItem("Away", "Change", EmoticonCache.getImages()[25], this));

    addItem((ScreenItem) new ActionItem("Appear Offline", "Change", EmoticonCache.getImages()[24], this));
  }

  /**
   * Shows this menu and records where handleResponse goes back to, so it must run before a choice
   * is made.
   */
  public void setReturnScreen(Screen screen) {
    returnScreen = screen;
    GameCanvas.setScreen(this);
  }

  public void handleResponse(String option, String label) {
    // presence codes: 'A' online, 'B' away, 'X' appear offline
    int val;
    // Any option other than Online or Away falls through to 'X'.
    if (option.equals("Online"))
      val = 65;
    else if (option.equals("Away"))
      val = 66;
    else
      val = 88;
    a.setPresenceCode((char)val);
    Twogo.getApp().sendPresenceUpdate();
    Twogo.getMainView().refresh();
    GameCanvas.setScreen(returnScreen);
  }
}
