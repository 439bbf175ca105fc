/*
 * The stored splash picture, shown while the session connects. Once activated it waits for the
 * session through ReconnectTask.
 */
package app.chat2;

import runtime.SchedulerTimer;

import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Renderer
{
    private boolean shown;
    private String url;

    /** Shows the splash; connect starts the session behind it. */
    public void show(Renderer back, boolean connect, String url)
    {
        this.url = url;
        returnScreen = back;
        shown = true;
        if (connect)
            Twogo.instance.connect();
        MainCanvas.setScreen(this);
    }

    public void activate()
    {
        if (shown)
            new SchedulerTimer(-87, 2).schedule(new ReconnectTask(), 0);
    }

    public void paint(Graphics g)
    {
        if (SmileyImages.getSplashImage() != null)
            g.drawImage(SmileyImages.getSplashImage(), MainCanvas.getHalfWidth(), MainCanvas.getHalfHeight(), Graphics.VCENTER | Graphics.HCENTER);
        if (url != null)
            g.drawString(url, MainCanvas.getHalfWidth(), MainCanvas.getCanvasHeight(), Graphics.BOTTOM | Graphics.HCENTER);
    }
}
