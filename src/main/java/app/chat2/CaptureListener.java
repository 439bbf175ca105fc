/*
 * Callback pair through which a camera capture reports either cancellation or the captured image
 * bytes.
 */
package app.chat2;

public interface CaptureListener {
  void onCancel();
  void receiveImage(byte[] imageData);
}
