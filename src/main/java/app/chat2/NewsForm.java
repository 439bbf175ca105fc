/*
 * The news list; it is flagged unread until a news item is shown.
 */
package app.chat2;

public class NewsForm extends BaseCanvas
{
    public NewsForm()
    {
        super(ChatConstants.getFriendMenuItems()[5]);
    }

    public void setUnread(boolean unread)
    {
        setTitle(ChatConstants.getFriendMenuItems()[5] + (unread ? " *" : ""));
    }

    /** Shows the news from the main menu, which Back returns to. */
    public void show(boolean fromMenu)
    {
        returnScreen = Twogo.loginScreen;
        MainCanvas.setScreen(this);
    }
}
