/*
 * The splash picture, shown before connecting when the store holds one. start hands over to
 * ConnectTask, which connects (or shows the pending scene) once the picture has been on screen.
 */
package app.chat3;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.SchedulerTimer;

public class SplashScreen extends BaseScreen {

    private Image image;
    private String link;
    private boolean shown;
    private boolean connect;
    private boolean painted;
    private GameScene pendingScene;

    public SplashScreen() {
        super("Chatwave");
    }

    /** Shows the picture (the stored splash when null) with the link under it. */
    public void show(Image picture, boolean connectAfter, String url) {
        image = picture != null ? picture : Emoticons.getSplashImage();
        link = url;
        connect = connectAfter;
        shown = true;
        SceneCanvas.showScene(this);
    }

    public void start() {
        if (shown && connect) {
            new SchedulerTimer(-87, 4).schedule(new ConnectTask(), 4500L);
        }
    }

    public boolean isReady() {
        return painted;
    }

    public GameScene getPendingScene() {
        return pendingScene;
    }

    public void paint(Graphics g) {
        g.drawImage(image, SceneCanvas.getHalfWidth(), SceneCanvas.getHalfHeight(), Graphics.VCENTER | Graphics.HCENTER);
        if (link != null) {
            g.setColor(StageLoader.getTextColor());
            g.setFont(StageLoader.getSmallFont());
            g.drawString(link, SceneCanvas.getHalfWidth(), SceneCanvas.getScreenHeight(), Graphics.BOTTOM | Graphics.HCENTER);
        }
        painted = true;
    }
}
