/*
 * Screen listing three presence choices. Picking one stores its code in Settings, sends the status
 * and returns to the screen the menu was opened from.
 */
package app.chat;

public class PresenceMenu extends ListBase implements EntryHandler {
    public PresenceMenu() {
        super("Change Presence");
        Labels.addLine("Change your presence:", this);
        addItem(new ActionItem("Online", "Change", Emoticons.getIconImages()[0], this));
        addItem(new ActionItem("Away", "Change", Emoticons.getIconImages()[25], this));
        addItem(new ActionItem("Appear Offline", "Change", Emoticons.getIconImages()[24], this));
    }

    /**
     * Must be called to show the menu, since it sets the screen that onEntry returns to.
     */
    public void setParentMenu(Screen parent) {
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
        Settings.setPresenceCode((char) presenceCode);
        Twogo.getInstance().sendStatus();
        Twogo.getMainScreen().update();
        GameScreen.setScreen(returnScreen);
    }
}
