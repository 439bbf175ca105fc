/*
 * Shows a picture as an item of its own.
 */
package app.chat3;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PhotoItem extends FormItem {

    public PhotoItem(Image image) {
        super("");
        this.image = image;
    }

    public void paintText(Graphics g, int x, int y) {
    }
}
