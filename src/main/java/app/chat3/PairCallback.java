/*
 * Callback interface for code that hands back a pair of strings.
 */
package app.chat3;

public interface PairCallback {

    /** Receives two string values. */
    void onPair(String first, String second);
}
