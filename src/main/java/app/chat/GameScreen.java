/*
 * Hosts the whole user interface on one full-screen canvas and routes paint, key, pointer and
 * command events to whichever Screen is current. All state is static and shared: the
 * canvas, the display host, the current screen, the soft-key codes and the logical screen size.
 * Every public static entry point first calls initClass, which runs staticInit once. The
 * constructor then loads soft keys and resolution from AppConfig, falling back to built-in
 * key codes and the real canvas size. Screens are switched through setScreen, which marks the new
 * screen so that paint calls its showNotify before its first paint.
 */
package app.chat;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import runtime.BaseCanvas;
import runtime.ClassLoaderHelper;
import runtime.DisplayHost;

public class GameScreen extends BaseCanvas implements CommandListener {
    private static BaseCanvas baseCanvas;
    /**
     * The screen that receives paint, key and pointer events; paint and the key handlers skip
     * their work when this is null, while the pointer drag and release handlers call it directly.
     */
    private static Screen currentScreen;
    private static DisplayHost displayHost;
    /**
     * Set by setScreen and cleared by the next paint, so showNotify runs once per screen switch,
     * just before that screen's first paint.
     */
    private static boolean showPending;
    private static Command selectCommand;
    private static Command backCommand;
    /**
     * Where the last press landed; drag and release events pass it as the start point, so each
     * gesture reaches the screen as press position plus current position.
     */
    public static int pointerX;
    public static int pointerY;
    /**
     * Key codes compared against incoming key events; after staticInit they hold
     * Integer.MIN_VALUE, which marks them as not yet configured.
     */
    public static int leftSoftKey;
    public static int rightSoftKey;
    public static int middleSoftKey;
    public static int clearKey;
    public static int spaceKey;
    public static int textModeKey;
    public static int goKey;
    public static boolean simMode;
    public static boolean simFlag;
    /**
     * Logical drawing size, which may come from a stored resolution and can therefore differ from
     * displayWidth and displayHeight, the canvas size read once in the constructor.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;
    public static int displayHeight;
    public static int displayWidth;
    public static int iconSize;
    public static int emoticonSize;
    public static String deviceModel;
    /**
     * 0 before initialization, 1 while staticInit runs, 2 once it has succeeded and 3 after it has
     * failed; initClass drives these transitions.
     */
    public static int initState;
    public static Thread initThread;

    public static int colorCount() {
        initClass();
        return displayHost.numColors();
    }

    public static int numAlphaLevels() {
        initClass();
        return displayHost.numAlphaLevels();
    }

    /**
     * Becomes the single shared canvas: it is made current on the host and receives its own
     * commands through commandAction.
     */
    public GameScreen(DisplayHost displayHost) {
        initClass();
        setFullScreenMode(true);
        initScreenSettings();
        // When no resolution was stored, initScreenSettings leaves the size at -1 by -1, and the
        // real canvas dimensions are forced in instead.
        if (screenWidth == -1 && screenHeight == -1) {
            setSize(getWidth(), getHeight(), true, false);
        }
        displayHeight = getHeight();
        displayWidth = getWidth();
        baseCanvas = this;
        GameScreen.displayHost = displayHost;
        displayHost.setCurrent(this);
        baseCanvas.setCommandListener(this);
    }

    public static void showDisplayable(Displayable displayable) {
        initClass();
        displayHost.setCurrent(displayable);
    }

    /**
     * True whenever the host shows anything other than the canvas, including when nothing is
     * current at all.
     */
    public static boolean isOtherShown() {
        initClass();
        return displayHost.getCurrent() != baseCanvas;
    }

    public static void showCanvas() {
        initClass();
        displayHost.setCurrent(baseCanvas);
    }

    public static void setScreen(Screen screen) {
        initClass();
        // List screens are rebuilt before they are shown, so their first paint uses fresh content.
        if (screen instanceof ListScreen) {
            ((ListScreen) screen).rebuild();
        }
        currentScreen = screen;
        // The repaint followed by serviceRepaints makes the paint, and with it showNotify, happen
        // before this method returns.
        showPending = true;
        baseCanvas.repaint();
        baseCanvas.serviceRepaints();
    }

    public static boolean isScreen(Screen screen) {
        initClass();
        return currentScreen == screen;
    }

