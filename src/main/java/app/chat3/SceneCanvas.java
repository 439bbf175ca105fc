/*
 * Implements a full-screen canvas that holds one active GameScene at a time, passes key, command,
 * pointer and resize events to it, and paints it over a white background. Nearly all state is
 * static: the canvas, the display host, the current scene, the soft-key codes and a logical screen
 * size, which other code reads through static accessors. Every static entry point first calls
 * ensureInit, which runs initStatics once under a lock on a looked-up gate class; releaseStatics resets
 * all of it, including that state. The constructor must run before any scene or display method,
 * because those use the canvas and display it stores. loadSettings restores key codes and
 * resolution from RecordCache, and applySize forwards size changes to GameScene.resize.
 */
package app.chat3;

import runtime.BaseCanvas;
import runtime.ClassLoaderHelper;
import runtime.DisplayHost;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class SceneCanvas extends BaseCanvas implements CommandListener {
    private static BaseCanvas canvas;
    private static GameScene scene;
    private static DisplayHost display;
    /**
     * Set by showScene and cleared by paint, so a newly shown scene gets showNotify exactly once,
     * just before its first paint.
     */
    private static boolean sceneChanged;

    private static Command okCommand;
    private static Command backCommand;

    /**
     * Where the last press landed. Drag and release events report it as their start point, and
     * they never update it.
     */
    public static int pointerX;
    public static int pointerY;
    /**
     * Integer.MIN_VALUE, set by initStatics, marks these key codes as not yet set. loadSettings
     * replaces them with defaults only in that case.
     */
    public static int softKey1;
    public static int softKey2;

    public static int softKeyB;

    public static int clearKey;
    public static int spaceKey;
    public static int textModeKey;
    public static int extraKey;

    public static boolean needsKeySetup;
    public static boolean unusedFlag;

    /**
     * Logical drawing size, which can differ from the real canvas size held in displayWidth and
     * displayHeight. It is -1 by -1 while no resolution is stored.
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

    // State of the lazy static initialization: 1 = running, 2 = done, 3 = failed.
    public static int initState;
    public static Thread initThread; // thread running the initialization, allowed to re-enter

    public static int colorCount() {
        ensureInit();
        return display.numColors();
    }

    public static int numAlphaLevels() {
        ensureInit();
        return display.numAlphaLevels();
    }

    /**
     * ensureInit must run before loadSettings, because initStatics sets the key codes to the
     * MIN_VALUE sentinel that loadSettings then replaces. Running ensureInit later would wipe the
     * restored codes.
     */
    public SceneCanvas(DisplayHost display) {
        super();
        ensureInit();
        setFullScreenMode(true);
        loadSettings();

        // No stored resolution: use the canvas size.
        if (screenWidth == -1 && screenHeight == -1) {
            applySize(getWidth(), getHeight(), true, false);
        }

        displayHeight = getHeight();
        displayWidth = getWidth();
        // The static methods below, such as show, isHidden, restore and showScene, use canvas and
        // display. Calling them before this constructor has run dereferences null.
        canvas = this;
        SceneCanvas.display = display;
        display.setCurrent(this);
        canvas.setCommandListener(this);
    }

    /** Top of the content area, below the title bar. */
    public static int getTop() {
        ensureInit();
        return GameScene.titleHeight;
    }

    /** Bottom of the content area, above the soft-key bar. */
    public static int getBottom() {
        ensureInit();
        return GameScene.softKeyBarTop;
    }

    public static void show(Displayable d) {
        ensureInit();
        display.setCurrent(d);
    }

    /**
     * True whenever some other displayable is current, for example after show(d) with a different
     * screen.
     */
    public static boolean isHidden() {
        ensureInit();
        return display.getCurrent() != canvas;
    }

    public static void restore() {
        ensureInit();
        display.setCurrent(canvas);
    }

    public static void showScene(GameScene scene) {
        ensureInit();
        // Rebuildable scenes are rebuilt each time they are shown.
        if (scene instanceof RebuildableScene) {
            ((RebuildableScene) scene).rebuild();
        }
        SceneCanvas.scene = scene;
        sceneChanged = true;

        // serviceRepaints blocks until the queued paint finishes. So by the time showScene
        // returns, the new scene has received showNotify and been drawn once.
        canvas.repaint();
        canvas.serviceRepaints();
    }

    public static boolean isScene(GameScene scene) {
        ensureInit();
        return SceneCanvas.scene == scene;
    }

    public static GameScene currentScene() {
        ensureInit();
        return scene;
    }

    public void commandAction(Command c, Displayable d) {
        // Let the helper handle the command first.
        if (ClassLoaderHelper.handleCommand(this , c, d)) {
            return;
        }

        // Otherwise OK and Back act as presses of the first and second soft key.
        if (c.getCommandType() == Command.OK) {
            keyPressed(softKey1);
        } else if (c.getCommandType() == Command.BACK) {
            keyPressed(softKey2);
        }
    }

    /**
     * Only the UP and DOWN game actions reach the scene; every other key is dropped. Any Throwable
     * from getGameAction or from the scene is swallowed.
     */
    public void dispatchGameKey(int keyCode) {
        // Only up and down are passed on to the scene.
        int action = 0;
        try {
            action = getGameAction(keyCode);
            if (action == Canvas.UP || action == Canvas.DOWN) {
                if (scene != null) {
                    scene.handleKey(keyCode, action);
                }
            }
        } catch (Throwable ex) {
        }
    }

    /**
     * Unlike dispatchGameKey, this forwards every key. If getGameAction throws for an unmapped
     * code, the scene gets action 0.
     */
    public void dispatchKeyPressed(int keyCode) {
        super.keyPressed(keyCode);

        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (Throwable ex) {
        }

        if (scene != null) {
            scene.handleKey(keyCode, action);
        }
    }

    public void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    public void pointerDragged(int x, int y) {
        // pointerX and pointerY hold the original press point, so each drag event measures from
        // where the press began, not from the previous drag.
        if (scene != null) {
            scene.handleDrag(pointerX, pointerY, x, y);
        }
    }

    public void pointerReleased(int x, int y) {
        if (scene != null) {
            scene.handleRelease(pointerX, pointerY, x, y);
        }
    }

    public void sizeChanged(int w, int h) {
        // userSet is false here, so applySize ignores the event when both dimensions match the
        // current logical size.
        applySize(w, h, false, false);
        repaint();
    }

    public void paint(Graphics g) {
        setFullScreenMode(true);

        if (scene == null) {
            return;
        }

        // Clips to the logical size, resets any translation to the origin and fills it white, so
        // each scene paints from 0,0 on a cleared area.
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xFFFFFF);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.fillRect(0, 0, screenWidth, screenHeight);

        // The first paint after showScene calls showNotify before painting; later paints only
        // paint.
        if (sceneChanged) {
            sceneChanged = false;
            scene.showNotify();
            scene.paint(g);
        } else {
            scene.paint(g);
        }
    }

    private static void loadSettings() {
        deviceModel = "Nokia/3250";

        // Defaults apply only while softKey1 still holds the initStatics sentinel. releaseStatics sets
        // the keys to 0, but it also resets state, so the next ensureInit brings the sentinel back.
        if (softKey1 == Integer.MIN_VALUE) {
            softKey1 = -6;
            softKey2 = -7;
            softKeyB = -11;
            clearKey = -8;
            spaceKey = '0';
            textModeKey = '#';
            extraKey = '*';
        }

        // The presence of SK1 decides whether stored codes are used. SK2 is then parsed without a
        // check, so a missing or non-numeric SK2 makes parseInt throw.
        if (RecordCache.get("SK1") != null) {
            softKey1 = Integer.parseInt(RecordCache.get("SK1"));
            softKey2 = Integer.parseInt(RecordCache.get("SK2"));

            // SKB, SK_CLEAR, SK_SPACE, SK_TEXTMODE are all optional here - only SK1/SK2 are required.
            if (RecordCache.get("SKB") != null) {
                softKeyB = Integer.parseInt(RecordCache.get("SKB"));
            }

            if (RecordCache.get("SK_CLEAR") != null) {
                clearKey = Integer.parseInt(RecordCache.get("SK_CLEAR"));
            }

            if (RecordCache.get("SK_SPACE") != null) {
                spaceKey = Integer.parseInt(RecordCache.get("SK_SPACE"));
            }

            if (RecordCache.get("SK_TEXTMODE") != null) {
                textModeKey = Integer.parseInt(RecordCache.get("SK_TEXTMODE"));
            }
        } else {
            // Without SK1, only the two main soft keys are reset; the other keys keep the defaults
            // set above.
            softKey1 = -6;
            softKey2 = -7;
        }

        // -1 by -1 means no stored resolution. The constructor checks for exactly this pair and
        // then falls back to the real canvas size.
        screenWidth = -1;
        screenHeight = -1;

        String res = RecordCache.get("res");

        if (res != null) {
            // Reads the value saveResolution stores: width, an "x", then height.
            int[] size = StringUtil.parseSize(res);
            screenWidth = size[0];
            screenHeight = size[1];
        }

        // userSet is true, so this always applies, even for -1 by -1; in that case halfWidth
        // becomes -1 >> 1, which is -1.
        applySize(screenWidth, screenHeight, true, false);
    }

    public static void setResolution(String res, boolean force, boolean initialise) {
        ensureInit();
        int[] size = StringUtil.parseSize(res);
        applySize(size[0], size[1], force, initialise);
    }

    /**
     * When the size is not user-set, a call that keeps both dimensions is ignored. For example,
     * with the current size 240x320, a call of (240, 300) applies the new height.
     * Halves use a right shift, so 241 gives 120.
     */
    public static void applySize(int w, int h, boolean userSet, boolean initialise) {
        ensureInit();
        if (!userSet && h == screenHeight && w == screenWidth) {
            return;
        }

        screenWidth = w;
        screenHeight = h;
        halfWidth = screenWidth >> 1;
        halfHeight = screenHeight >> 1;

        // Only when initialise is true is the new size saved to RecordCache, so that it survives a
        // restart.
        if (initialise) {
            saveResolution();
        }

        GameScene.resize(screenWidth, screenHeight);
    }

    public static void loadKeyCodes(String sk1, String sk2, String skb) {
        ensureInit();
        softKey1 = toSoftKeyCode(Integer.parseInt(sk1));
        softKey2 = toSoftKeyCode(Integer.parseInt(sk2));
        // The literal string "null" stores the MIN_VALUE sentinel, which saveKeyCodes then writes
        // out as its decimal text.
        softKeyB = skb.equals("null") ? Integer.MIN_VALUE : toSoftKeyCode(Integer.parseInt(skb));
        saveKeyCodes();
    }

    /**
     * Subtracts 1 and scaleToDisplay adds it back, so the result is range * one() / (length *
     * one()) with integer division. For example, range 8 with length 4 gives 2.
     */
    public static int toSoftKeyCode(int range) {
        ensureInit();
        return scaleToDisplay(range - 1);
    }

    public static int scaleToDisplay(int range) {
        ensureInit();
        // A user name length of 0 makes this division throw ArithmeticException.
        return ((range + 1) * StringUtil.one()) / (AppState.getUserNameLength() * StringUtil.one());
    }

    public static void saveKeyCodes() {
        ensureInit();
        RecordCache.put("SK1", "" + SceneCanvas.softKey1);
        RecordCache.put("SK2", "" + SceneCanvas.softKey2);
        RecordCache.put("SKB", "" + SceneCanvas.softKeyB);
    }

    public static void saveResolution() {
        ensureInit();
        RecordCache.put("res", screenWidth + "x" + screenHeight);
    }

    public static boolean isFirstRun() {
        ensureInit();
        // True only when needsKeySetup is set and there is either no stored SK1 or
        // AppState.hasGoCode() reports true.
        return (needsKeySetup && RecordCache.get("SK1") == null) || (needsKeySetup && AppState.hasGoCode());
    }

    /**
     * Every accessor calls ensureInit first, so even reading a field triggers one-time
     * initialization and rethrows an earlier failure.
     */
    public static final BaseCanvas getCanvas() {
        ensureInit();
        return canvas;
    }

    public static final void setCanvas(BaseCanvas canvas) {
        ensureInit();
        SceneCanvas.canvas = canvas;
    }

    public static final GameScene getScene() {
        ensureInit();
        return scene;
    }

    public static final void setScene(GameScene scene) {
        ensureInit();
        SceneCanvas.scene = scene;
    }

    public static final DisplayHost getDisplay() {
        ensureInit();
        return display;
    }

    public static final void setDisplay(DisplayHost display) {
        ensureInit();
        SceneCanvas.display = display;
    }

    public static final boolean getSceneChanged() {
        ensureInit();
        return sceneChanged;
    }

    public static final void setSceneChanged(boolean sceneChanged) {
        ensureInit();
        SceneCanvas.sceneChanged = sceneChanged;
    }

    public static final Command getOkCommand() {
        ensureInit();
        return okCommand;
    }

    public static final void setOkCommand(Command okCommand) {
        ensureInit();
        SceneCanvas.okCommand = okCommand;
    }

    public static final Command getBackCommand() {
        ensureInit();
        return backCommand;
    }

    public static final void setBackCommand(Command backCommand) {
        ensureInit();
        SceneCanvas.backCommand = backCommand;
    }

    public static final int getPointerX() {
        ensureInit();
        return pointerX;
    }

    public static final void setPointerX(int pointerX) {
        ensureInit();
        SceneCanvas.pointerX = pointerX;
    }

    public static final int getPointerY() {
        ensureInit();
        return pointerY;
    }

    public static final void setPointerY(int pointerY) {
        ensureInit();
        SceneCanvas.pointerY = pointerY;
    }

    public static final int getSoftKey1() {
        ensureInit();
        return softKey1;
    }

    public static final void setSoftKey1(int softKey1) {
        ensureInit();
        SceneCanvas.softKey1 = softKey1;
    }

    public static final int getSoftKey2() {
        ensureInit();
        return softKey2;
    }

    public static final void setSoftKey2(int softKey2) {
        ensureInit();
        SceneCanvas.softKey2 = softKey2;
    }

    public static final int getSoftKeyB() {
        ensureInit();
        return softKeyB;
    }

    public static final void setSoftKeyB(int softKeyB) {
        ensureInit();
        SceneCanvas.softKeyB = softKeyB;
    }

    public static final int getClearKey() {
        ensureInit();
        return clearKey;
    }

    public static final void setClearKey(int clearKey) {
        ensureInit();
        SceneCanvas.clearKey = clearKey;
    }

    public static final int getSpaceKey() {
        ensureInit();
        return spaceKey;
    }

    public static final void setSpaceKey(int spaceKey) {
        ensureInit();
        SceneCanvas.spaceKey = spaceKey;
    }

    public static final int getTextModeKey() {
        ensureInit();
        return textModeKey;
    }

    public static final void setTextModeKey(int textModeKey) {
        ensureInit();
        SceneCanvas.textModeKey = textModeKey;
    }

    public static final int getExtraKey() {
        ensureInit();
        return extraKey;
    }

    public static final void setExtraKey(int extraKey) {
        ensureInit();
        SceneCanvas.extraKey = extraKey;
    }

    public static final boolean getNeedsKeySetup() {
        ensureInit();
        return needsKeySetup;
    }

    public static final void setNeedsKeySetup(boolean needsKeySetup) {
        ensureInit();
        SceneCanvas.needsKeySetup = needsKeySetup;
    }

    public static final boolean getUnusedFlag() {
        ensureInit();
        return unusedFlag;
    }

    public static final void setUnusedFlag(boolean unusedFlag) {
        ensureInit();
        SceneCanvas.unusedFlag = unusedFlag;
    }

    public static final int getScreenWidth() {
        ensureInit();
        return screenWidth;
    }

    /**
     * Writes only the field: halfWidth, the stored resolution and GameScene are not updated,
     * unlike with applySize.
     */
    public static final void setScreenWidth(int screenWidth) {
        ensureInit();
        SceneCanvas.screenWidth = screenWidth;
    }

    public static final int getScreenHeight() {
        ensureInit();
        return screenHeight;
    }

    public static final void setScreenHeight(int screenHeight) {
        ensureInit();
        SceneCanvas.screenHeight = screenHeight;
    }

    public static final int getHalfWidth() {
        ensureInit();
        return halfWidth;
    }

    public static final void setHalfWidth(int halfWidth) {
        ensureInit();
        SceneCanvas.halfWidth = halfWidth;
    }

    public static final int getHalfHeight() {
        ensureInit();
        return halfHeight;
    }

    public static final void setHalfHeight(int halfHeight) {
        ensureInit();
        SceneCanvas.halfHeight = halfHeight;
    }

    public static final int getDisplayHeight() {
        ensureInit();
        return displayHeight;
    }

    public static final void setDisplayHeight(int displayHeight) {
        ensureInit();
        SceneCanvas.displayHeight = displayHeight;
    }

    public static final int getDisplayWidth() {
        ensureInit();
        return displayWidth;
    }

    public static final void setDisplayWidth(int displayWidth) {
        ensureInit();
        SceneCanvas.displayWidth = displayWidth;
    }

    public static final int getIconSize() {
        ensureInit();
        return iconSize;
    }

    public static final void setIconSize(int iconSize) {
        ensureInit();
        SceneCanvas.iconSize = iconSize;
    }

    public static final int getEmoticonSize() {
        ensureInit();
        return emoticonSize;
    }

    public static final void setEmoticonSize(int emoticonSize) {
        ensureInit();
        SceneCanvas.emoticonSize = emoticonSize;
    }

    public static final String getDeviceModel() {
        ensureInit();
        return deviceModel;
    }

    public static final void setDeviceModel(String deviceModel) {
        ensureInit();
        SceneCanvas.deviceModel = deviceModel;
    }

    /**
     * state 2 returns at once. The thread that is running initStatics may re-enter freely, so
     * accessors called during setup do not deadlock. Other threads wait on the monitor while initState is
     * 1, then either return on success or fail.
     */
    public static void ensureInit() {
        try {
            if (initState == 2 || initThread == Thread.currentThread()) {
                return;
            }
            Class monitor = ClassLoaderHelper.lookupClass("brkz.e.bv", -87, 4);
            synchronized (monitor) {
                while (initState == 1) {
                    try {
                        monitor.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                if (initState == 2) {
                    return;
                }
                if (initState == 3) {
                    // A previous failure makes every later call throw. The outer catch passes the
                    // exception on, unchecked, through rethrow.
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                initStatics();
            } catch (Exception ex) {
                // The failure is recorded before waiters are woken, so they see state 3 and throw
                // too, rather than retrying.
                initState = 3;
                ex.printStackTrace();
            }
            if (initState == 3) {
                synchronized (monitor) {
                    initThread = null;
                    monitor.notifyAll();
                }
                throw new RuntimeException();
            }
            // Success is published under the monitor, so waiting threads see initState 2 once
            // notifyAll wakes them.
            synchronized (monitor) {
                initState = 2;
                monitor.notifyAll();
            }
            // ClassLoaderHelper is told of completion only after the waiting threads have been
            // released.
            ClassLoaderHelper.markInitialized(43, -87, 4);
            initThread = null;
        } catch (Throwable ex) {
            // Lets a checked Exception escape a method that declares none.
            throw rethrow(ex);
        }
    }

    /**
     * Sets the key codes to the MIN_VALUE sentinel that loadSettings tests. The screen size is set
     * later by loadSettings, not here.
     */
    public static void initStatics() {
        okCommand = new Command("", Command.OK, 0);
        backCommand = new Command("", Command.BACK, 0);

        softKey1 = Integer.MIN_VALUE;
        softKey2 = Integer.MIN_VALUE;
        softKeyB = Integer.MIN_VALUE;
        clearKey = Integer.MIN_VALUE;
        spaceKey = Integer.MIN_VALUE;
        textModeKey = Integer.MIN_VALUE;
        extraKey = Integer.MIN_VALUE;

        needsKeySetup = false;
        unusedFlag = false;
    }

    /**
     * Setting state to 0 makes the next static call run initStatics again. Until then, the key
     * codes read 0, not the MIN_VALUE sentinel.
     */
    public static void releaseStatics() {
        canvas = null;
        scene = null;
        display = null;
        sceneChanged = false;
        okCommand = null;
        backCommand = null;
        pointerX = 0;
        pointerY = 0;
        softKey1 = 0;
        softKey2 = 0;
        softKeyB = 0;
        clearKey = 0;
        spaceKey = 0;
        textModeKey = 0;
        extraKey = 0;
        needsKeySetup = false;
        unusedFlag = false;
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
        throw (T) thrown;
    }
}
