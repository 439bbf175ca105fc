/*
 * Declares a target that shows an image once it has arrived, and can be reset.
 */
package app.chat3;

import javax.microedition.lcdui.Image;

public interface Surface {
    public void showImage(Image image, char type);

    public void reset();

    public boolean isReady();
}
