/*
 * Room actions offered in a room or group chat: listing a room's users (CRL) opens the rooms list,
 * where the users the server sends show under their room; inviting and kicking ask the server with
 * the room's id (CRI, CRK), and the server answers with its form for picking the user.
 */
package app.chat;

public class RoomManager {
    public static void openRoom(String roomId, int page) {
        Twogo.getConnection().sendRequest("CRL", roomId, String.valueOf(page));
        GameScreen.setScreen(Twogo.getRoomList());
    }

    public static void invite(String roomId) {
        Twogo.getConnection().sendWithArgument("CRI", roomId);
    }

    public static void kick(String roomId) {
        Twogo.getConnection().sendWithArgument("CRK", roomId);
    }
}
