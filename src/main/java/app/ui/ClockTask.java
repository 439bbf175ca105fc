/*
 * Runs every second while a session is up: moves the smiley animations and the wait screen's
 * spinner on.
 */
package app.ui;

import java.util.TimerTask;

public class ClockTask extends TimerTask {

    public void run() {
        AnimatedSmiley.nextFrames();
        if (WaitScreen.getInstance().isShown()) {
            WaitScreen.nextFrame();
        }
    }
}
