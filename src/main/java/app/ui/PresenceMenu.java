/*
 * Screen with three presence choices. Picking one stores the matching code in AppInfo, sends a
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

    append(new ActionItem("Online", "Change", EmoticonCache.getIcons()[0], this));

    append(new ActionItem("Away", "Change", EmoticonCache.getIcons()[25], this));

    append(new ActionItem("Appear Offline", "Change", EmoticonCache.getIcons()[24], this));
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
    int code;
    // Any option other than Online or Away falls through to 'X'.
    if (option.equals("Online"))
      code = 65;
    else if (option.equals("Away"))
      code = 66;
    else
      code = 88;
    AppInfo.setPresenceCode((char)code);
    Twogo.getInstance().sendPresenceUpdate();
    Twogo.getMainScreen().refresh();
    GameCanvas.setScreen(returnScreen);
  }
}
