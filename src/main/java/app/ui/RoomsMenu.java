/*
 * Lists the 2go rooms, sorted on insert. For a room whose chat is already open, it reuses that
 * chat's list item, so both show the same state. Open chats are looked up by a key made from
 * roomPrefix, keySeparator and the room id. The '1' key moves the cursor to the next unread entry.
 */
package app.ui;

import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;

/**
 * List of 2go Rooms
 */
public class RoomsMenu extends GatewayBase {

	public RoomsMenu() {
		super("2go Rooms", "rooms", "rooms");
		sortOnInsert = true;
	}

	/**
	 * Clear all GoRoom chatrooms
	 */
	public void clearRooms() {
		clear();
	}
	
	/**
	 * Add a GoRoom item with unread count, reusing the list item of an open chat
	 *
	 * @param roomId the GoRoom ID
	 * @param name the name of the GoRoom
	 * @param alias the alias passed on to the base list
	 * @param unreadCount the number of unread messages
	 */
	public void addRoomItem(String roomId, String name, String alias, int unreadCount) {
		
		ChatItem chat = ChatItem.findChat(roomPrefix + keySeparator + roomId);
		
		if(chat != null) {
			append(chat.getListItem());
		}
		else if(chat != null) {
			append(chat.getListItem());
		}
		else
			super.addRoomItem(roomId, name, alias, unreadCount);

	}
	
	/**
	 * Add a new item to the list
	 *
	 * @param roomId the GoRoom Id
	 * @param name the room name
	 * @param unreadCount the number of unread messages
	 */
	public void addRoom(String roomId, String name, int unreadCount) {
		
		super.insertRoom(roomId, name, unreadCount, ChatItem.findChatIndex(roomPrefix + keySeparator + roomId));
	}
	
	/**
	 * Set or clear the selected flag
	 *
	 * @param userId the ID of the contact
	 * @param isSelected true if selected (active, highlighted)
	 */
	public void setRoomActive(String userId, boolean isSelected) {
		
		Enumeration keys = roomItems.keys();
		
		while(keys.hasMoreElements()) {
			
			String key = (String)keys.nextElement();
						
			// Matching is by prefix, so one id can mark several items whose keys are prefixes of
			// it.
			if(userId.startsWith(key))
				((ActionItem)roomItems.get(key)).setActive(isSelected);
		}
	}
	
	/**
	 * Handle screen activation - set current display to null
	 */
	public void showNotify() {
		super.showNotify();
		// With the current screen cleared, code that rebuilds Twogo.getCurrentScreen, such as
		// FriendRequestItem's commands, does nothing while this list is shown.
		Twogo.setCurrentScreen(null);
	}
	
	/**
	 * Handle key presses; key '1' jumps to the next unread item
	 *
	 * @param keyCode the user's key code
	 * @param gameAction the key's game action
	 */
	public void onKey(int keyCode, int gameAction) {
		// While input is locked, the key passes to the base handler.
		if(!inputLocked && keyCode == Canvas.KEY_NUM1) {
			selectUnread();
		}
		else {
			super.onKey(keyCode, gameAction);
		}
	}
	
	/**
	 * Select the next item with an activity notification, wrapping around the list
	 */
	private void selectUnread() {
		
		int from = cursor + 1;
							
		// The scan stops when it wraps back to the cursor, so the current item is never tested,
		// and with no unread item the selection stays put. Example: with 5 items and the cursor at
		// 3, the order is 4, 0, 1, 2.
		while(from != cursor) {
			
			FormItem item = super.getItem(from);
			boolean unread = false;
			
			if(item instanceof ActionItem) {
				ActionItem contact = (ActionItem)item;
				unread = contact.isUnread();
			}
			else if(item instanceof EntryItem) {
				EntryItem contact= (EntryItem)item;
				unread = contact.isUnread();
			}
		
			if (unread) {
				selectItem(from);
				break;
			}
			
			from++;
			
			if(from >= super.size())
				from = 0;
		}
		
	}
}
