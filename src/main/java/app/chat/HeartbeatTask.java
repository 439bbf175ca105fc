/*
 * Runs every second while logged in: steps the wait screen's spinner while it shows, and hands on
 * one buffered invite, popup or friend request at a time while no dialog is showing.
 */
package app.chat;

import java.util.TimerTask;
import java.util.Vector;

public class HeartbeatTask extends TimerTask {
    public void run() {
        if (MessageScreen.getInstance().isShown()) MessageScreen.nextFrame();
        Vector pending = Twogo.getPendingMessages();
        if (pending != null && pending.size() > 0 && !Twogo.getInfoScreen().isShown()
                && !Twogo.getPromptDialog().isShown()) {
            String command = (String) pending.elementAt(0);
            pending.removeElementAt(0);
            Twogo.handleCommand(command);
        }
    }
}
