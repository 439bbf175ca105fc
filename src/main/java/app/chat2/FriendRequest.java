/*
 * Shows an incoming friend request as an entry in the Friends section with Accept and Reject
 * commands. Either choice clears the pending entry for that user and rebuilds the list screen
 * if one exists.
 */
package app.chat2;

public final class FriendRequest extends ContactItem {
  public FriendRequest(String userId, String name) {
    this.id = userId;
    // The name is shown on the row and is later passed to addContact as the contact name.
    this.name = name;
    this.labels = ChatConstants.getPresenceLabels();
    section = BuddyRegistry.createSection("Friends");
    item = new ChatMenuItem(name, StageLoader.getMenuFont(),
        SmileyImages.getIcons()[12], this);
    item.addCommand("Accept Friend");
    item.addCommand("Reject Friend");
  }

  public void resetLabel() {
    item.setImage(SmileyImages.getIcons()[12]);
    item.setFont(StageLoader.getMenuFont());
  }

  public void refreshView(boolean unused) {
    // Here the list screen is rebuilt only while it is shown, whereas onCommand rebuilds it
    // whenever one exists.
    ContactItem.clearPending(id);
    if (Twogo.listScreen != null
        && Twogo.listScreen.isShown()) {
      Twogo.listScreen.rebuild();
    }
  }

  public boolean isSelectable() {
    return true;
  }

  public void onCommand(String cmd) {
    if (cmd == "Accept Friend") {
      ContactItem.clearPending(id);
      Twogo.instance.addContact(id, name, "Friends",
          getContactInfo(), false);
    } else if (cmd == "Reject Friend") {
      // Rejecting sends a 'W' status change and marks the user read before the pending entry is
      // cleared.
      Twogo.instance.sendPresenceStatus(id, 'W');
      Twogo.instance.markRead(id);
      ContactItem.clearPending(id);
    }

    if (Twogo.listScreen != null) {
      Twogo.listScreen.rebuild();
    }
  }

  public void onRefresh() {
    item.owner.refresh();
  }
}
