/*
 * Base screen for chat conversations that keeps its item list bounded and scrolled to the newest
 * message. Both append paths drop the oldest item once the count passes Twogo.getMaxItems, then
 * relay out. They jump to the last item only if the form is hidden or the previous last item was
 * fully shown, so a user reading older lines stays put. Subclasses supply the busy, status,
 * refresh and command handling.
 */
package app.ui;

/**
 * A chat form, a display item that can contain various user controls
 */
public abstract class ChatForm extends BaseScreen implements CommandHandler {

	/**
	 * Initialize the form with a title and commands
	 * 
	 * @param name the name of the form
	 */
	public ChatForm(String name) {
		super(name);
		
		Twogo.updateMaxItems(1); 
		
		autoScroll = true;
		stickToBottom = true;
		
		addCommand("Write");
		
		setCommandHandler(this);		
	}
	
	/**
	 * Wrap text if necessary before appending
	 * 
	 * @param text the text of the appended item
	 * @param foregroundColor the colour of the item's text
	 * @param busy true to set the busy indicator afterwards
	 */
	public void appendWrapped(String text, int foregroundColor, boolean busy) {
		TextWrapper[] lines = TextWrapper.wrap(text, this, FontSet.getPlainFont(), foregroundColor, 6);
				
		// This is read before any line is added, so scrolling follows where the list stood before
		// this message. A null last item defaults to scrolling.
		FormItem lastItem = getItem(size() - 1);
		
		boolean scrollToEnd = true;
		
		if (lastItem != null)
			scrollToEnd = lastItem.isFullyShown();
		
		for(int i = 0; i < lines.length; i++) {

			// The first line goes through the overridden append, which also trims and may scroll.
			// Later lines use layout 5 and are trimmed by the check below.
			if(i == 0) 
				append(lines[i]);
			else
				appendWithLayout(lines[i], 5, 0);
			
			if(size() > Twogo.getMaxItems()) 
				removeAt(0, false);
		}
		
		layoutItems();
		
		if (!isShown() || scrollToEnd) {
			selectItem(size() - 1);
		}
		
		if(busy)
			setBusy(true);
	}
	
	/**
	 * Append an item but limit the number of items to prevent an out of memory
	 * error.
	 */
	public void append(FormItem item) {
		FormItem lastItem = getItem(size() - 1);
		
		boolean scrollToEnd = true;
		
		if (lastItem != null)
			scrollToEnd = lastItem.isFullyShown();
		
		super.append(item);
		
		if(size() > Twogo.getMaxItems()) 
			removeAt(0, false);
		
		layoutItems();
		
		if (!isShown() || scrollToEnd) {
			selectItem(size() - 1);
		}
	}

	
	/**
	 * Clear the "busy" indicator
	 */
	public void showNotify() {
		setBusy(false);
		// The screen that was current when this chat appears becomes its return screen, and this
		// chat becomes the active one.
		returnScreen = Twogo.getCurrentScreen();
		Twogo.setChatScreen(this);
	}
	
	public abstract void setBusy(boolean busy);
	
	public abstract void setStatus(String message);

	/**
	 * Add a message to the chat
	 */
	public void appendMessage(String alias, String message, boolean prefix) {
		
		if(prefix)
			appendWrapped(StringUtil.buildStatusLine() + alias + message, 9, false);
		else
			appendWrapped(alias + message, 9, false);
	}
	
	public abstract void onRefresh();
	public abstract void onCommand(String name);

}
