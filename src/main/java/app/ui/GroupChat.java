/*
 * Represents a group chat room as a chat entry whose screen and list item carry the same title and
 * group commands. The static factories build a chat, add it to the shared Twogo group chat list
 * and return it. findGroupChat scans that same list by room id, so a chat made with the plain
 * constructor is never found. onCommand sends the user's menu choices to the group actions, server
 * connection or rename dialog for this room, and rename keeps the title, screen and list item in
 * step.
 */
package app.ui;

/**
 * A group chat conversation
 */
public final class GroupChat extends ChatItem {
	
	/** Counter used to number new group chats ("My Group Chat 1", etc.) */
	public static int groupCounter = 1;
	
	public GroupChat(String roomId, String name, boolean me) {
		super(name, roomId);
		
		screen.setTitle(name);
		
		screen.addCommand("Invite");
		screen.addCommand("Rename Group");
		
		item.addCommand("Invite");
		item.addCommand("Rename Group");
		
		item.setText(name);
		// The constructor uses the same icon as showKickOption(false), so a chat keeps this icon
		// until showKickOption(true) switches it to icon 28.
		item.setImage(EmoticonCache.getIcons()[27]);
	}
	
	/**
	 * Change the name of the group chat
	 * 
	 * @param name the new name for the group Chat
	 */
	public void rename(String name) {
		this.title = name;
		screen.setTitle(name);
		item.setText(name);
	}

	/**
	 * Show the ability kick a user out of a group chat
	 * 
	 * @param me true to add the kick command
	 */
	public void showKickOption(boolean me) {
		if(me) {
			// Each call with true adds the command again, and a later call with false does not
			// remove it.
			screen.addCommand("Kick User");
			item.addCommand("Kick User");
			item.setImage(EmoticonCache.getIcons()[28]);
		}
		else
			item.setImage(EmoticonCache.getIcons()[27]);
	}

	/**
	 * Handle user commands
	 * 
	 * @param label the name of the command triggered by the user
	 */
	public void onCommand(String label) {
		if(label == "Chat")
			GameCanvas.setScreen(screen);
		else if(label == "Write") {
			// Online, the shared chat screen composes; offline, the chat opener gets the name, id,
			// the constant 2 and this screen to return to.
			if(AppInfo.isOnline())
				ChatOpener.getInstance().compose(screen, this);
			else
				ChatOpener.getInstance().compose(getName(), getId(), 2, screen);
		}
		else if(label == "Invite") {
			Twogo.getGroupScreen().invite(roomId);
		}
		else if(label == "List Users" || label == "Add Someone") {
			Twogo.getGroupScreen().listUsers(roomId, 0);
			return;
		}
		else if(label == "Leave Room") {
			// The leave request goes to the server before the local chat is torn down with
			// leave().
			Twogo.getConnection().sendCommand("CRP", roomId);
			this.leave();
			return;
		}
		else if(label == "Rename Group") {
			ChatOpener.getInstance().show(this);
			return;
		}
		else if(label == "Kick User") {
			Twogo.getGroupScreen().kick(roomId);
			return;
		}
	}
			
	/**
	 * Add a group chat to the list of group chats
	 * 
	 * @param roomId the id of the room
	 * @param text display text including the alias of the user of the room
	 * @return the new group chat
	 */
	public static GroupChat createGroupChat(String roomId, String text) {
		GroupChat chat = new GroupChat(roomId, "Group Chat with "+ text +"", false);
		Twogo.getGroupList().addElement(chat);
		return chat;
	}
	
	/**
	 * Add a group chat to the list of group chats
	 * 
	 * @param roomId the id of the chat room
	 * @return the new chat object
	 */
	public static GroupChat createMyGroupChat(String roomId) {
		// The counter is read before it is incremented, so the first chat is named My Group Chat 1
		// and the next My Group Chat 2; nothing here resets it.
		GroupChat chat = new GroupChat(roomId, "My Group Chat "+ groupCounter +"", true);
		groupCounter++;
		Twogo.getGroupList().addElement(chat);
		return chat;
	}
	
	/**
	 * Return an existing chat
	 * 
	 * @param roomId the id of the chat room
	 * @return the chat if it exists, otherwise null
	 */
	public static GroupChat findGroupChat(String roomId) {
		
		for(int i = 0; i < Twogo.getGroupList().size(); i++) {
			
			GroupChat g = (GroupChat)Twogo.getGroupList().elementAt(i);
			
			if(g.getId().equals(roomId))
				return g;
		}
		
		return null;
	}

}
