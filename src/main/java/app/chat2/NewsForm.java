/*
 * The news list; it is flagged unread until a news item is shown.
 */
package app.chat2;

public class NewsForm extends BaseCanvas
{
    public NewsForm()
    {
        super(ChatConstants.getMenuItems()[5]);
        // Back goes to the main menu, whether the news came from the menu or from a news pop-up.
        returnScreen = Twogo.mainMenu;
    }

    public void setUnread(boolean unread)
    {
        setTitle(ChatConstants.getMenuItems()[5] + (unread ? " *" : ""));
    }
}
