/*
 * The users of a room or group chat: List Users asks the server (CRL) and shows each user it sends
 * (RU) here. Invite and Kick ask the server (CRI, CRK), whose form then asks for the user name.
 */
package app.chat3;

public class GroupScreen extends BaseScreen {

    private String roomId;

    public GroupScreen() {
        super("Users");
    }

    public void inviteMember(String roomId) {
        Twogo.getLink().sendPair("CRI", roomId);
    }

    public void listMembers(String roomId, int page) {
        this.roomId = roomId;
        clear();
        previousScreen = SceneCanvas.currentScene();
        SceneCanvas.showScene(this);
        Twogo.getLink().sendWithKey("CRL", roomId, String.valueOf(page));
    }

    public void kickMember(String roomId) {
        Twogo.getLink().sendPair("CRK", roomId);
    }

    /** Shows a user of room with the icon of its presence when room is being listed here. */
    public void addUser(String nick, String room, int status) {
        if (isShown() && room.equals(roomId)) {
            addItem(new ButtonItem(nick, "", Emoticons.getIcons()[StringUtil.presenceIconIndex(Labels.getPresenceCodes()[status])], null));
        }
    }
}
