/*
 * Callback that receives one piece of text per call.
 */
package app.chat;

public interface MessageSink {

    public void onText(String text);
}
