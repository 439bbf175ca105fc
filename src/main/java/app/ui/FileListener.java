package app.ui;

/**
 * Callback for received files and messages
 */
public interface FileListener {

	/**
	 * File received
	 * 
	 * @param from sender
	 * @param to recipient
	 * @param data the file's bytes
	 */
	public void onFileReceived(String from, String to, byte[] data);
	
	/** 
	 * Message received
	 * 
	 * @param from sender
	 * @param message the message received
	 */
	public void onMessageReceived(String from, String message);
}
