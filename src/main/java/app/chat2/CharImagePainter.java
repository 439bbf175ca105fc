/*
 * Contract for a receiver of downloaded images: whether it is ready, showing one, then flushing.
 */
package app.chat2;

import javax.microedition.lcdui.Image;

public interface CharImagePainter {

	boolean isReady();
	void showImage(Image image,char type);
	void flush ();
	
}
