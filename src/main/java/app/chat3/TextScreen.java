/*
 * Writing a message: a text field and Send. Kind 1 sends it to a user (M), kind 2 into a room or
 * group chat (CRM), kind 3 to a group of friends (H); the chat's screen comes back after sending.
 */
package app.chat3;

public class TextScreen extends BaseScreen implements PairCallback {

    private TextInput input = new TextInput("Message:", 500);
    private String to;
    private int kind;

    public TextScreen() {
        super("Write");
        addItem(input);
        addItem(new CommandButton("Send", this), 0, 8);
    }

    public void showDialog(String title, String to, int kind, GameScene back) {
        this.to = to;
        this.kind = kind;
        setTitle(title);
        input.setText("");
        previousScreen = back;
        selectItem(0);
        SceneCanvas.showScene(this);
    }

    /** Writes into the group chat. */
    public void show(GameScene back, ChatWindow chat) {
        showDialog(chat.getTitle(), chat.getGroupId(), 2, back);
    }

    public void onPair(String label, String action) {
        dismiss();
        if (kind == 1) {
            Twogo.getInstance().sendMessage(to, input.getText());
        } else if (kind == 3) {
            Twogo.getInstance().sendGroupMessage(to, input.getText(), previousScreen);
        } else {
            Twogo.getInstance().sendReply(to, input.getText());
        }
    }
}
