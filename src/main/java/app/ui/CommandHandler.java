package app.ui;

/**
 * Callback to service a user action on a list item
 */
public interface CommandHandler {
	
	/**
	 * Callback to respond to user actions occurring in a list item, such as the
	 * selection of an action button or the selection of a menu item
	 * 
	 * @param cmd the caption of the action or menu item
	 */
	public void onCommand(String cmd);
	
	/**
	 * Callback to refresh the contents of a list item
	 */
	public void onRefresh();
}
