/*
 * The user's status: picture, presence, level (which opens the star levels) and score. It is the
 * Surface the picture is drawn on once ImageCache has it; refresh shows the profile values again.
 */
package app.chat3;

import javax.microedition.lcdui.Image;

public class MainScreen extends BaseScreen implements Surface, PairCallback {

    public MainScreen() {
        super("My Status");
    }

    public void refresh() {
        clear();
        Image logo = AppState.getLogo();
        if (logo != null) {
            addItem(new PhotoItem(logo));
        }
        addItem(new FormItem(AppState.getHeaderText() + " (" + AppState.getUserName() + ")"));
        addItem(new ButtonItem(StringUtil.keyLabel(AppState.getFriendStatus()), "Change", Emoticons.getIcons()[StringUtil.keyIndex(AppState.getFriendStatus())], null));
        addItem(new ButtonItem("Level: " + Labels.getLevelNames()[Math.max(AppState.getSentCount(), 0)], "Stars", null, this));
        addItem(new FormItem("Stars: " + AppState.getSentTotal()));
        addItem(new FormItem("Points: " + AppState.getProgressTotal() + ", credits: " + AppState.getProgressDone()));
    }

    public void showNotify() {
        super.showNotify();
        refresh();
    }

    /** The level opens the star levels. */
    public void onPair(String label, String action) {
        Twogo.getStarsScreen().activate();
    }

    public void drawChar(Image image, char type) {
        AppState.setLogo(image);
        if (isShown()) {
            refresh();
        }
    }

    public void reset() {
        AppState.setLogo(null);
    }

    public boolean isReady() {
        return AppState.getLogoValue() != null;
    }
}
