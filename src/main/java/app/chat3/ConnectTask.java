/*
 * Timer task that waits for the session to be ready, then either connects or shows the pending
 * scene.
 */
package app.chat3;

import java.util.TimerTask;

import runtime.SchedulerTimer;

public class ConnectTask extends TimerTask {
    public void run() {
        if (!Twogo.getSplashScreen().isReady()) {
            // While the session is not ready, a fresh task is queued to retry after 4.5 seconds.
            new SchedulerTimer(-87, 4).schedule(new ConnectTask(), 4500L);
            return;
        }
        if (Twogo.getSplashScreen().getPendingScene() == null) {
            Twogo.getInstance().connect();
        } else {
            SceneCanvas.showScene(Twogo.getSplashScreen().getPendingScene());
        }
        // Passing null clears the splash image and triggers garbage collection.
        Emoticons.setSplashImage(null);
    }
}