    public static Screen getScreen() {
        initClass();
        return currentScreen;
    }

    public void commandAction(Command command, Displayable displayable) {
        // ClassLoaderHelper.handleCommand gets the first chance. Only when it returns false is
        // an OK command (type 4) replayed as a left soft key press and a BACK command (type 2) as
        // a right soft key press, so screens see plain key codes.
        if (!ClassLoaderHelper.handleCommand(this, command, displayable)) {
            if (command.getCommandType() == Command.OK) {
                keyPressed(leftSoftKey);
            } else if (command.getCommandType() == Command.BACK) {
                keyPressed(rightSoftKey);
            }
        }
    }

    public void dispatchGameKey(int key) {
        int action = 0;
        try {
            action = getGameAction(key);
            // Only the UP (1) and DOWN (6) game actions reach the screen. Any other action, a null
            // screen, or an exception from getGameAction or from the handler is dropped without
            // effect.
            if (!(action != DOWN && action != UP || currentScreen == null)) {
                currentScreen.handleKey(key, action);
            }
        } catch (Throwable e) {
        }
    }

    public void dispatchKeyPressed(int key) {
        super.keyPressed(key);
        int action = 0;
        // getGameAction can throw for a code that has no game action; the action then stays 0 and
        // the raw key is still forwarded.
        try {
            action = getGameAction(key);
        } catch (Throwable e) {
        }
        if (currentScreen != null) {
            currentScreen.handleKey(key, action);
        }
    }

    public void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    public void pointerDragged(int x, int y) {
        if (currentScreen != null) {
            currentScreen.handleDrag(pointerX, pointerY, x, y);
        }
    }

    public void pointerReleased(int x, int y) {
        if (currentScreen != null) {
            currentScreen.handleRelease(pointerX, pointerY, x, y);
        }
    }

    public void sizeChanged(int width, int height) {
        // This call is not forced, so the new size is applied only when width or height differs
        // from the stored one.
        setSize(width, height, false, false);
        repaint();
    }

