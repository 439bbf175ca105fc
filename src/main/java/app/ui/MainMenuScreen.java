/*
 * Main menu with one choice item per menu title and subtitle pair. Each time it is shown it
 * re-derives which items are active from the shared item list, and flags item 0 when incoming
 * items are waiting. All navigation funnels through navigateTo's screen-id switch, reached from
 * number keys, openByIndex, or a select or refresh that returns to homeScreenId.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;

public class MainMenuScreen extends BaseScreen implements CommandHandler {
    public MainMenuScreen() {
        super(null);
        updateTitle();

        for (int i = 0; i < ChatResources.getHomeMenuItems().length; i = i+1) {
            ListItem item = new ChoiceItem(ChatResources.getHomeMenuItems()[i], ChatResources.getHomeMenuIcons()[i], this);
            item.commandLabel = "Select";
            append(item);
        }
        // Backing out of the main menu lands on the menu itself.
        backScreen = this;
    }
    
    public void updateTitle() {
        setTitle(new StringBuffer().append(AppInfo.getUserName()).append("@Zapchat").toString());
    }

    /**
     * Disables items 0, 2 and 3, then re-enables each one if the list holds at least one matching
     * element. Item 1 and later items keep their state.
     */
    public void updateMenuItems() {
        ((ListItem) getItem(0)).setActive(false);
        ((ListItem) getItem(2)).setActive(false);
        ((ListItem) getItem(3)).setActive(false);

        for (int i = 0; i < Twogo.getOpenChats().size(); i = i+1) {
            Object chat = Twogo.getOpenChats().elementAt(i);
            // GroupChat is tested before ChatItem, so an object matching both marks only item 3.
            if (chat instanceof Buddy) {
                ((ListItem) getItem(0)).setActive(true);
            } else if (chat instanceof GroupChat) {
                ((ListItem) getItem(3)).setActive(true);
            } else if (chat instanceof ChatItem) {
                ((ListItem) getItem(2)).setActive(true);
            }
        }
    }

    public void updateButtons() {
        ((ListItem) getItem(0)).setAlert(false);
        // The alert is cleared first so it disappears once the incoming list empties.
        if (Twogo.getIncomingItems().size() > 0) {
            ((ListItem) getItem(0)).setAlert(true);
        }
    }

    public void onCommand(final String text) {
        onRefresh();
    }

    public void onRefresh() {
        navigateTo(homeScreenId);
    }

    /**
     * Maps menu position to screen id: 0 to 4, 1 to 2, 2 to 3 and 3 to 6. Index 4 opens the
     * presence menu, which returns to the current screen. Index 5 switches the sound, saves, which
     * relabels its entry, and sends the settings ("SES") as the Settings screen's Save does. Other
     * indices do nothing, though overlayPinned is still cleared.
     */
    public static void openByIndex(final int index) {
        BaseScreen.overlayPinned = false;

        switch (index) {
            case 0:
                navigateTo(4);
                break;
            case 1:
                navigateTo(2);
                break;
            case 2:
                navigateTo(3);
                break;
            case 3:
                navigateTo(6);
                break;
            case 4:
                BuddyListScreen.getForm().setReturnScreen(GameCanvas.getScreen());
                break;
            case 5:
                AppInfo.setSoundOn(!AppInfo.getSoundOn());
                AppInfo.saveSettings();
                Twogo.getInstance().sendSettings();
                break;
        }
    }

    /**
     * Ids outside 0 to 7 are ignored. The ids follow the main menu: 0 friends, 1 find friends in
     * the phonebook, 2 rooms, 3 active chats, 4 profile (also asking the connection for an
     * update), 5 news (also asking for the next news item), 6 GoCredits, 7 settings.
     */
    public static void navigateTo(final int screenId) {
        switch (screenId) {
            case 0:
                GameCanvas.setScreen(Twogo.getMainScreen());
                break;
            case 1:
                InviteScreen.populateFriends();
                break;
            case 2:
                GameCanvas.setScreen(Twogo.getRoomsMenu());
                break;
            case 3:
                Twogo.getGroupScreen().show(true);
                break;
            case 4:
                Twogo.getProfileScreen().refreshView();
                Twogo.getInstance().requestLists();
                break;
            case 5:
                GameCanvas.setScreen(Twogo.getNewsScreen());
                Twogo.getConnection().send("NIU");
                break;
            case 6:
                Twogo.getCreditsMenu().loadItems();
                break;
            case 7:
                Twogo.getSettingsScreen().open(GameCanvas.getScreen());
                break;
        }
    }

    public void showNotify() {
        updateMenuItems();
        updateButtons();

        Screen.setLoading(false);
    }

    public void handleKey(final int keyCode, final int gameAction) {
        // While an overlay is active its keys only repaint, so they never navigate.
        if (overlayActive && BaseScreen.isOverlayKey(keyCode)) {
            repaint();
        } else if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
            // Keys 1 to 9 give ids 0 to 8. For example, key 5 gives id 4, the buddy list plus an
            // update request. Key 9 gives id 8, which navigateTo ignores.
            navigateTo(keyCode - Canvas.KEY_NUM1);
        } else {
            super.handleKey(keyCode, gameAction);
        }
    }
}
