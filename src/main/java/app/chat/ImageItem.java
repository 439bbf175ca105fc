/*
 * A row that shows one picture.
 */
package app.chat;

import javax.microedition.lcdui.Image;

public class ImageItem extends ListItem {
    public ImageItem(Image image) {
        super("", null, image);
    }
}
