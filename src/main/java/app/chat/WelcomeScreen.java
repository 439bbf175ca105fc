/*
 * Walks the user through a four-step setup that learns which key codes the phone sends for its
 * left and right soft keys. Step 0 welcomes, steps 1 and 2 record the next key pressed as the left
 * or right key, and step 3 waits for one more key, after which the keys are saved and the
 * connection opened. showStep rebuilds the text for the current step on the shared instance and
 * shows it; onKey stores a key where the step calls for it and then calls advance.
 */
package app.chat;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import runtime.ClassLoaderHelper;

public class WelcomeScreen extends Screen {
    private static WelcomeScreen instance;

    /**
     * Current step, 0 to 3; advance only raises it, so it stays at 3 until releaseStatics or
     * setStep.
     */
    private static int step = 0;

    /**
     * While initStatics is creating the instance, this call returns at once because initThread
     * already holds the current thread, so construction does not recurse.
     */
    public WelcomeScreen() {
        super("Talkie");
        ensureInitialized();
    }

    /**
     * Any key moves the flow on; at step 1 a pressed key code k is first stored as the left key,
     * then step 2 is shown.
     */
    public void handleKey(int key, int action) {
        switch (step) {
            case 1:
                GameScreen.setLeftSoftKey(key);
                break;
            case 2:
                GameScreen.setRightSoftKey(key);
                break;
        }
        advance();
    }

    public void paintContent(Graphics g) {
        Font f = GameConfig.getSmallFont();
        // w is half the width of the word Press in the small font, so an icon centred at 2 + w, or
        // at width - 2 - w, lines up with a label of that width placed 2 pixels in from that edge.
        int w = (f.stringWidth("Press")) >> 1;
        switch (step) {
            case 0:
                Screen.drawSoftKeys(g, "Continue", "", false);
                break;
            case 1:
                g.drawImage(Emoticons.getIconImages()[9], 2 + w, Screen.iconY, Graphics.BOTTOM | Graphics.HCENTER);
                Screen.drawSoftKeys(g, "Press", "", false);
                break;
            case 2:
                g.drawImage(Emoticons.getIconImages()[9], (GameScreen.getScreenWidth() - 2) - w, Screen.iconY, Graphics.BOTTOM | Graphics.HCENTER);
                Screen.drawSoftKeys(g, "", "Press", false);
                break;
            case 3:
                Screen.drawSoftKeys(g, "Continue", "", false);
                break;
        }
    }

    /**
     * At step 3 the learned keys are saved and the connection starts; otherwise the step rises by
     * one and its text is shown, so the final key press leaves step unchanged.
     */
    public static void advance() {
        ensureInitialized();
        if (step >= 3) {
            GameScreen.saveSoftKeys();
            Twogo.getInstance().connect();
        } else {
            step++;
            showStep();
        }
    }

    public static void showStep() {
        ensureInitialized();
        // Clearing first keeps the previous step's lines from piling up, since every step adds its
        // lines to the same instance.
        instance.clear();
        switch (step) {
            case 0:
                Labels.addLine("Welcome to Talkie. Let's get Talkie ready for your phone.", instance);
                Labels.addLine("Please press any button to continue.", instance);
                break;
            case 1:
                Labels.addLine("Please press your *Left* menu button, shown by the arrow:", instance);
                break;
            case 2:
                Labels.addLine("Now press your *Right* menu button, shown by the arrow:", instance);
                break;
            case 3:
                Labels.addLine("All done. Please press *Continue* to connect. See you online!", instance);
                break;
        }
        GameScreen.setScreen(instance);
    }

    public static final WelcomeScreen getInstance() {
        ensureInitialized();
        return instance;
    }
    public static final void setInstance(WelcomeScreen screen) {
        ensureInitialized();
        instance = screen;
    }
    public static final int getStep() {
        ensureInitialized();
        return step;
    }
    public static final void setStep(int n) {
        ensureInitialized();
        step = n;
    }

    public static void initStatics() {
        instance = new WelcomeScreen();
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

            Class clazz = ClassLoaderHelper.lookupClass("brkz.b.al", -87, 1);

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

            ClassLoaderHelper.markInitialized(8, -87, 1);

            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Also sets the step back to 0, so the next initialization starts again from the welcome text.
     */
    public static void releaseStatics() {
        instance = null;
        step = 0;
        initState = NOT_INITIALIZED;
        initThread = null;
    }

    public static int initState = NOT_INITIALIZED;
    public static Thread initThread = null;

    // rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
