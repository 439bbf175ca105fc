/*
 * Callback for peer payloads, delivering either a text notice or metadata with the payload bytes.
 */
package app.chat2;

public interface PayloadListener {
  void onPayloadNotice(String peerId, String notice);
  void receivePayload(String peerId, String metadata, byte[] data);
}
