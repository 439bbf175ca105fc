/*
 * The user's profile as the server last sent it; its stars row opens the star levels.
 */
package app.chat;

public class ProfileScreen extends ListBase implements EntryHandler {
    public ProfileScreen() {
        super("My Profile");
    }

    public void show() {
        // Clearing first resets the rows, cursor and top, so each show rebuilds the list instead
        // of adding to the rows of an earlier one.
        clear();
        // Level 0 and level 1 both show the first rank name because of Math.max; level 3 shows
        // index 2.
        String[] lines = {"Name: " + Settings.getUserName(), "Nickname: " + Settings.nickname,
            "First Name: " + Settings.firstName, "Last Name: " + Settings.lastName, "Email: " + Settings.email,
            "Gender: " + Settings.gender, "Location: " + Settings.location,
            "Level: " + Labels.getRankNames()[Math.max(Settings.getLevel() - 1, 0)], "Points: " + Settings.points, "GoCredits: " + Settings.credits};
        for (int i = 0; i < lines.length; i++) {
            Labels.addLine(lines[i], this);
        }
        // This screen is passed as the row's handler, so choosing View reaches onEntry.
        add(new ActionItem("Stars: " + Settings.stars, "View", null, this));
        backScreen = Twogo.getMainMenu();
        GameScreen.setScreen(this);
    }

    public void onEntry(String text, String action) {
        // The text and action are ignored, so any entry opens the star levels.
        Twogo.getStarsScreen().show();
    }
}
