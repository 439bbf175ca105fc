/*
 * List screen of star level names, each shown with the menu icon at the same index. Responses are
 * ignored, and refreshView records the current screen as backScreen before showing itself.
 */
package app.ui;

public class StarLevelsScreen extends BaseScreen implements ResponseHandler {
  
  public StarLevelsScreen() {
    super("Zapchat Stars");
    
    Labels.addLabel("Zapchat Star Levels:", this);
    
    // Stops two short of the name count, so the last two names get no item.
    for (int i = 0; i < ChatResources.getRankNames().length - 2; i = i+1) {
      append(new ActionItem(
          ChatResources.getRankNames()[i],
          "",
          EmoticonCache.getMenuIcons()[i],
          this));
    }
  }
  
  public void refreshView() {
    backScreen = GameCanvas.getScreen();
    GameCanvas.setScreen(this);
  }

  public void handleResponse(final String text, final String action) {
   
  }
  
}
