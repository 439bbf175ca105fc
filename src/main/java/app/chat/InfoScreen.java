/*
 * Shows a titled message with a Continue button: showMessage clears the old content, sets title,
 * text and previous screen, then shows it and prints any error. Pausing or resuming closes the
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

    public void onPause() {
        super.close();
    }

    public void onResume() {
        // Resuming does the same as pausing and closes the message.
        this.onPause();
    }
}
