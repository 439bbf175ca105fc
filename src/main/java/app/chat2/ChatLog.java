/*
 * Base for a scrolling chat transcript: text is wrapped into lines and appended, and the oldest
 * item is dropped once the app's item limit is exceeded. The view jumps to new content only if it
 * was at the bottom or not shown. Subclasses supply input and command handling, and showing the
 * log registers it as the active chat. Construction adds one to the session count.
 */
package app.chat2;

public abstract class ChatLog extends BaseCanvas implements ChatCommandHandler {

  public ChatLog(String title) {
    super(title);
    Twogo.adjustSessionCount(1);
    this.autoScroll = true;
    this.wrapItems = true;
    addCommand("Write");
    setListener(this);
  }

  public void addTextMessages(String text, int colorIndex, boolean autoSelect) {
    // Each wrapped line becomes its own item; only continuation lines use the three-argument
    // addItem.
    TextLine[] lines = TextLine.wrap(text, this, StageLoader.getMenuFont(),
        colorIndex, 6);
    MenuItem lastItem = getItemAt(size() - 1);
    // The bottom state is read before adding, since new lines would change which item is last.
    boolean wasAtBottom = true;
    if (lastItem != null) {
      wasAtBottom = lastItem.isAtBottom();
    }

    for (int i = 0; i < lines.length; i++) {
      if (i == 0) {
        addItem(lines[i]);
      } else {
        addItem(lines[i], 5, 0);
      }

      // One item is trimmed per added line, so a limit of 50 with 50 items and 3 new lines removes
      // the 3 oldest.
      if (size() > Twogo.rowCount) {
        removeItem(0, false);
      }
    }

    refreshLayout();
    if (!isShown() || wasAtBottom) {
      selectIndex(size() - 1);
    }

    if (autoSelect) {
      setComposing(true);
    }
  }

  public void addItem(MenuItem item) {
    MenuItem lastItem = getItemAt(size() - 1);
    boolean wasAtBottom = true;
    if (lastItem != null) {
      wasAtBottom = lastItem.isAtBottom();
    }

    super.addItem(item);

    if (size() > Twogo.rowCount) {
      removeItem(0, false);
    }

    refreshLayout();
    if (!isShown() || wasAtBottom) {
      selectIndex(size() - 1);
    }
  }

  public void showNotify() {
    setComposing(false);
    // returnScreen is reset to the list screen every time the log is shown.
    returnScreen = Twogo.listScreen;
    Twogo.activeChat = (ChatView) this;
  }

  public abstract void setInputText(String text);

  public abstract void setComposing(boolean compose);

  public abstract void onCommand(String cmd);

  public abstract void onRefresh();

  public void appendMessage(String from, String text, boolean needLabel) {
    // The label or sender is joined directly to the text with no separator and shown with
    // colorIndex 9, without starting composition.
    if (needLabel) {
      from = StringUtil.buildUserLabel() + from + text;
    } else {
      from = from + text;
    }
    addTextMessages(from, 9, false);
  }
}
