/*
 * A screen titled Notifications; nothing in the program gives it content yet.
 */
package app.chat3;

public class Notifications extends BaseScreen {

    public Notifications() {
        super("Notifications");
    }
}
