/*
 * Callback interface that receives a key and a value string together through onPair.
 */
package app.chat2;

public interface PairListener {
    void onPair(String key, String value);
}
