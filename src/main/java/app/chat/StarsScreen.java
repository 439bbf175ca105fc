/*
 * List screen of star levels, each row pairing a star label with the star image at the same index.
 */
package app.chat;

public class StarsScreen extends ListBase implements EntryHandler {
	public StarsScreen() {
		super("2go Stars");
		Labels.addLine("2go Star Levels:", this);
		// The last two labels get no row.
		for (int i = 0; i < Labels.getRankNames().length - 2; i++) {
			ActionItem item = new ActionItem(Labels.getRankNames()[i], "", Emoticons.getStarImages()[i], this);
			addItem(item);
		}
	}

	public void onEntry(String text, String arg) { }

	public void show() {
		backScreen = GameScreen.getScreen();
		GameScreen.setScreen(this);
	}
}
