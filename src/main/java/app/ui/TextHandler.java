/*
 * Callback that receives a single string through handleText.
 */
package app.ui;

public interface TextHandler {
    public void handleText(String text);
}
