/*
 * Renaming a group chat: a text field with the name and OK.
 */
package app.chat3;

public class HelpScreen extends BaseScreen implements PairCallback {

    private TextInput input = new TextInput("Name:", 50);
    private GroupChat chat;

    public HelpScreen() {
        super("Rename Group");
        addItem(input);
        addItem(new CommandButton("OK", this), 0, 8);
    }

    public void showRename(GroupChat group) {
        chat = group;
        // The field starts with the group's current title, so pressing OK unchanged keeps the same
        // name.
        input.setText(group.getTitle());
        previousScreen = group.getPanel();
        SceneCanvas.showScene(this);
    }

    /**
     * Label and action are ignored; showRename must have set chat first. The typed text goes to
     * rename as is, which updates the stored name, the screen title and the list entry together.
     */
    public void onPair(String label, String action) {
        chat.rename(input.getText());
        dismiss();
    }
}
