/*
 * The news screen; while busy it takes no keys.
 */
package app.ui;

public class NewsScreen extends MessageScreen {

    public void setBusy(boolean busy) {
        inputLocked = busy;
    }
}
