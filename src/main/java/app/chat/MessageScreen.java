/*
 * Runs a waiting screen that shows a status message with a three-frame spinner appended, a cancel
 * hint below it and a footer at the bottom. Callers drive it through static methods that share one
 * lazily built instance, message and frame, and setMessage and nextFrame each repaint at once.
 * Pressing '#' closes the chat connection and returns to the main screen. Every static entry first
 * runs ensureInitialized, which builds the instance after Screen's own statics.
 */
package app.chat;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import runtime.ClassLoaderHelper;

public class MessageScreen extends Screen {
    /**
     * The single screen, created by initStatics; it is null before initialization and again after
     * releaseStatics.
     */
    public static MessageScreen instance;

    private static String message;

    private static int frame;

    private MessageScreen() {
        super("Talkie");
        this.fullScreen = false;
        this.backScreen = null;
    }

    public static void setMessage(String text) {
        ensureInitialized();
        message = text;
        instance.repaint();
    }

    public static String getMessage() {
        ensureInitialized();
        return message;
    }

    /**
     * Only key code 35 is handled, the action argument is ignored, and every other key has no
     * effect.
     */
    public void handleKey(int key, int action) {
        switch (key) {
            case Canvas.KEY_POUND: // '#' cancels
                Twogo.getConnection().close();
                Twogo.getMainScreen().show();
                break;
            default:
                break;
        }
    }

    /**
     * Steps the spinner once per call, so 2 becomes 3 and wraps to 0; callers set the animation
     * speed by how often they call this.
     */
    public static void nextFrame() {
        ensureInitialized();
        frame++;
        if (frame > 2) {
            frame = 0;
        }
        instance.repaint();
    }

    public static void show() {
        ensureInitialized();
        GameScreen.setScreen(instance);
    }

    /**
     * Hides the soft keys, then draws the message with the current spinner frame appended and, one
     * font height lower, the cancel hint. The anchor Graphics.TOP | Graphics.HCENTER makes both
     * lines hang centred below y.
     */
    public void paintContent(Graphics g) {
        Screen.setSoftKeysVisible(false);
        int y = Screen.getContentTop();
        g.setColor(GameConfig.getTextColor());
        g.setFont(GameConfig.getTextFont());
        g.drawString(message + Labels.getTypingDots()[frame], GameScreen.getHalfWidth(), y, Graphics.TOP | Graphics.HCENTER);
        y += GameConfig.getTextFont().getHeight();
        g.drawString("# to cancel", GameScreen.getHalfWidth(), y, Graphics.TOP | Graphics.HCENTER);
    }

    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(GameConfig.getBorderColor());
        g.drawString("© Talkie Labs", GameScreen.getHalfWidth(), Screen.getContentBottom(), Graphics.BOTTOM | Graphics.HCENTER);
    }

    public static final MessageScreen getInstance() {
        ensureInitialized();
        return instance;
    }
    public static final void setInstance(MessageScreen screen) {
        ensureInitialized();
        instance = screen;
    }
    public static final String getMessageValue() {
        ensureInitialized();
        return message;
    }
    public static final void setMessageValue(String string) {
        ensureInitialized();
        message = string;
    }
    public static final int getFrame() {
        ensureInitialized();
        return frame;
    }
    public static final void setFrame(int n) {
        ensureInitialized();
        frame = n;
    }

    public static void initStatics() {
        instance = new MessageScreen();
        message = "";
        frame = 0;
    }

    // states for class initialization
    public static final int NOT_INITIALIZED = 0;
    public static final int INITIALIZING = 1;
    public static final int INITIALIZED = 2;
    public static final int ERROR = 3;

    // initialize the static variables
    // that this class brings into the world
    public static void ensureInitialized() {
        try {
            if (initState == INITIALIZED) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                // this thread is already initializing the class
                return;
            }

            Class clazz = ClassLoaderHelper.lookupClass("brkz.b.ai", -87, 1);

            synchronized (clazz) {
                while (initState == INITIALIZING) {
                    try {
                        clazz.wait();
                    } catch (InterruptedException ignored) {
                    }
                }

                if (initState == INITIALIZED) {
                    return;
                }
                if (initState == ERROR) {
                    throw new Exception();
                }
                initState = INITIALIZING;
                initThread = Thread.currentThread();
            }

            //
            // we won the initialization race
            // start initializing this class
            //
            try {
                // Screen's statics come first because building the instance runs the Screen
                // constructor.
                Screen.ensureInitialized();
                initStatics();
            } catch (Exception e) {
                initState = ERROR;
                e.printStackTrace();
            }

            if (initState == ERROR) {
                synchronized (clazz) {
                    initThread = null;
                    clazz.notifyAll();
                }
                throw new RuntimeException();
            }

            // initialization complete

            synchronized (clazz) {
                initState = INITIALIZED;
                clazz.notifyAll();
            }

            ClassLoaderHelper.markInitialized(7, -87, 1);

            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Puts the class back to NOT_INITIALIZED so the next static call rebuilds the instance with an
     * empty message and frame 0.
     */
    public static void releaseStatics() {
        instance = null;
        message = null;
        frame = 0;
        initState = NOT_INITIALIZED;
        initThread = null;
    }

    public static int initState = NOT_INITIALIZED;
    public static Thread initThread = null;

    // rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original throwable leaves
        // unchanged; the return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
