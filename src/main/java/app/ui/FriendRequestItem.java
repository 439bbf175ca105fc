/*
 * Shows a pending friend request as a contact list row with Accept Friend and Reject Friend
 * commands, and acts on them through the shared friend actions. Either choice removes the request
 * with removeRequest, then rebuilds the current screen when one exists, so the row drops out of
 * the displayed list.
 */
package app.ui;

/**
 * A friend request
 */
public final class FriendRequestItem extends ContactItemBase {

	/**
	 * Construct a friend request
	 * 
	 * @param id
	 *            the sender's contact id
	 * @param name
	 *            the sender's contact name
	 */
	public FriendRequestItem(String id, String name) {
		this.userId = id;
		this.nickname = name;
		this.icon = ChatResources.getUserCode();
		this.groupLabel = ResourceHelper.getString("Friends");
		
		// This object is the item's handler, so the item's Accept and Reject commands come back to
		// onCommand here.
		item = new EntryItem(name, FontSet.getPlainFont(), EmoticonCache.getIcons()[12], this);
		item.addCommand("Accept Friend");
		item.addCommand("Reject Friend");
	}

	/**
	 * Refresh the notification's icon
	 */
	public void refreshIcon() {
		
		item.setImage(EmoticonCache.getIcons()[12]);
		item.setFont(FontSet.getPlainFont());
	}

	/**
	 * Refresh the list of friends (which implicitly removes the friend request)
	 * 
	 * @param invited ignored
	 */
	public void refreshFriendList(boolean invited) {

		removeRequest(userId);
		
		// Unlike onCommand, this rebuilds only while the current screen is also shown.
		if (Twogo.getCurrentScreen() != null && Twogo.getCurrentScreen().isShown()) {
			Twogo.getCurrentScreen().rebuild();
		}
	}
	
	/**
	 * Test whether the item is selectable by the user
	 * 
	 * @return always true
	 */
	public boolean isSelectable() {
		return true;
	}
	
	/**
	 * Handle user commands
	 * 
	 * @param label the name of the command triggered by the user
	 */
	public void onCommand(String label) {
			
		if (label == "Accept Friend") {
			
			// The request is removed before the contact is added to the Friends group.
			removeRequest(userId);
			
			Twogo.getFriendRequest().addContact(userId, nickname, "Friends", getFriendIcon(), false);
		}
		else if(label == "Reject Friend") {
			
			// Rejecting sends a response, drops the contact and only then removes the request.
			Twogo.getFriendRequest().sendResponse(userId, 'W');
			Twogo.getFriendRequest().removeContact(userId);
			
			removeRequest(this.userId);
		}
		
		if (Twogo.getCurrentScreen() != null)
			Twogo.getCurrentScreen().rebuild();

	}

	/**
	 * Refresh the display buttons
	 */
	public void onRefresh() {
		item.contactList.refresh();
	}
}
