/*
 * Runs every second while a session is up: moves the smiley animations and the wait screen's
 * spinner on, and hands on one buffered notice (E, I or CCS) at a time while no dialog shows.
 */
package app.ui;

import java.util.TimerTask;

public class ClockTask extends TimerTask {

    public void run() {
        AnimatedSmiley.nextFrames();
        if (WaitScreen.getInstance().isShown()) {
            WaitScreen.nextFrame();
        }
        if (Twogo.getRecentMessages().size() > 0 && !Twogo.getAlertDisplay().isShown() && !Twogo.getDialogScreen().isShown() && !Twogo.getChatNotifier().isShown()) {
            String data = (String) Twogo.getRecentMessages().elementAt(0);
            Twogo.getRecentMessages().removeElementAt(0);
            Twogo.handleServerCommand(data);
        }
    }
}
