/*
 * Shows a titled message with a Continue button: showMessage clears the old content, sets title,
 * text and previous screen, then shows it and prints any error. Either choice closes the
 * screen.
 */
package app.chat;

public class InfoScreen extends ChatCanvas {

    public InfoScreen() {
        this.text = "";
        super.setButtonLabel("Continue");
    }

    public void showMessage(final String title, final String msg, final Screen previousScreen) {
        try {
            super.clear();
            super.setTitle(title);
            super.addText(msg);

            super.setPrevious(previousScreen);
            super.showSelf();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void onLeftChoice() {
        super.close();
    }

    public void onRightChoice() {
        // The right choice does the same as the left and closes the message.
        this.onLeftChoice();
    }
}
