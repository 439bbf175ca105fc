/*
 * A titled message, such as an error, over the current screen.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public class MessageScreen extends MessageDialog {

    public void addMessage(String title, String text, Image icon, boolean alert) {
        showMessage(title, text, null);
    }
}
