/*
 * Shows a titled one-line message with a single Continue button, recording the given previous
 * screen; show clears earlier content so the form can be reused, and onStart and onStop both only
 * close it.
 */
package app.chat3;

public class MessageForm extends ChatCanvas {

    public MessageForm() {
        this.text = "";
        this.addButton("Continue");
    }

    public void show(final String title, final String message, final GameScene previousScreen) {
        try {
            this.clear();
            this.setTitle(title);
            this.addLine(message);
            this.setPreviousScreen(previousScreen);
            super.show();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void onStart() {
        this.close();
    }

    public void onStop() {
        this.onStart();
    }
}
