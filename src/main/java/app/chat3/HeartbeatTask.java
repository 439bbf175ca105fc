/*
 * Runs every second while a session lasts: the event lines that logMessage kept since the last
 * run are handled, oldest first.
 */
package app.chat3;

import java.util.TimerTask;
import java.util.Vector;

public class HeartbeatTask extends TimerTask {

    public void run() {
        Vector lines = Twogo.getRecentLines();
        while (lines.size() > 0) {
            String line = (String) lines.elementAt(0);
            lines.removeElementAt(0);
            Twogo.handleServerEvent(line);
        }
    }
}
