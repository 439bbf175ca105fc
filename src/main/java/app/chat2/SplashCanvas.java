/*
 * A FormScreen whose paint only fills the canvas area reported by MainCanvas with white.
 */
package app.chat2;

import javax.microedition.lcdui.Graphics;

public class SplashCanvas extends FormScreen {

	public SplashCanvas() {
		super("2go");
	}

	public void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, MainCanvas.getCanvasWidth(), MainCanvas.getCanvasHeight());
	}
}
