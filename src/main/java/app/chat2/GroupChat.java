/*
 * Represents one group chat room as a chat item and gives its screen and list item the same group
 * commands (Invite, Rename Group, and optionally Kick User). It sends each command string to the
 * room, network or rename service. The static factories build a chat and register it in the shared
 * group chat list, which findGroupById scans by room id. createOwnGroup numbers new groups from
 * the shared roomCounter.
 */
package app.chat2;

public final class GroupChat extends ChatItem {

  public static int roomCounter = 1;

  public GroupChat(String roomId, String name, boolean ownGroup) {
    super(name, roomId);

    // The same commands are swapped on both the screen and the list item, so either view offers
    // the same actions.
    screen.setTitle(name);
    screen.removeCommand("Report User");
    screen.addCommand("Invite");
    screen.addCommand("Rename Group");
    item.removeCommand("Report User");
    item.addCommand("Invite");
    item.addCommand("Rename Group");

    item.setText(name);
    item.setImage(SmileyImages.getIcons()[27]);
  }

  public void rename(String newName) {
    // Renaming updates the stored name and both visible labels; nothing is sent to the network
    // here.
    this.name = newName;
    screen.setTitle(newName);
    item.setText(newName);
  }

  /**
   * Disabling only swaps the icon back; a Kick User command added earlier stays on the screen and
   * item.
   */
  public void setKickEnabled(boolean enabled) {
    if (enabled) {
      screen.addCommand("Kick User");
      item.addCommand("Kick User");
      item.setImage(SmileyImages.getIcons()[28]);
    } else {
      item.setImage(SmileyImages.getIcons()[27]);
    }
  }

  public void onCommand(String cmd) {
    if (cmd == "Write") {
      if (AppSettings.isFlagF()) {
        Renderer.getInstance().open(screen, this);
      } else {
        Twogo.textScreen.startMessage(getName(), getId(), 2, screen);
      }

    } else if (cmd == "List Users" || cmd == "Add Someone") {
      Twogo.groupScreen.openUserList(roomId, 0);

    } else if (cmd == "Invite") {
      Twogo.groupScreen.inviteUser(roomId);

    } else if (cmd == "Leave Room") {
      // Leaving sends the room id to the network first, then detaches this chat locally.
      Twogo.session.sendWithParam("CRP", roomId);
      detach();

    } else if (cmd == "Rename Group") {
      Twogo.textScreen.startRename(this);

    } else if (cmd == "Kick User") {
      Twogo.groupScreen.kickUser(roomId);

    } else if (cmd == "Chat") {
      MainCanvas.setScreen(screen);
    }
  }

  public static GroupChat createDirectChat(String roomId, String contactId) {
    GroupChat chat = new GroupChat(roomId, "Group Chat with " + contactId, false);
    Twogo.groupChats.addElement(chat);
    return chat;
  }

  public static GroupChat createOwnGroup(String roomId) {
    GroupChat chat = new GroupChat(roomId, "My Group Chat " + roomCounter, true);
    // The counter advances only after it is used, so the first own group gets 1 in its title and
    // the next gets 2.
    roomCounter++;
    Twogo.groupChats.addElement(chat);
    return chat;
  }

  /**
   * Returns the first chat whose id equals roomId, or null when nothing matches or the list is
   * empty.
   */
  public static GroupChat findGroupById(String roomId) {
    int i = 0;
    while (i < Twogo.groupChats.size()) {
      GroupChat chat = (GroupChat) Twogo.groupChats.elementAt(i);
      if (chat.getId().equals(roomId)) {
        return chat;
      }
      i++;
    }
    return null;
  }
}
