/*
 * Shows a wait screen with a status message, a three-frame spinner and a cancel hint. Callers
 * change the text with showMessage and move the spinner with nextFrame, and each call repaints the
 * shared instance; showWaitScreen makes it the current screen. Pressing the pound key closes the
 * connection and returns to the main screen.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class WaitScreen extends BaseScreen
{
	/**
	 * Single shared screen that all the static methods draw through.
	 */
	public static WaitScreen instance = new WaitScreen();
	private static String messageText = "";
	private static int frameIndex = 0;
	
	private WaitScreen()
	{
		super("Chatterbox");
		
		showTitle = false;
		previous = null;
	}
	
	public static void showMessage(String message)
	{
		messageText = message;
		instance.repaint();
	}
	
	public static String getMessage()
	{
		return messageText;
	}
	
	/**
	 * Only the pound key does anything. The connection is closed before the main screen is shown,
	 * and every other key is ignored.
	 */
	public void keyPressed(int keyCode, int gameActionCode)
	{
		switch (keyCode)
		{
			case Canvas.KEY_POUND :
				// cancel
				Twogo.getConnection().close();
				Twogo.getMainScreen().show();
				break;
		}
	}
	
	/**
	 * Steps frameIndex through 0, 1, 2 and back to 0, so it stays a valid index into the spinner
	 * frames that paintContent reads.
	 */
	public static void nextFrame()
	{
		// cycle through the three spinner frames
		frameIndex++;
		if (frameIndex > 2) 
		{
			frameIndex = 0;
		}
		
		instance.repaint();
	}
	
	public static void showWaitScreen()
	{
		GameCanvas.setScreen(instance);
	}
	
	public void paintContent(Graphics g)
	{
		Screen.setSoftKeysVisible(false);

		int y = GameCanvas.getContentTop();
		
		g.setColor(FontSet.getTextColor());
		g.setFont(FontSet.getPlainFont());
		
		// The current spinner frame is appended right after the message, so the spinner array
		// needs at least three entries.
		String content = messageText + ChatResources.getLoadingDots()[frameIndex];
		
		g.drawString(content, GameCanvas.getCenterX(), y, Graphics.TOP | Graphics.HCENTER);
		y += FontSet.getPlainFont().getHeight();
		
		g.drawString("# to cancel", GameCanvas.getCenterX(), y, Graphics.TOP | Graphics.HCENTER);
	}
	
	public void paint(Graphics g)
	{
		super.paint(g);


		g.setColor(FontSet.getCopyrightColor());
		int y = GameCanvas.getBottomY();
		g.drawString("\u00A9 Chatterbox Labs", GameCanvas.getCenterX(), 
						y, Graphics.BOTTOM | Graphics.HCENTER);
	}

	public static final WaitScreen getInstance() {
		return instance;
	}

	public static final void setInstance(WaitScreen value) {
		instance = value;
	}

	public static final String getMessageText() {
		return messageText;
	}

	public static final void setMessageText(String value) {
		messageText = value;
	}

	public static final int getFrameIndex() {
		return frameIndex;
	}

	public static final void setFrameIndex(int value) {
		frameIndex = value;
	}
}
