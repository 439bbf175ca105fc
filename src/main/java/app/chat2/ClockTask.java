/*
 * The one-second heartbeat of a session: it replays the queued commands, shows the oldest stored
 * server message, steps the loading dots and repaints the current screen.
 */
package app.chat2;

import java.util.TimerTask;

public class ClockTask extends TimerTask
{
    public void run()
    {
        Twogo.flushCommands();
        if (Twogo.recentMessages.size() > 0 && !Twogo.promptDialog.isShown() && !Twogo.messageForm.isShown())
        {
            String message = (String) Twogo.recentMessages.elementAt(0);
            Twogo.recentMessages.removeElementAt(0);
            Twogo.handleServerMessage(message);
        }
        LoadingScreen.nextFrame();
        BaseCanvas.repaintAll();
    }
}
