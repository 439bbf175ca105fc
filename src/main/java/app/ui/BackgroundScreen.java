/*
 * Paints the whole configured screen area white and draws nothing else, using GameCanvas's stored
 * width and height.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Screen that only fills the display area with white.
 * 
 */
public class BackgroundScreen extends BaseScreen
{

	public BackgroundScreen()
	{
		super("Chatnest");
	}

	public void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
}
