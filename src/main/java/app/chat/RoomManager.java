/*
 * Room actions offered in a group chat: listing a room's users opens the rooms list, which shows
 * each room's users, asking the server for it again; inviting and kicking ask the server with the
 * room's id (RI, RK), and the server answers with its form for picking the user.
 */
package app.chat;

public class RoomManager {
    public static void openRoom(String roomId, int page) {
        Twogo.getConnection().sendCommand("RGE");
        GameScreen.setScreen(Twogo.getRoomList());
    }

    public static void invite(String roomId) {
        Twogo.getConnection().sendWithArgument("RI", roomId);
    }

    public static void kick(String roomId) {
        Twogo.getConnection().sendWithArgument("RK", roomId);
    }
}
