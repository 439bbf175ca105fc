/*
 * Main menu list that builds one row per menu label and marks rows active or alerted from the
 * app's item lists when shown. It routes menu selections and digit keys to screens by numeric
 * code.
 */
package app.chat;

public class MainMenu extends ListBase implements ActionHandler {
	public MainMenu() {
		super(null);
		updateTitle();
		for (int i = 0; i < Labels.getMainMenuItems().length; i++) {
			ListItem item = new SelectItem(Labels.getMainMenuItems()[i], Labels.getMenuIconIndices()[i], this);
			item.actionLabel = "Select";
			addItem(item);
		}
		// Going back from the main menu stays on it.
		backScreen = this;
	}

	public void updateTitle() {
		setTitle(Settings.getUserName() + "@2go");
	}

	/**
	 * Rows 0, 2 and 3 are reset, then turned on if any item is a Buddy, Conversation or
	 * ConversationRegistry. For each item, the first matching instanceof branch wins.
	 */
	public void updateMenuState() {
		((CheckItem)getItem(0)).setActive(false);
		((CheckItem)getItem(2)).setActive(false);
		((CheckItem)getItem(3)).setActive(false);
		for (int i = 0; i < Labels.getActiveChatList().size(); i++) {
			Object item = Labels.getActiveChatList().elementAt(i);
			if (item instanceof Buddy) {
				((CheckItem)getItem(0)).setActive(true);
			} else if (item instanceof ConversationRegistry) {
				((CheckItem)getItem(3)).setActive(true);
			} else if (item instanceof Conversation) {
				((CheckItem)getItem(2)).setActive(true);
			}
		}
	}

	public void updateAlertState() {
		((CheckItem)getItem(0)).setAlert(false);
		// Row 0 shows an alert while any pending item exists.
		if (Labels.getPendingList().size() > 0) {
			((CheckItem)getItem(0)).setAlert(true);
		}
	}

	public void handleCommand(String label) {
		refresh();
	}

	public void refresh() {
		openScreen(targetScreen);
	}

	// Dispatches a menu selection.
	public static void handleMenuChoice(int choice) {
		ListBase.menuPending = false;
		switch (choice) {
			case 0: openScreen(4); break;
			case 1: openScreen(2); break;
			case 2: openScreen(3); break;
			case 3: openScreen(6); break;
			case 4: Twogo.getPresence().setParentMenu(GameScreen.getScreen()); break;
			// Sound On/Off switches the sound flag; saving relabels the entry.
			case 5: Settings.getAlertFlags()[8] = !Settings.getAlertFlags()[8]; Settings.saveSettings(); break;
			default: break;
		}
	}

	public static void openScreen(int code) {
		switch (code) {
			case 0: GameScreen.setScreen(Twogo.getFriendList()); break;
			case 1: Twogo.getSearchScreen().show(); break;
			case 2: GameScreen.setScreen(Twogo.getRoomList()); break;
			case 3: GameScreen.setScreen(Twogo.getMessageCache()); break;
			case 4: Twogo.getProfileScreen().show(); Twogo.getInstance().requestLists(); break;
			case 5: Twogo.getNewsForm().open(true); break;
			case 6: Twogo.getGoCreditsScreen().rebuildItems(); break;
			case 7: Twogo.getNotifications().show(); break;
			default: break;
		}
	}

	public void showNotify() {
		updateMenuState();
		updateAlertState();
		Screen.setPending(false);
	}

	// Key press; digits 1 to 9 open the matching screen.
	public void handleKey(int code, int type) {
		if (menuOpen && isMenuKey(code)) {
			repaint();
		} else if (code >= KEY_1 && code <= KEY_9) {
			// Key 1 gives code 0 (chat list) and key 5 gives code 4. Key 9 gives code 8, which
			// opens nothing.
			openScreen(code - KEY_1);
		} else {
			super.handleKey(code, type);
		}
	}
}
