/*
 * Top-level menu screen that builds one entry per configured label, enables entries according to
 * what the contact list holds, and sends keys and commands to other screens through openScreen.
 * handleMenuKey maps the shortcut menu's first four positions onto openScreen codes; the fifth opens
 * settings over the current scene and the last switches the sound. Number keys 1 to 9 map to codes 0
 * to 8.
 */
package app.chat3;

import javax.microedition.lcdui.Canvas;

public class MainMenu extends BaseScreen implements CommandHandler {

    /**
     * Clears keyConsumed before dispatching; an index outside 0 to 5 does nothing more. For
     * example, index 0 opens code 4, My Profile plus sync requests.
     */
    public static void handleMenuKey(int i) {
        BaseScreen.keyConsumed = false;
        switch (i) {
            case 0:
                MainMenu.openScreen(4);
                break;
            case 1:
                MainMenu.openScreen(2);
                break;
            case 2:
                MainMenu.openScreen(3);
                break;
            case 3:
                MainMenu.openScreen(6);
                break;
            case 4:
                SettingsScreen.getInstance().showFrom(SceneCanvas.currentScene());
                break;
            case 5:
                // Sound On/Off switches the sound flag; saving relabels the entry.
                AppState.getAlertFlags()[8] = !AppState.getAlertFlags()[8];
                AppState.saveSettings();
                break;
        }
    }


    /**
     * Codes outside 0 to 7 are ignored, so key 9, which maps to code 8, does nothing here.
     */
    public static void openScreen(int i) {
        switch (i) {
            case 0:
                SceneCanvas.showScene(Twogo.getContacts());
                break;
            case 1:
                Twogo.getSearchScreen().show();
                break;
            case 2:
                SceneCanvas.showScene(Twogo.getRoomsScreen());
                break;
            case 3:
                SceneCanvas.showScene(Twogo.getActiveChatsScreen());
                break;
            case 4:
                SceneCanvas.showScene(Twogo.getStatusScreen());
                Twogo.getInstance().sendSyncRequests();
                break;
            case 5:
                Twogo.getNewsScreen().show();
                break;
            case 6:
                Twogo.getCreditsScreen().loadItems();
                break;
            case 7:
                SettingsScreen.getInstance().showFrom(Twogo.getMenuScreen());
                break;
        }
    }

    public MainMenu() {
        super(null);
        updateTitle();
        for (int i = 0; i < Labels.getNavigationItems().length; i++) {
            MenuEntry entry = new MenuEntry(Labels.getNavigationItems()[i],

                    Labels.getNavigationIndexes()[i], this



            );
            entry.actionLabel = "Select";
            addItem(entry);
        }
        previousScreen = this;
    }

    public void updateTitle() {
        setTitle(AppState.getUserName() + "@Talkio");
    }

    /**
     * Disables entries 0, 3 and 2, then enables each again if the list holds at least one Contact,
     * GroupChat or ChatWindow respectively; an empty list leaves all three disabled.
     */
    public void refreshMenuState() {

        ((MenuEntry) getItem(0)).setEnabled(false);
        ((MenuEntry) getItem(3)).setEnabled(false);
        ((MenuEntry) getItem(2)).setEnabled(false);
        for (int i = 0; i < Twogo.getContacts().size(); i++) {
            Object entry = Twogo.getContacts().elementAt(i);
            if (entry instanceof Contact) {
                ((MenuEntry) getItem(0)).setEnabled(true);
            } else if (entry instanceof GroupChat) {
                ((MenuEntry) getItem(3)).setEnabled(true);
            } else if (entry instanceof ChatWindow) {
                ((MenuEntry) getItem(2)).setEnabled(true);
            }
        }
    }

    /**
     * Entry 0 stays visible only while there are friends.
     */
    public void refreshFlags() {
        ((MenuEntry) getItem(0)).setVisible(false);
        if (Twogo.getFriendTable().size() > 0) {
            ((MenuEntry) getItem(0)).setVisible(true);
        }
    }

    public void onCommand(String s) {
        onRefresh();
    }

    public void onRefresh() {
        openScreen(cursor);
    }

    /**
     * Entry states are recomputed every time the menu is shown, so contacts and pending items that
     * changed elsewhere are picked up.
     */
    public void showNotify() {
        refreshMenuState();
        refreshFlags();
        GameScene.setRefreshing(false);
    }

    public void handleKey(int keyCode, int gameKey) {
        // In menu mode, navigation keys only repaint and never reach the number mapping or the
        // superclass.
        if (menuMode && BaseScreen.isNavKey(keyCode)) {
            repaint();
            return;
        }
        // For example, KEY_NUM3 gives code 2, the about screen.
        if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
            MainMenu.openScreen(keyCode - Canvas.KEY_NUM1);
            return;
        }
        super.handleKey(keyCode, gameKey);
    }
}
