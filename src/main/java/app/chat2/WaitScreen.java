/*
 * The one wait screen, shown while logging in: a message and a Cancel soft key. Cancel ('#' or the
 * right soft key) closes the session; pressed again it logs in anew.
 */
package app.chat2;

import javax.microedition.lcdui.Graphics;

public class WaitScreen extends ChatScreen
{
    private static WaitScreen instance = new WaitScreen();
    private static String message = "";

    public WaitScreen()
    {
        setTitle(LoadingScreen.instance.title);
    }

    public static WaitScreen getInstance()
    {
        return instance;
    }

    public static void showWaitScreen()
    {
        MainCanvas.setScreen(instance);
    }

    public static void setMessage(String text)
    {
        message = text;
        instance.repaint();
    }

    public void paintContent(Graphics g)
    {
        boolean waiting = Twogo.session != null && Twogo.session.getStatus() != -1;
        setSoftKeyLabel(waiting ? "Cancel" : "Retry");
        g.setColor(StageLoader.textColor);
        g.setFont(StageLoader.getBoldFont());
        g.drawString(message + (waiting ? ChatConstants.getLoadingDots()[2] : ""), MainCanvas.getHalfWidth(),
                MainCanvas.getHalfHeight(), Graphics.BASELINE | Graphics.HCENTER);
    }

    /** Cancel, or log in again once cancelled. */
    public void activate()
    {
        if (Twogo.session != null && Twogo.session.getStatus() != -1)
        {
            Twogo.session.close();
            setMessage("Cancelled");
        }
        else
            Twogo.instance.connect();
    }
}
