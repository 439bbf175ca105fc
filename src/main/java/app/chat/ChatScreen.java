/*
 * Base for chat screens that append wrapped message lines and keep the history within
 * Twogo.getMaxChatLines by dropping the oldest line. Both append paths scroll to the newest line
 * when the screen is hidden or the last line was the user's own, so they do not move a reader away
 * from older history. Each construction raises the active count by one.
 */
package app.chat;

public abstract class ChatScreen extends ListBase implements ActionHandler
{
    public abstract void refresh();
    public abstract void handleCommand(String label);
    public abstract void setBusy(boolean busy);
    public abstract void setStatus(String status);

    public ChatScreen(String title)
    {
        super(title);

        Twogo.adjustActiveCount(1);
        scrollEnabled = true;
        wrapEnabled = true;

        addCommand("Write");
        setListener(this);
    }

    public void appendMessages(String text, int style, boolean markBusy)
    {
        AppInfo[] items = AppInfo.wrap(text, this, Palette.getFont(), style, 6);
        // Whether to follow is decided before adding, from the line that was last at that moment.
        ListItem item = getItem(size() - 1);

        boolean follow = item == null || item.isOwnMessage();

        for (int i = 0; i < items.length; i++)
        {
              // Wrapped text yields several lines: the first is appended and the rest are inserted
              // with insertItem(…, 5, 0).
              if (i == 0)    appendItem(items[i]);
              else           insertItem(items[i], 5, 0);

              // The limit is checked after every added line, so a long wrapped message cannot push
              // the list past it.
              if (size() > Twogo.getMaxChatLines())
                  removeItem(0, false);
        }

        refreshLayout();
        if (!isShown() || follow)
            selectIndex(size() - 1);

        // markBusy only sets the busy flag, which showNotify clears.
        if (markBusy)    setBusy(true);
    }

    public void appendItem(ListItem item)
    {
        ListItem last = getItem(size() - 1);
        boolean follow = last == null || last.isOwnMessage();

        super.appendItem(item);
        if (size() > Twogo.getMaxChatLines())
            removeItem(0, false);
        refreshLayout();

        if (!isShown() || follow)
            selectIndex(size() - 1);
    }

    public void showNotify()
    {
        setBusy(false);

        // Records the screen current before this one and makes this the active chat.
        previousScreen = Twogo.getListScreen();
        Twogo.setChatScreen(this);
    }

    // The user's own line, as sent; it keeps the view on the newest line.
    public void appendSent(String text)
    {
        appendMessage(Settings.getUserName() + ": ", text, true);
        ((AppInfo)getItem(size() - 1)).own = true;
    }

    public void appendMessage(String sender, String text, boolean own)
    {
        // Own messages get a buildTitle prefix. Both kinds go through appendMessages with own
        // value 9.
        if (own)    appendMessages(StringUtil.buildTitle() + sender + text, 9, false);
        else        appendMessages(sender + text, 9, false);
    }

}
