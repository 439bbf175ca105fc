/*
 * The user's profile: name, nickname, quote and star level.
 */
package app.chat2;

public class ProfileScreen extends BaseCanvas
{
    public ProfileScreen()
    {
        super("My Profile");
    }

    public void show()
    {
        clear();
        returnScreen = Twogo.loginScreen;
        String[] lines = { AppSettings.getUserName(), AppSettings.getStatusText(), AppSettings.getQuoteText(),
                ChatConstants.getRankNames()[Math.max(AppSettings.getPageIndex(), 0)] };
        for (int i = 0; i < lines.length; i++)
            FormLabels.addLabel(lines[i], this);
        MainCanvas.setScreen(this);
    }
}
