/*
 * Callback interface for code that delivers a single string result.
 */
package app.chat3;

public interface StringCallback {

    /** Receives a single string value. */
    void onString(String value);
}
