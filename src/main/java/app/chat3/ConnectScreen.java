/*
 * Shows a non-interactive connecting screen. One shared instance draws the current status text
 * with a spinner suffix, a '#' cancel hint and a footer. Callers drive it through static methods:
 * showMessage replaces the text, nextFrame steps the spinner, and both repaint. Pressing '#'
 * closes the connection and returns to the main screen.
 */
package app.chat3;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ConnectScreen extends BaseScreen {

    private static ConnectScreen instance;
    private static String text;
    /**
     * Spinner position. nextFrame keeps it in 0..2, and paintContent uses it as an index into the
     * spinner frames array, which therefore needs at least three entries.
     */
    private static int frame;

    static {
        instance = new ConnectScreen();
        text = "";
        frame = 0;
    }

    private ConnectScreen() {
        super("Chatwave");
        interactive = false;
        previousScreen = null;
    }

    public static void showMessage(String msg) {
        text = msg;
        instance.repaint();
    }

    public static String getMessage() {
        return text;
    }

    public void handleKey(int keyCode, int game) {
        // '#' cancels the connection
        if (keyCode == Canvas.KEY_POUND) {
            Twogo.getLink().close();
            Twogo.getLoginScreen().show();
        }
    }

    public static void nextFrame() {
        frame++;
        // Wraps after 2, so successive calls give 0, 1, 2, 0, 1 and so on. setFrame can still
        // store any value.
        if (frame > 2) {
            frame = 0;
        }
        instance.repaint();
    }

    public static void show() {
        SceneCanvas.showScene(instance);
    }

    public void paintContent(Graphics g) {
        GameScene.setActive(false);

        int y = SceneCanvas.getTop();

        // --- Draw main message ---
        g.setColor(StageLoader.getTextColor());
        g.setFont(StageLoader.getBodyFont());

        // With frame 1 and text "Connecting", this yields "Connecting" followed by the second
        // spinner string.
        String s = text + Labels.getTypingDots()[frame];

        // Each line is centred horizontally with its top at y.
        g.drawString(s, SceneCanvas.getHalfWidth(), y, Graphics.TOP | Graphics.HCENTER);
        
        // Advance y by the font height
        y += StageLoader.getBodyFont().getHeight();

        // --- Draw cancel message ---
        g.drawString("# to cancel", SceneCanvas.getHalfWidth(), y, Graphics.TOP | Graphics.HCENTER);
    }

    public void paint(Graphics g) {
        // Call superclass paint
        super.paint(g);

        // Draw footer
        g.setColor(StageLoader.getFooterColor());
        g.drawString("\u00a9 Chatwave Media", 
                     SceneCanvas.getHalfWidth(), 
                     SceneCanvas.getBottom(), 
                     Graphics.BOTTOM | Graphics.HCENTER);
    }

    public static final ConnectScreen getInstance() {
        return instance;
    }

    public static final void setInstance(ConnectScreen val) {
        instance = val;
    }

    public static final String getText() {
        return text;
    }

    public static final void setText(String val) {
        text = val;
    }

    public static final int getFrame() {
        return frame;
    }

    public static final void setFrame(int val) {
        frame = val;
    }
}
