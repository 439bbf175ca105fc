/*
 * Timer task that waits for the app state to report it is initialized. It then either starts the
 * login connection or shows the pending screen, and in both cases drops the splash image.
 */
package app.ui;

import java.util.TimerTask;

import runtime.SchedulerTimer;

public class ConnectTask extends TimerTask {
    
    public void run() {
        if (!Twogo.getSplashCanvas().isInitialized()) {
            // not quite yet ready
            // Polls again with a fresh task every 4.5 seconds until initialized.
            new SchedulerTimer(-87, 3).schedule(new ConnectTask(), 4500L);
        }
        else {
            if (Twogo.getSplashCanvas().getPendingScreen() == null) {
                // login
                Twogo.getInstance().connect();
            }
            else {
                GameCanvas.setScreen(Twogo.getSplashCanvas().getPendingScreen());
            }
            EmoticonCache.setSplash(null);
        }
    }
    
}
