/*
 * Shows a titled message with a single Continue command and closes itself on either activation or
 * deactivation.
 */
package app.ui;

public class MessageDialog extends ChatScreen {

    public MessageDialog() {
        message = "";
        addCommand("Continue");
    }

    /**
     * Any error while building or showing is printed and swallowed, so the caller continues even
     * if the dialog never appears.
     */
    public void showMessage(String title, String msg, Screen returnScreen) {
        try {
            clear();
            setTitle(title);
            addText(msg);
            setReturnScreen(returnScreen);
            GameCanvas.setScreen(this);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void activate() {
        close();
    }

    public void deactivate() {
        activate();
    }

}
