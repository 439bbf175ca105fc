/*
 * Shows a loading screen with a text line, a cycling animation suffix and a progress bar, then
 * hands control to another screen. start sets the text, the maximum and the target screen, resets
 * progress and displays the shared instance; advance and nextFrame repaint as work proceeds;
 * finish clears the busy flag and moves on. All state is static and shared, and every entry point
 * first runs initClass, which creates the instance once.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import runtime.ClassLoaderHelper;

public class LoadingScreen extends BaseScreen {
    public static LoadingScreen instance;
    private static int frame;
    private static String text;
    private static int total;
    private static int progress;
    private static Screen next;

    public LoadingScreen() {
        super("2go");
        // When reached from staticInit, initThread already equals the current thread, so this call
        // returns at once instead of waiting on itself.
        initClass();
    }

    public static void start(int progressMax, String loadingText, Screen nextScreen) {
        initClass();
        text = loadingText;
        total = progressMax;
        progress = 0;
        next = nextScreen;
        GameCanvas.setScreen(instance);
    }

    public static void advance() {
        initClass();
        // Once progress equals total, calls change nothing and skip the repaint; with total 3, a
        // fourth call leaves progress at 3.
        if (progress == total) {
            return;
        }

        progress++;
        instance.repaint();
    }

    public static void finish() {
        initClass();
        progress = 0;
        Screen.setLoading(false);

        // With no target screen, or one whose size is 0, there is nothing to show, so the
        // connection is restarted instead.
        if (next == null || next.size() == 0) {
            Twogo.reconnect();
            return;
        }

        GameCanvas.setScreen(next);
    }

    public static void nextFrame() {
        initClass();
        frame++;
        // Cycles frame through 0, 1, 2, which indexes the animation strings appended to the text.
        if (frame > 2) {
            frame = 0;
        }
        instance.repaint();
    }

    @Override
    public void paintContent(Graphics g) {
        // Starts half a line above the canvas middle; with height 320 and font height 16, text
        // sits at 152 and the bar one line lower at 168.
        int y = (GameCanvas.getCanvasHeight() >> 1) - (FontSet.getPlainFont().getHeight() >> 1);
        g.setColor(FontSet.getTextColor());
        g.setFont(FontSet.getPlainFont());

        // getLoadingDots() must hold at least three entries, since frame reaches 2.
        g.drawString(text + ChatResources.getLoadingDots()[frame], Screen.margin, y, Graphics.TOP | Graphics.LEFT);
        y += FontSet.getPlainFont().getHeight();

        StringUtil.drawProgressBar(g, Screen.margin, y, GameCanvas.getCanvasWidth() - Screen.margin, FontSet.getPlainFont().getHeight(), FontSet.getPlainFont(), progress, total, true, true);
    }

    public static final LoadingScreen getInstance() {
        initClass();
        return instance;
    }

    public static final void setInstance(LoadingScreen value) {
        initClass();
        instance = value;
    }

    public static final int getFrame() {
        initClass();
        return frame;
    }

    public static final void setFrame(int value) {
        initClass();
        frame = value;
    }

    public static final String getText() {
        initClass();
        return text;
    }

    public static final void setText(String value) {
        initClass();
        text = value;
    }

    public static final int getTotal() {
        initClass();
        return total;
    }

    public static final void setTotal(int value) {
        initClass();
        total = value;
    }

    public static final int getProgress() {
        initClass();
        return progress;
    }

    public static final void setProgress(int value) {
        initClass();
        progress = value;
    }

    public static final Screen getNext() {
        initClass();
        return next;
    }

    public static final void setNext(Screen value) {
        initClass();
        next = value;
    }

    /**
     * Runs only from initClass; builds the shared instance and resets the animation frame.
     */
    public static void staticInit() {
        instance = new LoadingScreen();
        frame = 0;
    }

    /* class init latch */
    public static int initState = 0;
    public static Thread initThread = null;

    /**
     * initState is 0 before setup, 1 while it runs, 2 when done and 3 after failure; other threads
     * wait on the class object while it runs, and initThread lets the running thread pass straight
     * through.
     */
    public static void initClass() {
        try {
            if (initState == 2 || initThread == Thread.currentThread()) {
                return;
            }
            Class<?> cls = ClassLoaderHelper.lookupClass("brkz.d.u", -87, 3);
            synchronized (cls) {
                // Loops rather than waiting once, because a wake-up or interrupt may arrive before
                // the running thread sets state 2 or 3.
                while (initState == 1) {
                    try {
                        cls.wait();
                    } catch (InterruptedException e) {
                    }
                }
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
                // The parent's static state is set up before this class builds its instance.
                BaseScreen.initClass();
                staticInit();
            } catch (java.lang.Exception ex) {
                initState = 3;
                ex.printStackTrace();
            }
            // On failure, waiting threads are woken so they see state 3 and throw instead of
            // blocking forever.
            if (initState == 3) {
                synchronized (cls) {
                    initThread = null;
                    cls.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (cls) {
                initState = 2;
                cls.notifyAll();
            }
            ClassLoaderHelper.markInitialized(41, -87, 3);
            initThread = null;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Resetting initState to 0 makes the next call to any entry point rebuild the instance from
     * scratch.
     */
    public static void cleanup() {
        instance = null;
        frame = 0;
        text = null;
        total = 0;
        progress = 0;
        next = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
