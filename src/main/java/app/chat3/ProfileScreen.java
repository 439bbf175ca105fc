/*
 * A screen titled My Profile; nothing in the program gives it content yet.
 */
package app.chat3;

public class ProfileScreen extends BaseScreen {

    public ProfileScreen() {
        super("My Profile");
    }
}
