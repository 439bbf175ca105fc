/*
 * Receives incoming text keyed by sender id, and incoming file content with its name and raw
 * bytes.
 */
package app.chat;

public interface MessageListener
{
    void onTextReceived(String from, String text);
    void onContentReceived(String from, String fileName, byte[] content);
}
