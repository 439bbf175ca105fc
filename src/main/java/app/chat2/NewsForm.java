/*
 * The news list; it is flagged unread until a news item is shown.
 */
package app.chat2;

public class NewsForm extends BaseCanvas
{
    private boolean unread;

    public NewsForm()
    {
        super("2go News");
    }

    public void setUnread(boolean unread)
    {
        this.unread = unread;
        setTitle(unread ? "2go News *" : "2go News");
    }

    /** Shows the news; fromMenu returns to the main menu, else to the screen shown now. */
    public void show(boolean fromMenu)
    {
        returnScreen = fromMenu ? Twogo.loginScreen : MainCanvas.getScreen();
        MainCanvas.setScreen(this);
    }
}
