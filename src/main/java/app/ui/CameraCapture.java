/*
 * Shows a live camera preview on a full-screen canvas, takes a snapshot on Capture and hands the
 * image bytes to a PhotoListener. All state is static and shared by the one instance. startCapture
 * records the listener and return screen, picks a JPEG encoding and starts a player. handleKey
 * either cancels or runs run on a new thread. run grabs the snapshot, closes the player and opens
 * a Use/Retake preview form. activate then returns the bytes, while deactivate starts over with
 * the same screen and listener.
 */
package app.ui;

import runtime.CanvasBase;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraCapture extends CanvasBase implements Runnable, ScreenListener {

	public static CameraCapture instance = new CameraCapture();

	private static VideoControl videoControl;
	private static Player player;
	/**
	 * This stays null when no JPEG encoding is listed, and getSnapshot then uses the device
	 * default.
	 */
	private static String snapshotEncoding = null;
	public static boolean capturing;
	/**
	 * Counts refreshPreview calls since startCapture. isCapturing reports the camera as still
	 * starting until there have been three.
	 */
	public static int repaintCount;

	private static PhotoListener photoListener;
	private static Screen returnScreen;
	private static byte[] imageData;
	
	/**
	 * Choose a media capture encoding
	 */
	private static void chooseEncoding() {

		String encs = System.getProperty("video.snapshot.encodings");

		String[] encodings = StringUtil.splitByChar(encs, ' ');

		snapshotEncoding = pickSmallestJpeg(encodings);

		if(snapshotEncoding == null)
			snapshotEncoding = pickAnyJpeg(encodings);
	}

	/**
	 * Extract the smallest JPEG encoding supported by the phone if it exists
	 * 
	 * @param available the supported snapshot encodings
	 * @return the encoding, or null if none has a width or parsing fails
	 */
	private static String pickSmallestJpeg(String[] available) {

		int smallest = Integer.MAX_VALUE;
		String enc = null;

		try {
			if (available != null) {

				for (int i = 0; i < available.length; i++) {

					String e = available[i].toLowerCase().trim();

					// Only JPEG entries count. Their parameters are split on '&', and the smallest
					// width= wins, with ties keeping the first. Example: entries with width=640
					// and width=160 give the 160 one. An entry without width= is skipped, and an
					// unparsable width makes the whole method return null.
					if (e.indexOf("jpg") != -1 || e.indexOf("jpeg") != -1) {

						String[] details = StringUtil.splitByString(e, "&");

						for (int d = 0; d < details.length; d++) {
							if (details[d].startsWith("width=")) {
								int width = Integer.parseInt(details[d].substring(6));
								if (width < smallest) {
									smallest = width;
									enc = available[i];
								}
							}
						}
					}
				}
			}
			return enc;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Extract the first JPEG encoding supported by the phone if it exists
	 * 
	 * @param available the supported snapshot encodings
	 * @return the encoding, or null if there is no JPEG encoding
	 */
	private static String pickAnyJpeg(String[] available) {

		if (available != null) {

			for (int i = 0; i < available.length; i++) {

				String e = available[i].toLowerCase().trim();

				// The first entry that mentions jpg or jpeg is returned as written, and its
				// parameters are not checked.
				if (e.indexOf("jpg") != -1 || e.indexOf("jpeg") != -1) {
					return available[i];
				}
			}
		}
		return null;
	}

	/**
	 * Force a screen refresh
	 */
	public static void refreshPreview() {
		repaintCount++;
		instance.repaint();
		instance.serviceRepaints();
	}
	
	/**
	 * Returns true if the camera is still initializing
	 * 
	 * @return true while the camera initializes
	 */
	public static boolean isCapturing() {
		return (capturing && repaintCount < 3);
	}
	
	/**
	 * Start capturing pictures, and send the result to the given screen
	 * 
	 * @param screen a title screen where the result will be sent
	 * @param callback the object used to return the image
	 */
	public static void startCapture(Screen screen, PhotoListener callback) {

		photoListener = callback;
		returnScreen = screen;
		capturing = true;
		repaintCount = 0;
		chooseEncoding();
		
		AlertSound.releasePlayers();
		
		try {
			try {
				// Three capture locators are tried in turn. Each failure is swallowed so the next
				// one can be tried.
				player = Manager.createPlayer("capture://image");
			}
			catch (Exception e) {}
			if (player == null) {
				try {
					player = Manager.createPlayer("capture://video");
				}
				catch (Exception e) {}
			}
			if (player == null) {
				try {
					player = Manager.createPlayer("capture://camera");
				}
				catch (Exception e) {}
			}
			
			if(player == null) {
				GameCanvas.showCanvas();
				Twogo.getAlertDisplay().showMessage("Chatterbox", "Your phone is not able to take pictures in Chatterbox. You can take a picture before starting Chatterbox, save it and send it as a file instead.", screen);
				return;
			}

			GameCanvas.setCurrent(instance);
			player.realize();

			// The control is built only when none exists. close resets it to null, so every
			// capture after a close builds a fresh one.
			if (videoControl == null) {
				videoControl = (VideoControl) player.getControl("VideoControl");
				videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, instance);
				try {
					// The preview gets the screen height minus the title and soft-key font heights
					// and is centred vertically. If the device rejects that size, it falls back to
					// full screen. Example: a 320-high screen with 20-pixel fonts asks for 280,
					// and with centre 160 the y is 160 - 140 = 20.
					videoControl.setDisplaySize(GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight() - (FontSet.getTitleFont().getHeight() + FontSet.getBoldFont().getHeight()));
					int centerY = GameCanvas.getCenterY() - (videoControl.getDisplayHeight() >> 1);
					videoControl.setDisplayLocation(0, centerY);
				}
				catch (MediaException e1) {
					videoControl.setDisplayFullScreen(true);
				}
				videoControl.setVisible(true);
			}

			player.start();
		}
		catch (Exception e) {
			e.printStackTrace();
			instance.close();
			GameCanvas.showCanvas();
			// A camera that can't be realised or started is closed and reported.
			Twogo.getAlertDisplay().showMessage("Error", "Unable to start your phone camera.", screen);
		}

	}

	/**
	 * Configure the screen
	 */
	private CameraCapture() {
		super(false);
	}

	/**
	 * Render the screen
	 */
	public void paint(Graphics g) {
		try {
			// Only the black background, title and soft keys are drawn here. The camera image
			// comes from the video control in direct mode on this canvas.
			this.setFullScreenMode(true);
			g.setClip(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
			g.setColor(0);
			g.fillRect(0, 0, GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
			BaseScreen.drawTitle(g, "2go", null);
			Screen.drawSoftKeys(g, "Capture", "Back", false);
			g.setClip(0, FontSet.getTitleFont().getHeight(), GameCanvas.getScreenWidth(), Screen.getBarTop());
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Handle pointer interactions
	 *
	 * @param x the pointer's x coordinate
	 * @param y the pointer's y coordinate
	 */
	public void pointerPressed(int x, int y) {
		
		// A tap on the soft-key bar acts as the left or right soft key by screen half. A tap
		// exactly on the centre column does nothing.
		if(y >= Screen.getBarTop()) {
		
			if(x < GameCanvas.getCenterX()) {
				keyPressed(GameCanvas.getLeftKey());
			}
			else if(x > GameCanvas.getCenterX()) {
				keyPressed(GameCanvas.getRightKey());
			}
		}
	}

	/**
	 * Handle keypad interactions
	 */
	public void onKeyAction(int key) {

		int gameAction = 0;

		try {
			gameAction = getGameAction(key);
		}
		catch (Throwable t) {
		}

		this.repaint();

		// On cancel, the player is released and the return screen is shown before the listener is
		// told. Back counts only while the preview runs, so it can't close the player under a
		// running snapshot.
		if (CameraCapture.capturing && (key == GameCanvas.getRightKey() || key == -3)) {
			close();
			CameraCapture.capturing = false;
			GameCanvas.showCanvas();
			GameCanvas.setScreen(returnScreen);
			photoListener.onCaptureCancelled();
		}
		// Only the first capture press starts a snapshot; later ones wait for its preview.
		else if (CameraCapture.capturing && (gameAction == Canvas.FIRE || key == GameCanvas.getLeftKey() || key == -4)) {
			CameraCapture.capturing = false;
			new Thread(this).start();
		}
	}
	
	/**
	 * Close the media player and release resources
	 */
	private void close() {

		try {
			player.close();
			videoControl.setVisible(false);
		}
		catch (Exception e1) {
		}

		player = null;
		videoControl = null;

		System.gc();
	}

	/**
	 * Process the user's image and show a preview
	 */
	public void run() {

		try {
			// The chosen encoding is tried first, then the device default. If both fail, the
			// player is closed and an error notice leads back to the return screen.
			imageData = videoControl.getSnapshot(snapshotEncoding);
		}
		catch (Throwable th1) {

			try {
				imageData = videoControl.getSnapshot(null);
			}
			catch (Throwable th2) {
				close();
				GameCanvas.showCanvas();
				Twogo.getMessageScreen().showMessage("Error", "Chatterbox was unable to detect your phone camera.", returnScreen);
				return;
			}
		}

		// The player is closed before the preview opens, so Retake needs a fresh player from
		// startCapture.
		close();

		Twogo.getDialogScreen().setButtons(this, "Use", "Retake");
		Twogo.getDialogScreen().open("Preview", "", null, false);
		Twogo.getDialogScreen().append(new ImageItem(Image.createImage(imageData, 0, imageData.length)));
		
		GameCanvas.showCanvas();
	}

	/**
	 * Return the captured image to the listener
	 */
	public void activate() {
		GameCanvas.setScreen(returnScreen);
		photoListener.onImageCaptured(imageData);
	}

	/**
	 * Retake the picture
	 */
	public void deactivate() {
		imageData = null;
		startCapture(returnScreen, photoListener);
	}
}
