/*
 * Timer task that waits for the app state to report it is initialized. It then either starts the
 * login connection or shows the pending screen, and in both cases drops the splash image.
 */
package app.ui;

import java.util.TimerTask;

import runtime.SchedulerTimer;

public class ConnectTask extends TimerTask {
    
    public void run() {
        if (!Twogo.getAppState().isInitialized()) {
            // not quite yet ready
            final SchedulerTimer timer = new SchedulerTimer(-87, 3);
            // Polls again with a fresh task every 4.5 seconds until initialized.
            timer.schedule(new ConnectTask(), 4500L);
        }
        else {
            if (Twogo.getAppState().getPendingScreen() == null) {
                // login
                Twogo.getConnection().connect();
            }
            else {
                GameCanvas.setScreen(Twogo.getAppState().getPendingScreen());
            }
            EmoticonCache.setSplash(null);
        }
    }
    
}
