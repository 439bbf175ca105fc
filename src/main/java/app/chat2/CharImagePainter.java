/*
 * Contract for painting single characters onto an image, then flushing.
 */
package app.chat2;

import javax.microedition.lcdui.Image;

public interface CharImagePainter {

	boolean isReady();
	void paintChar(Image background,char ch);
	void flush ();
	
}
