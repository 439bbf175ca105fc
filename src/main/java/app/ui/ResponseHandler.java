/*
 * Callback that receives a key and value string through handleResponse.
 */
package app.ui;

public interface ResponseHandler {
    void handleResponse(String key, String value);
}
