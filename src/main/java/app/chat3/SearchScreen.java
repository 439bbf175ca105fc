/*
 * Find Friends: friends from the phonebook (the Add Friends screen), or a friend request to the
 * user of the given name (RA, Friends group); the server sends its search form back when no user
 * has that name.
 */
package app.chat3;

public class SearchScreen extends BaseScreen implements PairCallback {

    private TextInput name = new TextInput("User name:", 32);

    public SearchScreen() {
        super("Find Friends");
    }

    public void prepare() {
        clear();
        addItem(new ButtonItem("From Phonebook", "Select", Emoticons.getIcons()[11], this));
        name.setText("");
        addItem(name, 0, 8);
        addItem(new CommandButton("Add Friend", this), 0, 8);
    }

    public void show() {
        prepare();
        SceneCanvas.showScene(this);
    }

    public void onPair(String label, String action) {
        if (label == "From Phonebook") {
            AddFriendsScreen.showAddFriends();
        } else if (name.getText().length() > 0) {
            Twogo.getDisplayScreen().show("Find Friends", "A friend request was sent to " + name.getText() + ".", Twogo.getMenuScreen());
            Twogo.getInstance().sendRequest(name.getText(), name.getText(), "Friends", 0, false);
        }
    }
}
