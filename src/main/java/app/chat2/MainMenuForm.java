/*
 * Builds one select item per menu label and hint, then routes choices through two tables:
 * handleMenuChoice maps the rows of the '0' shortcut menu to showScreen codes, and showScreen maps
 * codes to screens in the order of this menu's rows, so a row's index is its code.
 * showNotify sets badges on rows 0, 2 and 3 from the item list and marks row 0 only while
 * pending items exist. Number keys 1 to 8 call showScreen for rows 0 to 7.
 */
package app.chat2;

/**
 * Main menu of the app. The other screens can also be opened with the
 * number keys.
 */
public class MainMenuForm extends BaseCanvas implements ChatCommandHandler
{
    public MainMenuForm()
    {
        // call the super
        super(null);
        updateTitle();

        // set the menu items
        for (int x = 0; x < ChatConstants.getMenuItems().length; x++)
        {
            MenuItem item = new BadgeMenuItem(ChatConstants.getMenuItems()[x],
                ChatConstants.getMenuIcons()[x], this);
            item.actionLabel = "Select";

            addItem(item);
        }

        // current is set to this form itself, not to a screen shown earlier.
        returnScreen = this;
    }

    public void updateTitle()
    {
        // get the user title
        String title = AppSettings.getUserTitle();
        setTitle(title + "@zapchat");
    }

    /**
     * Refreshes the stock icons for the main menu
     */
    public void refreshItems()
    {
        // reset the icons
        ((BadgeMenuItem) getItemAt(0)).setBadge(false);
        ((BadgeMenuItem) getItemAt(2)).setBadge(false);
        ((BadgeMenuItem) getItemAt(3)).setBadge(false);

        // run through the pending items, setting their icons
        for (int x = 0; x < Twogo.pendingItems.size(); x++)
        {
            // get the item
            Object item = Twogo.pendingItems.elementAt(x);

            // switch the item type
            if(item instanceof FriendRequest)
            {
                ((BadgeMenuItem) getItemAt(0)).setBadge(true);
            }

            else if(item instanceof GroupChat)
            {
                ((BadgeMenuItem) getItemAt(3)).setBadge(true);
            }
            else if(item instanceof ChatItem)
            {
                ((BadgeMenuItem) getItemAt(2)).setBadge(true);
            }
        }

    }

    public void refreshPendingMark()
    {
        // mark the first item only while items are pending
        ((BadgeMenuItem) getItemAt(0)).setMarked(false);
        // Row 0 is unmarked on every call first, so it stays unmarked when the pending list is
        // empty.
        if(Twogo.offlineQueue.size() > 0)
        {
            ((BadgeMenuItem) getItemAt(0)).setMarked(true);
        }
    }

    public void onCommand(String cmd)
    {
        onRefresh();
    }

    /**
     * The selected row is used directly as a showScreen code, so row 1 opens Find Friends here,
     * while choice 1 in handleMenuChoice opens the room list.
     */
    public void onRefresh()
    {
        showScreen(selectedIndex);
    }

    /**
     * Handles a choice from the menu
     */
    public static void handleMenuChoice(int choice)
    {
        // Clears the shared shortcutMenuOpen flag first. For example, choice 3 becomes code 6, the
        // credits screen. Choice 4 opens the presence form with the current screen passed in, and
        // choice 5 switches the sound; saving relabels its entry.
        BaseCanvas.shortcutMenuOpen = false;
        // change the display w/ each option selection
        switch (choice)
        {
            case 0:
               showScreen(4); break;
            case 1:
                showScreen(2);
                break;
            case 2:
                showScreen(3);
                break;
            case 3:
                showScreen(6);
                break;
            case 4:
                // open the presence screen
                Twogo.presence.setScreenParent(MainCanvas.getScreen());
                break;
            case 5:
                AppSettings.alertFlags[8] = !AppSettings.alertFlags[8];
                AppSettings.saveSettings();
                break;
        }
    }

    public static void showScreen(int choice)
    {
        // Codes outside 0 to 7 match no case and leave the screen unchanged.
        switch (choice)
        {
            case 0:
                MainCanvas.setScreen(Twogo.buddyList);
                break;
            case 1:
                Twogo.searchScreen.show();
                break;
            case 2:
                MainCanvas.setScreen(Twogo.roomList);
                break;
            case 3:
                MainCanvas.setScreen(Twogo.contactsScreen);
                break;
            case 4:
                // Sync requests are sent only after the star screen has been shown.
                new StarLevelsForm().showStars();

                // send out any sync requests
                Twogo.instance.sendSyncRequests();
                break;
            case 5:
                Twogo.newsForm.show();
                Twogo.session.sendCommand("NIU");
                break;
            case 6:
                Twogo.creditsMenu.loadItems();
                break;
            case 7:
                Twogo.notifications.show();
                break;
        }
    }

    public void showNotify()
    {
        // if any of the highlights have been updated refresh it
        this.refreshItems();
        this.refreshPendingMark();
        Renderer.setDirty(false);
    }

    public void handleKeyPress(int keyCode, int gameCode)
    {
        // handle the command button navigation here
        if(commandListOpen && BaseCanvas.isNavKey(keyCode))
        {
            this.repaint();
            return;
        }

        // keys 1-9 open the matching screen
        if(keyCode >= '1' && keyCode <= '9')
        {
            // Key '1' gives code 0 and '9' gives code 8, which matches no case, so key 9 does
            // nothing and still skips the base handler.
            MainMenuForm.showScreen(keyCode - '1');
            return;
        }

        super.handleKeyPress(keyCode, gameCode);
    }
}
