/*
 * Receives command names chosen from a screen or an item, plus a refresh hook.
 */
package app.chat3;

public interface CommandHandler {

    void onCommand(String command);

    void onRefresh();

}
