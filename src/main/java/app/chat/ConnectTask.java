/*
 * Polls the session until it is ready, then connects or opens its start screen, and releases the
 * splash image.
 */
package app.chat;

import java.util.TimerTask;

import runtime.SchedulerTimer;

public class ConnectTask extends TimerTask {
	// Waits until the session is ready, then connects or opens the session's screen.
	public void run() {
		if (!Twogo.getSplashScreen().isReady()) {
			// Each retry schedules a fresh task 4500 ms later.
			new SchedulerTimer(-87, 1).schedule(new ConnectTask(), 4500);
			return;
		}
		if (Twogo.getSplashScreen().getStartScreen() == null) {
			Twogo.getInstance().connect();
		} else {
			GameScreen.setScreen(Twogo.getSplashScreen().getStartScreen());
		}
		Emoticons.setSplashImage(null);
	}
}
