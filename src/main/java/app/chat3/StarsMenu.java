/*
 * Screen that lists star levels, each shown with the small icon of the same index; pair callbacks
 * are ignored.
 */
package app.chat3;

public class StarsMenu extends BaseScreen implements PairCallback {
    public StarsMenu() {
        super("Talkio Stars");
        Alerts.add("Talkio Star Levels:", this);
        // The last two labels get no entry, so small icons are read only from index 0 to length
        // minus 3.
        for (int index = 0; index < Labels.getLevelNames().length - 2; ++index) {
            addItem(new ButtonItem(

                    Labels.getLevelNames()[index], "",

                    Emoticons.getSmallIcons()[index], this

            ));
        }
    }

    public void activate() {
        // Records the scene it was opened from before showing itself.
        previousScreen = SceneCanvas.currentScene();
        SceneCanvas.showScene(this);
    }

    public void onPair(String label, String name) {
    }
}
