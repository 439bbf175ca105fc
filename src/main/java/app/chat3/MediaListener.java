/*
 * Receives incoming text or media, keyed by the sender's msisdn.
 */
package app.chat3;

public interface MediaListener {

    void onMessage(String msisdn, String text);

    void onMedia(String msisdn, String filename, byte[] data);

}
