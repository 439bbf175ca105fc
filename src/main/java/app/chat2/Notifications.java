/*
 * The settings screen: one row per setting the server keeps for the user; choosing a row changes
 * it (a flag is switched, the font size goes to the next size) and sends the settings at once
 * (SES).
 */
package app.chat2;

public class Notifications extends ListBase implements PairListener
{
    private static final String[] NAMES = { "Notify", "Listener", "Sound", "Font Size", "Extended History", "Cache Images" };

    public Notifications()
    {
        super(ChatConstants.getMenuItems()[7]);
    }

    public void show()
    {
        clear();
        String[] values = { StringUtil.formatYesNo(AppSettings.isNotifyEnabled()), StringUtil.formatYesNo(AppSettings.isListenerEnabled()),
                StringUtil.formatYesNo(AppSettings.isSoundEnabled()), ChatConstants.getSizeLabels()[AppSettings.getFontSize()],
                StringUtil.formatYesNo(AppSettings.isFlagD()), StringUtil.formatYesNo(AppSettings.isFlagE()) };
        for (int i = 0; i < NAMES.length; i++)
            addItem(new ActionMenuItem(NAMES[i] + ": " + values[i], "Change", null, this));
        returnScreen = Twogo.mainMenu;
        MainCanvas.setScreen(this);
    }

    public void onPair(String label, String action)
    {
        int row = selectedIndex;
        switch (row)
        {
            case 0: AppSettings.setNotifyEnabled(!AppSettings.isNotifyEnabled()); break;
            case 1: AppSettings.setListenerEnabled(!AppSettings.isListenerEnabled()); break;
            case 2: AppSettings.setSoundEnabled(!AppSettings.isSoundEnabled()); break;
            case 3: AppSettings.setFontSize((AppSettings.getFontSize() + 1) % ChatConstants.getSizeValues().length); break;
            case 4: AppSettings.setFlagD(!AppSettings.isFlagD()); break;
            case 5: AppSettings.setFlagE(!AppSettings.isFlagE()); break;
        }
        Twogo.instance.sendSettings();
        show();
        selectIndex(row);
    }
}
