/*
 * Shows a cyclic list of chat rooms that reuses a chat's list item when that room is already open.
 * Rooms are flagged unread by id prefix. Key '1' moves focus to the next unread entry, wrapping
 * around the end of the list. Showing the list clears the app's list screen.
 */
package app.chat2;

import java.util.Enumeration;

public class RoomListMenu extends SelectableList {

  public RoomListMenu() {
    super("2go Rooms", "rooms", "rooms");
    this.cyclic = true;
  }

  public void clearList() {
    clear();
  }

  public void addRoom(String roomId, String roomName, String users,
      int unread) {
    // The key is prefix, separator and room id; addRoomWithIcon builds the same form so both
    // lookups find the same chat.
    String key = prefix + SelectableList.SEPARATOR + roomId;
    ChatItem chatItem = ChatItem.findChat(key);

    // An open chat's own item is listed instead of a fresh entry, so its existing state is kept.
    if (chatItem != null) {
      addItem(chatItem.getItem());
      return;
    }

    super.addRoom(roomId, roomName, users, unread);
  }

  public void addRoomWithIcon(String roomId, String roomName, int iconIndex) {
    String key = prefix + SelectableList.SEPARATOR + roomId;
    super.addRoomWithIcon(roomId, roomName, iconIndex,
        ChatItem.findIcon(key));
  }

  public void updateRoomsFlag(String status, boolean unread) {
    // Every room id that is a prefix of status gets the flag, so a status starting "12" flags both
    // room "1" and room "12".
    Enumeration keys = rooms.keys();
    while (keys.hasMoreElements()) {
      String roomId = (String) keys.nextElement();
      if (status.startsWith(roomId)) {
        ((ActionMenuItem) rooms.get(roomId)).setUnread(unread);
      }
    }
  }

  public void showNotify() {
    super.showNotify();
    Twogo.listScreen = null;
  }

  public void handleKeyPress(int keyCode, int gameAction) {
    // key '1' jumps to the next unread room
    if (BaseCanvas.keyLocked || keyCode != 49) {
      super.handleKeyPress(keyCode, gameAction);
      return;
    }
    focusUnread();
  }

  private void focusUnread() {
    // The scan starts just after the cursor, wraps to 0 at the end and stops when it reaches the
    // cursor again. If no entry is unread, the selection stays where it was. Both item types are
    // checked because the list can hold either.
    int startIndex = selectedIndex + 1;
    int index = startIndex;

    while (index != selectedIndex) {
      MenuItem item = super.getItemAt(index);
      if (item instanceof ActionMenuItem) {
        if (item.isUnread()) {
          selectIndex(index);
          return;
        }
      } else if (item instanceof ChatMenuItem) {
        if (item.isUnread()) {
          selectIndex(index);
          return;
        }
      }
      index++;
      if (index >= super.size()) {
        index = 0;
      }
    }
  }
}
