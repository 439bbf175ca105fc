/*
 * Checks the session connection: when it is not connected, a new copy of this task is scheduled;
 * otherwise it connects or shows the pending screen, then releases the splash image.
 */
package app.chat2;

import java.util.TimerTask;

import runtime.SchedulerTimer;

/**
 * Waits for the session to connect, then logs in or shows the pending screen
 */
public class ReconnectTask extends TimerTask
{
    public void run()
    {
        // if we aren't connected then try again later
        if(!Twogo.session.isConnected())
        {
            SchedulerTimer scheduler = new SchedulerTimer(-87, 2);
            // Each retry is a new task instance, so polling continues until a run finds the
            // session connected.
            scheduler.schedule(new ReconnectTask(), 4500L);
        }
        else
        {
            // no screen is pending, so log in
            if(Twogo.session.getPendingScreen() == null)
            {
                Twogo.instance.connect();
            }
            else
            {
                MainCanvas.setScreen(Twogo.session.getPendingScreen());
            }

            // release the splash image
            SmileyImages.setSplashImage(null);
        }
    }
}
