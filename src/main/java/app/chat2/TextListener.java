/*
 * Callback interface that passes a single string to implementers through onText.
 */
package app.chat2;

public interface TextListener {
    void onText(String text);
}
