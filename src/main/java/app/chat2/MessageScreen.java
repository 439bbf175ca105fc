/*
 * Reuses one chat screen to show a titled message with a Continue soft key, clearing the old text
 * before filling it and recording the screen to show afterward.
 */
package app.chat2;

public class MessageScreen extends ChatScreen {

    public MessageScreen() {
        this.messageCache = "";
        this.setSoftKeyLabel("Continue");
    }

    public void show(String title, String text, Renderer nextScreen) {

        try {
            clear();
            setTitle(title);
            appendText(text);
            setNextScreen(nextScreen);
            super.show();

        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public void activate() {
        this.close();
    }

    public void deactivate() {
        this.activate();
    }

}
