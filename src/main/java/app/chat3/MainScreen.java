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
        Image picture = AppState.getPicture();
        if (picture != null) {
            addItem(new PhotoItem(picture));
        }
        addItem(new FormItem(AppState.getNickname() + " (" + AppState.getUserName() + ")"));
        addItem(new ButtonItem(StringUtil.presenceName(AppState.getPresence()), "Change", Emoticons.getIcons()[StringUtil.presenceIconIndex(AppState.getPresence())], null));
        addItem(new ButtonItem("Level: " + Labels.getLevelNames()[Math.max(AppState.getLevel(), 0)], "Stars", null, this));
        addItem(new FormItem("Stars: " + AppState.getStars()));
        addItem(new FormItem("Points: " + AppState.getPoints() + ", credits: " + AppState.getCredits()));
    }

    public void showNotify() {
        super.showNotify();
        refresh();
    }

    /** The level opens the star levels. */
    public void onPair(String label, String action) {
        Twogo.getStarsScreen().activate();
    }

    public void showImage(Image image, char type) {
        AppState.setPicture(image);
        if (isShown()) {
            refresh();
        }
    }

    public void reset() {
        AppState.setPicture(null);
    }

    public boolean isReady() {
        return AppState.getPictureValue() != null;
    }
}
