/*
 * The home screen: the user's avatar, name, nickname, presence and quote, the star level and
 * news counters. It paints the avatar the image cache hands it.
 */
package app.chat2;

import javax.microedition.lcdui.Image;

public class MainScreen extends BaseCanvas implements CharImagePainter
{
    public MainScreen()
    {
        // The back target is set only in showNotify, so until the screen is first shown it has no
        // return screen.
        super(LoadingScreen.instance.title);
        returnScreen = null;
    }

    public void showNotify()
    {
        // Each time the screen comes up, back leads to the main menu and the rows are rebuilt from
        // the current settings.
        returnScreen = Twogo.mainMenu;
        refresh();
    }

    public void refresh()
    {
        clear();
        Image avatar = AppSettings.getAvatar();
        // Without an avatar the row shows the presence icon picked by the presence code.
        addItem(new MenuItem(AppSettings.getUserName(), avatar != null ? avatar : SmileyImages.getIcons()[StringUtil.presenceIconIndex(AppSettings.getPresenceCode())]));
        // A negative star level is raised to 0, so a level of -1 shows the first rank name.
        String[] lines = { AppSettings.getNickname(), StringUtil.presenceLabel(AppSettings.getPresenceCode()), AppSettings.getQuoteText(),
                ChatConstants.getRankNames()[Math.max(AppSettings.getStarLevel(), 0)], AppSettings.getLabelL(), AppSettings.getLabelO(),
                AppSettings.getLabelM(), AppSettings.getLabelN() };
        for (int i = 0; i < lines.length; i++)
            addItem(new TextLine(lines[i], StageLoader.getDefaultFont(), StageLoader.textColor));
    }

    public boolean isReady()
    {
        return isShown();
    }

    public void showImage(Image image, char type)
    {
        // The image is kept even while the screen is hidden; the next showNotify refresh paints
        // it.
        AppSettings.setAvatar(image);
        if (isShown())
            refresh();
    }

    public void flush()
    {
        // With the avatar cleared, the next refresh falls back to the presence icon.
        AppSettings.setAvatar(null);
    }
}
