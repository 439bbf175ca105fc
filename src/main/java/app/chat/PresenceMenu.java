/*
 * Screen listing three presence choices. Picking one stores its code in a, sends the status and
 * returns to the screen the menu was opened from.
 */
package app.chat;

public class PresenceMenu extends ListBase implements ListListener {
    public PresenceMenu() {
        super("Change Presence");
        ListHeader.attach("Change your presence:", this);
        addItem((Item) new ActionItem("Online", "Change", Emoticons.getIcons()[0], this));
        addItem((Item) new ActionItem("Away", "Change", Emoticons.getIcons()[25], this));
        addItem((Item) new ActionItem("Appear Offline", "Change", Emoticons.getIcons()[24], this));
    }

    /**
     * Must be called to show the menu, since it sets the screen that onEntry returns to.
     */
    public void setParentMenu(UserInfo parent) {
        returnScreen = parent;
        GameScreen.setScreen(this);
    }

    public void onEntry(String item, String category) {
        int presenceCode;
        // Any label other than Online or Away gives 88, the Appear Offline code.
        if (item.equals("Online")) {
            presenceCode = 65;
        } else if (item.equals("Away")) {
            presenceCode = 66;
        } else {
            presenceCode = 88;
        }
        a.setPresenceCode((char) presenceCode);
        Twogo.getApp().sendStatus();
        Twogo.getController().update();
        GameScreen.setScreen(returnScreen);
    }
}
