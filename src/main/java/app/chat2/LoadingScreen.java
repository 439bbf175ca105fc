/*
 * Shows one shared loading canvas with a text label, a cycling three-frame suffix and a progress
 * bar, all kept in static state. start resets progress, stores the label, maximum and follow-up
 * screen, then switches the main canvas to the shared instance. advance and nextFrame update their
 * counters and repaint. finish clears the loading flag and moves to the follow-up screen, or calls
 * Twogo.reconnect when there is none or it is empty.
 */
package app.chat2;

import javax.microedition.lcdui.Graphics;

public class LoadingScreen extends BaseCanvas {

    public static LoadingScreen instance = new LoadingScreen();

    private static int frameIndex = 0;

    private static String label;

    private static int maxProgress;

    private static int progress;

    private static Renderer nextScreen;

    public LoadingScreen() {
        super("2go");
    }

    public static void start(int maxProgress, String label, Renderer nextScreen) {
        LoadingScreen.label = label;
        LoadingScreen.maxProgress = maxProgress;
        LoadingScreen.progress = 0;
        LoadingScreen.nextScreen = nextScreen;
        MainCanvas.setScreen(instance);
    }

    public static void advance() {
        // Caps progress at maxProgress, so extra calls never overfill the bar; with maxProgress 3,
        // a fourth call returns without repainting.
        if (progress == maxProgress) {
            return;
        }
        progress += 1;
        instance.repaint();
    }

    public static void finish() {
        progress = 0;
        Renderer.setLoading(false);
        if (nextScreen == null || nextScreen.size() == 0) {
            Twogo.reconnect();
        } else {
            MainCanvas.setScreen(nextScreen);
        }
    }

    // Cycles through the three animation frames appended to the label.
    public static void nextFrame() {
        frameIndex += 1;
        if (frameIndex > 2) {
            frameIndex = 0;
        }
        instance.repaint();
    }

    public void paintContent(Graphics g) {
        int posY = MainCanvas.getHalfHeight() - StageLoader.getHudFont().getHeight() / 2;
        g.setColor(StageLoader.getTextColor());
        g.setFont(StageLoader.getHudFont());
        // nextFrame keeps frameIndex between 0 and 2, so only the first three frame labels are
        // read.
        g.drawString(label + ChatConstants.getLoadingDots()[frameIndex], Renderer.margin, posY, Graphics.TOP | Graphics.LEFT);
        posY += StageLoader.getHudFont().getHeight();
        StringUtil.drawProgressBar(g, Renderer.margin, posY, MainCanvas.getCanvasWidth() - Renderer.margin, StageLoader.getHudFont().getHeight(),
                StageLoader.getHudFont(), progress, maxProgress, true, true);
    }
}
