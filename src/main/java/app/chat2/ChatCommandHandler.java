/*
 * Receiver for menu command strings and refresh requests from a screen or list item.
 */
package app.chat2;

public interface ChatCommandHandler {
  void onRefresh();
  void onCommand(String cmd);
}
