/*
 * A screen titled Contacts; nothing in the program gives it content yet.
 */
package app.chat3;

public class ContactsScreen extends BaseScreen {

    public ContactsScreen() {
        super("Contacts");
    }
}
