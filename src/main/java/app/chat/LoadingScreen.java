/*
 * Shows a loading screen: a title with a cycling suffix and a progress bar. Callers use show to
 * set the title, step count and next screens, then advance per step, nextFrame to animate, and
 * finish to move on. All state is static and shared, and every static entry point first calls
 * initClass, which creates the single instance through clinit.
 */
package app.chat;

import javax.microedition.lcdui.Graphics;
import runtime.ClassLoaderHelper;

public class LoadingScreen extends Screen {

    public static LoadingScreen instance;
    private static int frameIndex;
    private static String title;
    private static int maxProgress;
    private static int progress;
    private static Screen nextScreen;
    // 0 = not initialised, 1 = initialising, 2 = initialised, 3 = failed
    public static int initState;
    /**
     * Holds the thread that is running initialisation, so calls made from inside clinit return at
     * once instead of waiting on themselves.
     */
    public static Thread initThread;

    public LoadingScreen() {
        super("2go");
        initClass();
    }

    public static void show(final int maxProgress, final String title, final Screen nextScreen) {
        initClass();
        LoadingScreen.title = title;
        LoadingScreen.maxProgress = maxProgress;
        progress = 0;
        LoadingScreen.nextScreen = nextScreen;
        GameScreen.setScreen(instance);
    }

    public static void advance() {
        initClass();
        // Progress stops at maxProgress, and extra calls return without a repaint; with
        // maxProgress 0 every call is ignored.
        if (progress == maxProgress) return;
        progress++;
        instance.repaint();
    }

    public static void finish() {
        initClass();
        progress = 0;
        Screen.setLoading(false);
        // With no next screen, or an empty one, finishing falls back to Twogo.reconnect.
        if ((nextScreen != null) && (nextScreen.size() != 0)) {
            GameScreen.setScreen(nextScreen);
        } else {
            Twogo.reconnect();
        }
    }

    public static void nextFrame() {
        initClass();
        frameIndex++;
        // Cycles 0, 1, 2, 0, so the frame label array must have at least three entries.
        if (frameIndex > 2) frameIndex = 0;
        instance.repaint();
    }

    public void paintContent(final Graphics g) {
        final int textY = GameScreen.getHalfHeight() - (GameConfig.getTextFont().getHeight() >> 1);


        g.setColor(GameConfig.getTextColor());
        g.setFont(GameConfig.getTextFont());
        g.drawString(title + Labels.getTypingDots()[frameIndex], Screen.marginLeft, textY, Graphics.TOP | Graphics.LEFT);

        // draw progress bar
        int barY = textY + GameConfig.getTextFont().getHeight();
        StringUtil.drawProgressBar(g, Screen.marginLeft, barY, GameScreen.getScreenWidth() - Screen.marginLeft, GameConfig.getTextFont().getHeight(), GameConfig.getTextFont(), progress, maxProgress, true, true);
    }

    /**
     * Resetting initState to 0 makes the next accessor call run clinit again and build a fresh
     * instance.
     */
    public static void cleanup() {
        LoadingScreen.instance = null;
        LoadingScreen.frameIndex = 0;
        LoadingScreen.title = null;
        LoadingScreen.maxProgress = 0;
        LoadingScreen.progress = 0;
        LoadingScreen.nextScreen = null;
        LoadingScreen.initState = 0;
        LoadingScreen.initThread = null;
    }

    // Lazily runs the static initialisation once, waiting for other threads that are already doing it
    public static void initClass() {
        try {
            if (initState == 2) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                return;
            }
            // Threads that arrive while another is initialising wait on this class object until
            // notified.
            Class lock = ClassLoaderHelper.lookupClass("brkz.b.u", -87, 1);
            synchronized (lock) {
                while (initState == 1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {}
                }
                // After waking, the other thread may have finished (2) or failed (3).
                if (initState == 2) {
                    return;
                }
                if (initState == 3) {
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                // The superclass is initialised before this class's own fields.
                Screen.ensureInitialized();
                clinit();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // On failure, waiting threads are woken and see state 3, and state 3 stays, so every
            // later call throws until cleanup.
            if (initState == 3) {
                synchronized (lock) {
                    initThread = null;
                    lock.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (lock) {
                initState = 2;
                lock.notifyAll();
            }
            ClassLoaderHelper.markInitialized(41, -87, 1);
            initThread = null;
        } catch (Throwable undeclared) {
            // The generic cast lets checked throwables pass through unchanged without being
            // declared, and the return type lets callers write throw.
            throw rethrow(undeclared);
        }
    }

    /**
     * Each accessor calls initClass first, so the fields are never read before clinit has run.
     */
    public static final LoadingScreen getInstance() { initClass(); return instance; }

    public static final void setInstance(LoadingScreen value) { initClass(); instance = value; }

    public static final int getFrameIndex() { initClass(); return frameIndex; }

    public static final void setFrameIndex(int value) { initClass(); frameIndex = value; }

    public static final String getLoadingTitle() { initClass(); return title; }

    public static final void setLoadingTitle(String value) { initClass(); title = value; }

    public static final int getMaxProgress() { initClass(); return maxProgress; }

    public static final void setMaxProgress(int value) { initClass(); maxProgress = value; }

    public static final int getProgress() { initClass(); return progress; }

    public static final void setProgress(int value) { initClass(); progress = value; }

    public static final Screen getNextScreen() { initClass(); return nextScreen; }

    public static final void setNextScreen(Screen value) { initClass(); nextScreen = value; }

    public static void clinit() {
        // The constructor's own initClass call returns early here, because initThread is the
        // current thread.
        instance = new LoadingScreen();
        frameIndex = 0;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
