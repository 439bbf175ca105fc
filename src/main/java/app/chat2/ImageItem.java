/*
 * A row that shows one image.
 */
package app.chat2;

import javax.microedition.lcdui.Image;

public class ImageItem extends MenuItem
{
    public ImageItem(Image image)
    {
        super(null, image);
    }
}
