/*
 * Drives a shared loading screen: start sets the message, step count and follow-up screen and
 * shows it, advance and nextFrame move the progress bar and cycle the animated label, and finish
 * hands off to the follow-up screen. All state is static, so one loading sequence runs at a time,
 * and each static entry runs ensureInit first so the shared instance exists.
 */
package app.chat3;

import javax.microedition.lcdui.Graphics;
import runtime.ClassLoaderHelper;

public class ProgressScreen extends BaseScreen {
    public static ProgressScreen instance;
    private static int frame;
    private static String message;
    private static int maxProgress;
    private static int progress;
    private static GameScene nextScreen;

    public ProgressScreen() {
        super("Chatterbox");
        // During initStatics this runs on the initialising thread, so ensureInit returns at
        // once instead of waiting on itself.
        ensureInit();
    }

    public static void start(final int max, final String message, final GameScene nextScreen) {
        ensureInit();
        ProgressScreen.message = message;
        ProgressScreen.maxProgress = max;
        progress = 0;
        ProgressScreen.nextScreen = nextScreen;
        SceneCanvas.showScene(ProgressScreen.instance);
    }

    public static void advance() {
        ensureInit();
        // Progress stops at maxProgress; with max 3, a fourth advance leaves it at 3 and skips the
        // repaint.
        if (ProgressScreen.progress == ProgressScreen.maxProgress) {
            return;
        }
        ++ProgressScreen.progress;
        ProgressScreen.instance.repaint();
    }

    public static void finish() {
        ensureInit();
        ProgressScreen.progress = 0;
        GameScene.setRefreshing(false);
        // With no next screen, or one of size zero, the app reconnects instead of showing
        // anything.
        if (ProgressScreen.nextScreen == null || ProgressScreen.nextScreen.size() == 0) {
            Twogo.reconnect();
        }
        else {
            SceneCanvas.showScene(ProgressScreen.nextScreen);
        }
    }

    public static void nextFrame() {
        ensureInit();
        ++ProgressScreen.frame;
        // nextFrame keeps frame cycling 0, 1, 2, 0, so the label drawn in paintContent comes from
        // the first three entries of Labels.getTypingDots().
        if (ProgressScreen.frame > 2) {
            ProgressScreen.frame = 0;
        }
        ProgressScreen.instance.repaint();
    }

    public void paintContent(final Graphics graphics) {
        // The text's top sits half a line above the middle of the display and the progress bar one
        // font height below that.
        final int n = SceneCanvas.getHalfHeight() - (StageLoader.getBodyFont().getHeight() >> 1);
        graphics.setColor(StageLoader.getTextColor());
        graphics.setFont(StageLoader.getBodyFont());
        graphics.drawString(ProgressScreen.message + Labels.getTypingDots()[ProgressScreen.frame], GameScene.leftMargin, n, Graphics.TOP | Graphics.LEFT);
        StringUtil.drawProgressBar(graphics, GameScene.leftMargin, n + StageLoader.getBodyFont().getHeight(), SceneCanvas.getScreenWidth() - GameScene.leftMargin, StageLoader.getBodyFont().getHeight(), StageLoader.getBodyFont(), ProgressScreen.progress, ProgressScreen.maxProgress, true, true);
    }

    public static ProgressScreen getInstance() {
        ensureInit();
        return ProgressScreen.instance;
    }

    public static void setInstance(final ProgressScreen instance) {
        ensureInit();
        ProgressScreen.instance = instance;
    }

    public static int getFrame() {
        ensureInit();
        return ProgressScreen.frame;
    }

    public static void setFrame(final int frame) {
        ensureInit();
        ProgressScreen.frame = frame;
    }

    public static String getMessage() {
        ensureInit();
        return ProgressScreen.message;
    }

    public static void setMessage(final String message) {
        ensureInit();
        ProgressScreen.message = message;
    }

    public static int getMaxProgress() {
        ensureInit();
        return ProgressScreen.maxProgress;
    }

    public static void setMaxProgress(final int maxProgress) {
        ensureInit();
        ProgressScreen.maxProgress = maxProgress;
    }

    public static int getProgress() {
        ensureInit();
        return ProgressScreen.progress;
    }

    public static void setProgress(final int progress) {
        ensureInit();
        ProgressScreen.progress = progress;
    }

    public static GameScene getNextScreen() {
        ensureInit();
        return ProgressScreen.nextScreen;
    }

    public static void setNextScreen(final GameScene nextScreen) {
        ensureInit();
        ProgressScreen.nextScreen = nextScreen;
    }
    
	public static Thread initThread;
	public static int initState;
	
    // Runs the static initialiser once; other threads wait until it has finished.
    public static void ensureInit() {
		try {
			// State 2 means done; the thread already running initStatics is let through so
			// recursive calls from the constructor do not deadlock.
			if (initState == 2 || initThread == Thread.currentThread()) {
				return;
			}
			
			Class monitor = ClassLoaderHelper.lookupClass("brkz.e.u", -87, 4);
			synchronized (monitor) {
				// State 1 means another thread is initialising; wait on the shared lock until it
				// sets 2 or 3 and notifies.
				while (initState == 1) {
					try {
						monitor.wait();
					} catch (InterruptedException e) {}
				}
				if (initState == 2) {
					return;
				}
				// State 3 means an earlier attempt failed; the outer catch rethrows this exception
				// unchanged.
				if (initState == 3) {
					throw new Exception();
				}
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				BaseScreen.ensureInit();
				initStatics();
			} catch (Exception e) {
				initState = 3;
				e.printStackTrace();
			}
			// Waiters are woken even on failure, then see state 3 and throw as well.
			if (initState == 3) {
				synchronized (monitor) {
					initThread = null;
					monitor.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (monitor) {
				initState = 2;
				monitor.notifyAll();
			}
			ClassLoaderHelper.markInitialized(41, -87, 4);
			initThread = null;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	public static void initStatics() {
		instance = new ProgressScreen();
		frame = 0;
	}
	/**
	 * Clears every field and sets initState back to 0, so the next static call builds a fresh
	 * instance.
	 */
	public static void releaseStatics() {
		instance = null;
		frame = 0;
		message = null;
		maxProgress = 0;
		progress = 0;
		nextScreen = null;
		initState = 0;
		initThread = null;
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
