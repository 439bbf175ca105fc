/*
 * Callback that receives one string value.
 */
package app.chat3;

public interface TextCallback {
    void receive(String value);
}
