/*
 * The settings screen: each row switches one setting, which is sent to the server at once (SES),
 * and Change Password opens its form.
 */
package app.chat;

/**
 * Lists each setting with its current value and flips the one picked. show rebuilds the rows from
 * Settings every time. onEntry toggles the matched setting, sends all settings through Twogo, then
 * rebuilds the rows.
 */
public class Notifications extends ListBase implements EntryHandler {
    private static final String[] NAMES = {"Alerts", "Show Offline Friends", "Save History", "Cache Images"};

    public Notifications() {
        super("Settings");
    }

    public void show() {
        clear();
        boolean[] values = {Settings.isAlertsEnabled(), Settings.isShowOffline(), Settings.isSaveHistory(), Settings.isCacheImages()};
        for (int i = 0; i < NAMES.length; i++) {
            add(new ActionItem(NAMES[i] + ": " + StringUtil.formatBoolean(values[i]), "Change", null, this));
        }
        add(new ActionItem("Change Password", "Select", null, this));
        backScreen = Twogo.getMainMenu();
        GameScreen.setScreen(this);
    }

    public void onEntry(String text, String action) {
        if (text.equals("Change Password")) {
            new ChangePasswordForm().show();
            return;
        }
        // Rows are matched by name prefix, so the value suffix doesn't matter, and because no name
        // is a prefix of another, at most one flag flips.
        if (text.startsWith(NAMES[0])) Settings.setAlertsEnabled(!Settings.isAlertsEnabled());
        if (text.startsWith(NAMES[1])) Settings.setShowOffline(!Settings.isShowOffline());
        if (text.startsWith(NAMES[2])) Settings.setSaveHistory(!Settings.isSaveHistory());
        if (text.startsWith(NAMES[3])) Settings.setCacheImages(!Settings.isCacheImages());
        Twogo.getInstance().sendSettings();
        // The cursor is saved first because show rebuilds every row; setSelected then puts back
        // the row that was picked.
        int row = cursor;
        show();
        setSelected(row);
    }
}
