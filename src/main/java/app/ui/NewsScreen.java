/*
 * The news screen; while busy it takes no keys.
 */
package app.ui;

public class NewsScreen extends MessageScreen {

    public NewsScreen() {
        title = "Chatwave News";
    }

    public void setBusy(boolean busy) {
        inputLocked = busy;
    }
}
