/*
 * Callback pair through which the camera screen hands over a captured photo as bytes, or reports
 * that capture was cancelled.
 */
package app.chat;

public interface PhotoCaptureListener
{
    public void onPhotoCaptured(byte[] photo);
    public void onCaptureCancelled();
}
