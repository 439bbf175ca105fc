/*
 * Holds the picture last received for display, and lets the image cache drop it.
 */
package app.chat;

import javax.microedition.lcdui.Image;

public class Logger implements CharImageReceiver {
    private Image image;

    public void setCharImage(Image image, char type) {
        this.image = image;
    }

    public boolean hasImage() {
        return image != null;
    }

    public void clearImage() {
        image = null;
    }
}
