/*
 * Base for chat screens that show a scrolling message log. Text is wrapped into items and
 * appended, the oldest item is dropped once the count exceeds Twogo.getMaxChatLines, and the
 * selection moves to new content. Subclasses supply status, busy indication, command handling and
 * refresh. showNotify clears the busy flag and registers this screen as the current chat.
 */
package app.chat3;

public abstract class MessageScreen extends BaseScreen implements CommandHandler {

    public MessageScreen(String title) {
        super(title);
        Twogo.adjustMaxChatLines(1);
        autoScroll = true;
        cycleFocus = true;
        addCommand("Write");
        setCommandListener(this);
    }

    public abstract void setStatus(String s);

    public abstract void setBusy(boolean b);

    /**
     * For example, text wrapped into three lines adds the first line at the end and the other two
     * indented, and each insertion may remove item 0. The selection moves to the last
     * item when the screen is hidden or the old last item was outgoing; otherwise it stays where
     * it was.
     */
    public void appendText(String text, int style, boolean flash) {
        AppInfo[] items = AppInfo.wrap(text, this, StageLoader.getDefaultFont(), style, 6);
        // The outgoing check uses the last item before anything is added. On an empty screen it
        // defaults to true.
        FormItem prev = getItem(size() - 1);
        boolean lastOutgoing = true;
        if (prev != null) {
            lastOutgoing = prev.isOutgoing();
        }

        for (int i = 0; i < items.length; i++) {
            if (i == 0) {
                // This goes through the overriding addItem below, which trims, refreshes and may
                // move the selection on its own, before the loop's own check.
                addItem(items[i]);
            } else {
                addItem(items[i], 5, 0);
            }
            if (size() > Twogo.getMaxChatLines()) {
                discard(0, false);
            }
        }

        refreshLayout();
        if (!isShown() || lastOutgoing) {
            selectItem(size() - 1);
        }
        // flash marks the screen busy after appending; appendMessage always passes false.
        if (flash) {
            setBusy(true);
        }
    }

    public void appendMessage(String user, String message, boolean withPrefix) {
        if (withPrefix) {
            // With withPrefix set, the StringUtil label prefix comes before the user. User and message are
            // joined with no separator, so any spacing must be in the arguments.
            appendText(new StringBuffer().append(StringUtil.buildLabelPrefix()).append(user).append(message).toString(), 9, false);
        } else {
            appendText(new StringBuffer().append(user).append(message).toString(), 9, false);
        }
    }

    public void addItem(FormItem item) {
        // Same outgoing check and trimming as appendText, so a single item added directly behaves
        // the same way.
        FormItem prev = getItem(size() - 1);
        boolean lastOutgoing = true;
        if (prev != null) {
            lastOutgoing = prev.isOutgoing();
        }

        super.addItem(item);
        if (size() > Twogo.getMaxChatLines()) {
            discard(0, false);
        }

        refreshLayout();
        if (!isShown() || lastOutgoing) {
            selectItem(size() - 1);
        }
    }

    public abstract void onCommand(String command);

    public void showNotify() {
        setBusy(false);
        previousScreen = Twogo.getListScreen();
        Twogo.setChatScreen(this);
    }

    public abstract void onRefresh();
}
