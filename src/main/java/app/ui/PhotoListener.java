package app.ui;

/**
 * Callback from the camera capture screen
 */
public interface PhotoListener {

	/**
	 * Called when the picture is ready to be shared
	 * 
	 * @param data
	 *            the image's bytes
	 */
	public void onImageCaptured(byte[] data);

	/**
	 * Called when the user has cancelled the camera capture
	 */
	public void onCaptureCancelled();
}
