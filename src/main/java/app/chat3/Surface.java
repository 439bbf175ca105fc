/*
 * Declares a target that draws single characters from images and can be reset.
 */
package app.chat3;

import javax.microedition.lcdui.Image;

public interface Surface {
    public void drawChar(Image image, char ch);

    public void reset();

    public boolean isReady();
}
