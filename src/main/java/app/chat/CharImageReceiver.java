/*
 * Holds an image shown in place of a given character.
 */
package app.chat;

import javax.microedition.lcdui.Image;

public interface CharImageReceiver {
	void setCharImage(Image image, char replaceWith);
	boolean hasImage();
	void clearImage();
}
