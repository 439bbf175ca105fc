/*
 * Receives the result of a photo capture: the image bytes, or a cancel.
 */
package app.chat3;

public interface ImageCallback {

    void onImage(byte[] data);

    void onCancel();

}
