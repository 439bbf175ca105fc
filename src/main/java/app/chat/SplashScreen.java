/*
 * Paints a plain white rectangle covering the whole logical screen, sized from GameScreen's stored
 * dimensions, with the stored splash picture in its middle once one is loaded. While the splash
 * shows, finish leaves the login to ConnectTask, which waits until the splash has been up for
 * three seconds; FIRE opens the splash's link.
 */
package app.chat;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.SchedulerTimer;

public class SplashScreen extends Screen {
    private Image image;
    private String url;
    private long shownAt;

    public SplashScreen() {
        super("Chatter");
    }

    public void paint(Graphics g) {
        g.setColor(16777215);
        g.fillRect(0, 0, GameScreen.getScreenWidth(), GameScreen.getScreenHeight());
        if (image != null) g.drawImage(image, GameScreen.getHalfWidth(), GameScreen.getHalfHeight(), Graphics.VCENTER | Graphics.HCENTER);
    }

    public void load(Image image, boolean show, String url) {
        this.image = image != null ? image : Emoticons.getSplashImage();
        this.url = url;
        shownAt = System.currentTimeMillis();
        if (show) GameScreen.setScreen(this);
    }

    public void finish() {
        if (image != null) new SchedulerTimer(-87, 1).schedule(new ConnectTask(), 0);
    }

    public boolean isReady() {
        return System.currentTimeMillis() - shownAt >= 3000;
    }

    // The soft-key setup comes before the login when it is still needed.
    public Screen getStartScreen() {
        return GameScreen.needsSoftKeyPrompt() ? WelcomeScreen.getInstance() : null;
    }

    public void handleKey(int key, int action) {
        try {
            if (action == Canvas.FIRE && url != null) Twogo.getInstance().platformRequest(url);
        } catch (Exception e) {
        }
    }
}
