/*
 * Paints a plain white rectangle covering the whole logical screen, sized from bv's stored
 * dimensions.
 */
package app.chat;

import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Screen {
    public SplashScreen() {
        super("Chatter");
    }

    public void paint(Graphics g) {
        g.setColor(16777215);
        g.fillRect(0, 0, bv.getScreenWidth(), bv.getScreenHeight());
    }
}
