/*
 * A list that GameScreen rebuilds from the session's data each time it is shown; the one showing
 * is Twogo's list screen, which friend-request changes rebuild.
 */
package app.chat;

public class ListScreen extends ListBase {
    public ListScreen(String title) {
        super(title);
    }

    public void rebuild() {
    }

    public void showNotify() {
        Twogo.setListScreen(this);
    }
}
