/*
 * A screen titled Offline; nothing in the program gives it content yet.
 */
package app.chat3;

public class ReconnectScreen extends BaseScreen {

    public ReconnectScreen() {
        super("Offline");
    }
}
