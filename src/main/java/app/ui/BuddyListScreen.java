/*
 * A friends list built with the session's screens; the shortcut menu's presence form belongs to
 * it.
 */
package app.ui;

public class BuddyListScreen extends MainScreen {

    private static PresenceMenu form;

    public static PresenceMenu getForm() {
        if (form == null) {
            form = new PresenceMenu();
        }
        return form;
    }
}
