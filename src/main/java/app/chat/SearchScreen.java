/*
 * Find Friends: asks the server to add the user of the given name to the Friends group (RA); the
 * server sends its search form back when no such user exists. From Phonebook picks friends from
 * the phone's contacts instead.
 */
package app.chat;

public class SearchScreen extends Screen implements EntryHandler {
    private TextField name = new TextField(Labels.getLoginLabels()[0], 32);

    public SearchScreen() {
        super("Find Friends");
        add(name);
        add(new CommandItem("Add Friend", this));
        add(new CommandItem("From Phonebook", this));
    }

    public void show() {
        name.setText("");
        backScreen = Twogo.getMainMenu();
        GameScreen.setScreen(this);
    }

    public void onEntry(String label, String value) {
        if (label.equals("From Phonebook")) {
            PhonebookScreen.showAddFriends();
            return;
        }
        if (name.getText().length() == 0) return;
        // The confirmation shows first, so a form the server answers with comes over it.
        Twogo.getInfoScreen().showMessage("Find Friends", "A friend request was sent to " + name.getText() + ".", Twogo.getMainMenu());
        Twogo.getInstance().sendAddRequest(name.getText(), name.getText(), "Friends", 0, false);
    }
}
