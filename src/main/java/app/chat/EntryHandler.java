/*
 * Callback receiving one key and value pair per call.
 */
package app.chat;

public interface EntryHandler {

    public void onEntry(String key, String value);
}
