/*
 * Screen whose paint fills the whole logical screen area, as sized by SceneCanvas, with white.
 */
package app.chat3;

import javax.microedition.lcdui.Graphics;

public class BackgroundScreen extends BaseScreen {

    public BackgroundScreen() {
        super("Chatwave");
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, SceneCanvas.getScreenWidth(), SceneCanvas.getScreenHeight());
    }
}
