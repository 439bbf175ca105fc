/*
 * Shows the stored splash picture while the app starts; once started, a ConnectTask logs in (or
 * shows the pending screen) after a few seconds.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.SchedulerTimer;

public class SplashCanvas extends BaseScreen {

    public boolean shown;
    public boolean initialized;

    public SplashCanvas() {
        showTitle = false;
    }

    public void showSplash(Image image, boolean show, String url) {
        shown = show;
        if (show) {
            GameCanvas.setScreen(this);
        }
    }

    public void start() {
        initialized = true;
        if (shown) {
            new SchedulerTimer(-87, 3).schedule(new ConnectTask(), 4500L);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The screen to show instead of logging in when the splash ends; none is set.
     */
    public Screen getPendingScreen() {
        return returnScreen;
    }

    public void paint(Graphics g) {
        Image splash = EmoticonCache.getSplash();
        if (splash != null) {
            g.drawImage(splash, GameCanvas.getCenterX(), GameCanvas.getCenterY(), Graphics.VCENTER | Graphics.HCENTER);
        }
    }
}
