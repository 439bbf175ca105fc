/*
 * The news list; it is flagged unread until a news item is shown.
 */
package app.chat2;

public class NewsForm extends BaseCanvas
{
    private boolean unread;

    public NewsForm()
    {
        super(ChatConstants.getFriendMenuItems()[5]);
    }

    public void setUnread(boolean unread)
    {
        this.unread = unread;
        setTitle(unread ? ChatConstants.getFriendMenuItems()[5] + " *" : ChatConstants.getFriendMenuItems()[5]);
    }

    /** Shows the news from the main menu, which Back returns to. */
    public void show(boolean fromMenu)
    {
        returnScreen = Twogo.loginScreen;
        MainCanvas.setScreen(this);
    }
}
