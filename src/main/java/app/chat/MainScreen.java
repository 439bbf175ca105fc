/*
 * The user's home: while logged out it offers Log In, which starts a manual login; once logged in
 * it shows the user's picture, name, presence and standing, and goes back to the main menu.
 */
package app.chat;

import javax.microedition.lcdui.Image;

public class MainScreen extends ListBase implements CharImageReceiver, EntryHandler {
    private Image picture;

    public MainScreen() {
        super("Talkie");
    }

    public void show() {
        GameScreen.setScreen(this);
    }

    // Built each time it comes up, so a picture that came while it was covered shows.
    public void showNotify() {
        refresh();
    }

    public void refresh() {
        clear();
        if (!Settings.getLoggedIn()) {
            backScreen = null;
            add(new ActionItem("Log In", "Log In", Emoticons.getIconImages()[0], this));
            return;
        }
        backScreen = Twogo.getMainMenu();
        Image image = picture != null ? picture : Settings.getOrLoadImage();
        add(new ListItem(Settings.getUserName(), null, image));
        char code = Settings.getPresenceCode();
        add(new ListItem(StringUtil.charLabel(code), null, Emoticons.getIconImages()[StringUtil.charSlot(code)]));
        Labels.addLine(Labels.getRankNames()[Math.max(Settings.getLevel() - 1, 0)] + ", " + Settings.stars
                + " stars, " + Settings.points + " points, " + Settings.credits + " GoCredits", this);
    }

    public void update() {
        if (isShown()) refresh();
    }

    public void onEntry(String text, String action) {
        Twogo.getInstance().sendLogin("Logging In", true);
    }

    public void setCharImage(Image image, char type) {
        picture = image;
        update();
    }

    public boolean hasImage() {
        return picture != null;
    }

    public void clearImage() {
        picture = null;
    }
}
