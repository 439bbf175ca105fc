/*
 * Shows one picture, centred.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem extends FormItem {

    public Image image;

    public ImageItem(Image image) {
        this.image = image;
    }

    public int getHeight(int width) {
        // One pixel of padding above and below the image; paint draws at y + 1 to match.
        return image.getHeight() + 2;
    }

    public void paint(Graphics g, int x, int y, int width, boolean focused) {
        // The HCENTER anchor sits at the middle of the row, so with x 0 and width 120 the image is
        // centred on 60.
        g.drawImage(image, x + width / 2, y + 1, Graphics.TOP | Graphics.HCENTER);
    }
}