    public void paint(Graphics g) {
        // Full-screen mode is reasserted on every paint.
        setFullScreenMode(true);
        if (currentScreen != null) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(16777215);
            // The translation is reset so that the white fill (0xFFFFFF) starts at the canvas
            // origin, whatever translation the Graphics arrived with.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.fillRect(0, 0, screenWidth, screenHeight);
            if (showPending) {
                showPending = false;
                currentScreen.showNotify();
                currentScreen.paint(g);
                return;
            }
            currentScreen.paint(g);
        }
    }

    private static void initScreenSettings() {
        deviceModel = "Nokia/3250";
        // Defaults apply only while leftSoftKey still holds the MIN_VALUE sentinel from
        // staticInit, that is, on the first run after initialization.
        if (leftSoftKey == Integer.MIN_VALUE) {
            leftSoftKey = -6;
            rightSoftKey = -7;
            middleSoftKey = -11;
            clearKey = -8;
            spaceKey = 48;
            textModeKey = 35;
            goKey = 42;
        }
        // A stored SK1 marks a saved soft-key set. SK2 is then read unconditionally and the other
        // keys only when present; a non-numeric value throws NumberFormatException out of the
        // constructor.
        if (AppConfig.get("SK1") != null) {
            leftSoftKey = Integer.parseInt(AppConfig.get("SK1"));
            rightSoftKey = Integer.parseInt(AppConfig.get("SK2"));
            if (AppConfig.get("SKB") != null) {
                middleSoftKey = Integer.parseInt(AppConfig.get("SKB"));
            }
            if (AppConfig.get("SK_CLEAR") != null) {
                clearKey = Integer.parseInt(AppConfig.get("SK_CLEAR"));
            }
            if (AppConfig.get("SK_SPACE") != null) {
                spaceKey = Integer.parseInt(AppConfig.get("SK_SPACE"));
            }
            if (AppConfig.get("SK_TEXTMODE") != null) {
                textModeKey = Integer.parseInt(AppConfig.get("SK_TEXTMODE"));
            }
        } else {
            // Without saved keys only left and right are reset; the other codes keep whatever they
            // already held.
            leftSoftKey = -6;
            rightSoftKey = -7;
        }
        // -1 by -1 stands for no stored resolution, and the constructor replaces it with the
        // canvas size.
        screenWidth = -1;
        screenHeight = -1;
        String resolution = null;
        if (AppConfig.get("res") != null) {
            resolution = AppConfig.get("res");
        }
        if (resolution != null) {
            int[] sizes = StringUtil.parseSize(resolution);
            screenWidth = sizes[0];
            screenHeight = sizes[1];
        }
        // Forced, so the size and Screen.onResize are applied even when the values match the
        // current ones.
        setSize(screenWidth, screenHeight, true, false);
    }

    public static void setResolution(String resolution, boolean force, boolean save) {
        initClass();
        int[] sizes = StringUtil.parseSize(resolution);
        setSize(sizes[0], sizes[1], force, save);
    }

    public static void setSize(int width, int height, boolean force, boolean save) {
        initClass();
        // An unforced call applies when either dimension changes: from 240x320, both 240x400 and
        // 320x240 are applied. Halves are computed by shifting, so a width of 241 gives 120.
        if (force || height != screenHeight || width != screenWidth) {
            if (force || width != screenWidth || height != screenHeight) {
                screenWidth = width;
                screenHeight = height;
                halfWidth = width >> 1;
                halfHeight = height >> 1;
                if (save) {
                    saveResolution();
                }
                Screen.onResize(screenWidth, screenHeight);
            }
        }
    }

    public static void setSoftKeys(String leftCode, String rightCode, String middleCode) {
        initClass();
        leftSoftKey = toSoftKeyCode(Integer.parseInt(leftCode));
        rightSoftKey = toSoftKeyCode(Integer.parseInt(rightCode));
        // The literal string "null" leaves the middle key at the MIN_VALUE sentinel, which
        // saveSoftKeys then stores as its number. A non-numeric code throws before anything is
        // saved, although any fields already assigned keep their new values.
        middleSoftKey = middleCode.equals("null") ? Integer.MIN_VALUE : toSoftKeyCode(Integer.parseInt(middleCode));
        saveSoftKeys();
    }

    public static int toSoftKeyCode(int index) {
        initClass();
        return scaleKey(index - 1);
    }

    public static int scaleKey(int key) {
        initClass();
        // Computes (key + 1) * StringUtil.constantOne() divided by Settings.userNameLength() *
        // StringUtil.constantOne(), using integer division that truncates toward zero.
        return (key + 1) * StringUtil.constantOne() / (Settings.userNameLength() * StringUtil.constantOne());
    }

    /**
     * Writes only SK1, SK2 and SKB. The clear, space and text-mode keys are read by
     * initScreenSettings but are not written here.
     */
    public static void saveSoftKeys() {
        initClass();
        AppConfig.put("SK1", new StringBuffer().append(leftSoftKey).append("").toString());
        AppConfig.put("SK2", new StringBuffer().append(rightSoftKey).append("").toString());
        AppConfig.put("SKB", new StringBuffer().append(middleSoftKey).append("").toString());
    }

    public static void saveResolution() {
        initClass();
        // Stored as width, "x", height, for example "240x320", which initScreenSettings reads back
        // through StringUtil.parseSize.
        AppConfig.put("res", new StringBuffer().append(screenWidth).append("x").append(screenHeight).toString());
    }

    public static boolean needsSoftKeyPrompt() {
        initClass();
        // A prompt is needed only in simMode, when no soft keys are saved yet or Settings reports
        // that the go code changed. Outside simMode this always returns false.
        if (simMode && AppConfig.get("SK1") == null) {
            return true;
        }
        return (!simMode || !Settings.hasGoCodeChanged()) ? false : true;
    }

    public static final BaseCanvas getBaseCanvas() {
        initClass();
        return baseCanvas;
    }

    public static final void setBaseCanvas(BaseCanvas baseCanvas) {
        initClass();
        GameScreen.baseCanvas = baseCanvas;
    }

    public static final Screen getCurrentScreen() {
        initClass();
        return currentScreen;
    }

    public static final void setCurrentScreen(Screen currentScreen) {
        initClass();
        GameScreen.currentScreen = currentScreen;
    }

    public static final DisplayHost getDisplayHost() {
        initClass();
        return displayHost;
    }

    public static final void setDisplayHost(DisplayHost displayHost) {
        initClass();
        GameScreen.displayHost = displayHost;
    }

    public static final boolean isShowPending() {
        initClass();
        return showPending;
    }

    public static final void setShowPending(boolean showPending) {
        initClass();
        GameScreen.showPending = showPending;
    }

    public static final Command getSelectCommand() {
        initClass();
        return selectCommand;
    }

    public static final void setSelectCommand(Command selectCommand) {
        initClass();
        GameScreen.selectCommand = selectCommand;
    }

    public static final Command getBackCommand() {
        initClass();
        return backCommand;
    }

    public static final void setBackCommand(Command backCommand) {
        initClass();
        GameScreen.backCommand = backCommand;
    }

    public static final int getPointerX() {
        initClass();
        return pointerX;
    }

    public static final void setPointerX(int pointerX) {
        initClass();
        GameScreen.pointerX = pointerX;
    }

    public static final int getPointerY() {
        initClass();
        return pointerY;
    }

    public static final void setPointerY(int pointerY) {
        initClass();
        GameScreen.pointerY = pointerY;
    }

    public static final int getLeftSoftKey() {
        initClass();
        return leftSoftKey;
    }

    public static final void setLeftSoftKey(int leftSoftKey) {
        initClass();
        GameScreen.leftSoftKey = leftSoftKey;
    }

    public static final int getRightSoftKey() {
        initClass();
        return rightSoftKey;
    }

    public static final void setRightSoftKey(int rightSoftKey) {
        initClass();
        GameScreen.rightSoftKey = rightSoftKey;
    }

    public static final int getMiddleSoftKey() {
        initClass();
        return middleSoftKey;
    }

    public static final void setMiddleSoftKey(int middleSoftKey) {
        initClass();
        GameScreen.middleSoftKey = middleSoftKey;
    }

    public static final int getClearKey() {
        initClass();
        return clearKey;
    }

    public static final void setClearKey(int clearKey) {
        initClass();
        GameScreen.clearKey = clearKey;
    }

    public static final int getSpaceKey() {
        initClass();
        return spaceKey;
    }

    public static final void setSpaceKey(int spaceKey) {
        initClass();
        GameScreen.spaceKey = spaceKey;
    }

    public static final int getTextModeKey() {
        initClass();
        return textModeKey;
    }

    public static final void setTextModeKey(int textModeKey) {
        initClass();
        GameScreen.textModeKey = textModeKey;
    }

    public static final int getGoKey() {
        initClass();
        return goKey;
    }

    public static final void setGoKey(int goKey) {
        initClass();
        GameScreen.goKey = goKey;
    }

    public static final boolean isSimMode() {
        initClass();
        return simMode;
    }

    public static final void setSimMode(boolean simMode) {
        initClass();
        GameScreen.simMode = simMode;
    }

    public static final boolean isSimFlag() {
        initClass();
        return simFlag;
    }

    public static final void setSimFlag(boolean simFlag) {
        initClass();
        GameScreen.simFlag = simFlag;
    }

    public static final int getScreenWidth() {
        initClass();
        return screenWidth;
    }

    public static final void setScreenWidth(int screenWidth) {
        initClass();
        GameScreen.screenWidth = screenWidth;
    }

    public static final int getScreenHeight() {
        initClass();
        return screenHeight;
    }

    public static final void setScreenHeight(int screenHeight) {
        initClass();
        GameScreen.screenHeight = screenHeight;
    }

    public static final int getHalfWidth() {
        initClass();
        return halfWidth;
    }

    public static final void setHalfWidth(int halfWidth) {
        initClass();
        GameScreen.halfWidth = halfWidth;
    }

    public static final int getHalfHeight() {
        initClass();
        return halfHeight;
    }

    public static final void setHalfHeight(int halfHeight) {
        initClass();
        GameScreen.halfHeight = halfHeight;
    }

    public static final int getDisplayHeight() {
        initClass();
        return displayHeight;
    }

    public static final void setDisplayHeight(int displayHeight) {
        initClass();
        GameScreen.displayHeight = displayHeight;
    }

    public static final int getDisplayWidth() {
        initClass();
        return displayWidth;
    }

    public static final void setDisplayWidth(int displayWidth) {
        initClass();
        GameScreen.displayWidth = displayWidth;
    }

    public static final int getIconSize() {
        initClass();
        return iconSize;
    }

    public static final void setIconSize(int iconSize) {
        initClass();
        GameScreen.iconSize = iconSize;
    }

    public static final int getEmoticonSize() {
        initClass();
        return emoticonSize;
    }

    public static final void setEmoticonSize(int emoticonSize) {
        initClass();
        GameScreen.emoticonSize = emoticonSize;
    }

    public static final String getDeviceModel() {
        initClass();
        return deviceModel;
    }

    public static final void setDeviceModel(String deviceModel) {
        initClass();
        GameScreen.deviceModel = deviceModel;
    }

    public static void staticInit() {
        // OK (type 4) and BACK (type 2) commands with empty labels and priority 0; commandAction
        // maps these two types to the soft keys.
        selectCommand = new Command("", Command.OK, 0);
        backCommand = new Command("", Command.BACK, 0);
        // These MIN_VALUE sentinels tell initScreenSettings to apply its default key codes.
        leftSoftKey = Integer.MIN_VALUE;
        rightSoftKey = Integer.MIN_VALUE;
        middleSoftKey = Integer.MIN_VALUE;
        clearKey = Integer.MIN_VALUE;
        spaceKey = Integer.MIN_VALUE;
        textModeKey = Integer.MIN_VALUE;
        goKey = Integer.MIN_VALUE;
        simMode = false;
        simFlag = false;
    }

    // Runs staticInit once; other threads wait until it has finished.
    public static void initClass() {
        try {
            Class clazz;
            // Returns at once when initialization is done, or on a recursive call from the thread
            // that is running staticInit.
            if (initState != 2 && initThread != Thread.currentThread()) {
                clazz = ClassLoaderHelper.lookupClass("brkz.b.bv", -87, 1);
                synchronized (clazz) {
                    // Waits on the class object's monitor while another thread runs staticInit;
                    // interrupts are ignored and the wait resumes.
                    while (initState == 1) {
                        try {
                            clazz.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                    // The check and the claim happen under the lock, so only one thread runs
                    // staticInit.
                    if (initState != 2) {
                        // Once an earlier initialization has failed (state 3), every later call
                        // throws.
                        if (initState == 3) {
                            throw new Exception();
                        }
                        initState = 1;
                        initThread = Thread.currentThread();
                    }
                }
                // Only the thread that claimed the run (state 1) goes on.
                if (initState != 2) {
                    try {
                        staticInit();
                    } catch (Exception e2) {
                        // On failure, waiters are woken so they see state 3 and throw too, and
                        // initThread is cleared.
                        initState = 3;
                        e2.printStackTrace();
                    }
                    if (initState == 3) {
                        synchronized (clazz) {
                            initThread = null;
                            clazz.notifyAll();
                        }
                        throw new RuntimeException();
                    }
                    // Success is published under the lock, so waiting threads wake to state 2.
                    // initThread is cleared only after ClassLoaderHelper.markInitialized, so the
                    // calling thread keeps bypassing the checks until then.
                    synchronized (clazz) {
                        initState = 2;
                        clazz.notifyAll();
                    }
                    ClassLoaderHelper.markInitialized(43, -87, 1);
                    initThread = null;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions, including the one thrown for state 3, pass through unchanged and
            // are not wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Resets every field to zero or null, including initState, so the next initClass runs
     * staticInit again. The soft keys become 0 here, and staticInit restores their sentinels.
     */
    public static void cleanup() {
        baseCanvas = null;
        currentScreen = null;
        displayHost = null;
        showPending = false;
        selectCommand = null;
        backCommand = null;
        pointerX = 0;
        pointerY = 0;
        leftSoftKey = 0;
        rightSoftKey = 0;
        middleSoftKey = 0;
        clearKey = 0;
        spaceKey = 0;
        textModeKey = 0;
        goKey = 0;
        simMode = false;
        simFlag = false;
        screenWidth = 0;
        screenHeight = 0;
        halfWidth = 0;
        halfHeight = 0;
        displayHeight = 0;
        displayWidth = 0;
        iconSize = 0;
        emoticonSize = 0;
        deviceModel = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw rethrow(x), although the
        // method itself never returns normally.
        throw (T) thrown;
    }
}
