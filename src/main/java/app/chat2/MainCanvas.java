/*
 * Owns the single full-screen canvas the UI draws on, and keeps its shared state in static fields:
 * the active Renderer, the DisplayHost, soft-key codes, the pointer press point and the canvas
 * size. Building an instance loads saved key codes and resolution from RecordStoreCache, sizes the
 * canvas and makes it current. Commands, keys and pointer events are routed to the current
 * Renderer, and paint clears to white before delegating drawing to it. Each static member first
 * runs initClass, so the defaults set in clinit exist before use.
 */
package app.chat2;

import runtime.BaseCanvas;
import runtime.ClassLoaderHelper;
import runtime.DisplayHost;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends BaseCanvas implements CommandListener {

	/**
	 * Set to the instance by the constructor; setScreen, showCanvas and isCanvasHidden use it, so
	 * they need a constructed MainCanvas first.
	 */
	private static BaseCanvas canvas;

	/**
	 * Current Renderer that receives paint, key and pointer events; it is null until setScreen is
	 * called, and paint draws nothing while it is null.
	 */
	private static Renderer screen;

	private static DisplayHost display;

	/**
	 * Set by setScreen and cleared by the next paint, so showNotify runs once per screen change,
	 * just before that screen's first paint.
	 */
	private static boolean showPending;

	private static Command okCommand;

	private static Command backCommand;

	/**
	 * Where the last press landed; it is kept through the drag, so handleDrag and handleRelease
	 * get the press point, not the previous move.
	 */
	public static int pointerX;

	public static int pointerY;

	/**
	 * Key codes start at Integer.MIN_VALUE from clinit, which loadSettings reads as "no
	 * value yet".
	 */
	public static int softKey1;

	public static int softKey2;

	public static int softKeyBack;

	public static int clearKey;

	public static int spaceKey;

	public static int textModeKey;

	public static int extraKey;

	public static boolean fallbackKeys;

	public static boolean altKeyMode;

	/**
	 * Needs the constructor to have stored display first.
	 */
	public static int colorCount() {
		initClass();
		return display.numColors();
	}

	public static int numAlphaLevels() {
		initClass();
		return display.numAlphaLevels();
	}

	/**
	 * -1 in both dimensions after loadSettings means no saved resolution; otherwise this is the
	 * canvas size, which may differ from displayWidth and displayHeight.
	 */
	public static int canvasWidth;

	public static int canvasHeight;

	/**
	 * Recomputed by setSize as half the canvas size using a right shift, e.g. 240 gives 120 and
	 * 175 gives 87.
	 */
	public static int halfWidth;

	public static int halfHeight;

	public static int displayHeight;

	public static int displayWidth;

	public static int iconSize;

	public static int emoteSize;

	public static String deviceModel;

	public static int initState;

	public static Thread initThread;

	public MainCanvas(DisplayHost display) {
		initClass();
		this.setFullScreenMode(true);
		// Must run before the size check below, since it sets canvasWidth and canvasHeight to -1
		// unless a "res" value is stored.
		loadSettings();
		if (canvasWidth == -1 && canvasHeight == -1) {
			// no saved resolution, use the display size
			int w = this.getWidth();
			int h = this.getHeight();
			setSize(w, h, true, false);
		}
		
		// The real display size, kept apart from the canvas size, which a saved resolution can
		// override.
		displayHeight = this.getHeight();
		displayWidth = this.getWidth();
		MainCanvas.canvas = this;
		MainCanvas.display = display;
		// The canvas becomes current before command listening is set up; canvas here is this same
		// object.
		display.setCurrent(this);
		canvas.setCommandListener(this);
	}

	public static void showDisplayable(Displayable disp) {
		initClass();
		display.setCurrent(disp);
	}

	/**
	 * True whenever any other Displayable, for example one passed to showDisplayable, is current.
	 */
	public static boolean isCanvasHidden() {
		initClass();
		return display.getCurrent() != canvas;
	}

	public static void showCanvas() {
		initClass();
		display.setCurrent(canvas);
	}

	/**
	 * A ListScreen is rebuilt before it becomes current; repaint followed by serviceRepaints asks
	 * for the paint to finish before returning, and that paint calls showNotify because
	 * showPending is set.
	 */
	public static void setScreen(Renderer screen) {
		initClass();
		if (screen instanceof ListScreen) {
			((ListScreen) screen).rebuild();
		}
		MainCanvas.screen = screen;
		showPending = true;
		canvas.repaint();
		canvas.serviceRepaints();
	}

	public static boolean isScreen(Renderer screen) {
		initClass();
		return MainCanvas.screen == screen;
	}

	public static Renderer getScreen() {
		initClass();
		return MainCanvas.screen;
	}

	public void commandAction(Command c, Displayable d) {
		// ClassLoaderHelper gets the first chance; only when it returns false are OK and BACK
		// commands turned into presses of softKey1 and softKey2, so screens handle both input
		// paths one way. Other command types are ignored.
		if (ClassLoaderHelper.handleCommand(this, c, d)) {
			return;
		}
		if (c.getCommandType() == Command.OK) {
			keyPressed(softKey1);
		} else if (c.getCommandType() == Command.BACK) {
			keyPressed(softKey2);
		}
	}

	/**
	 * Only UP and DOWN game actions reach the screen; if getGameAction throws for a key code, the
	 * key is dropped silently.
	 */
	public void dispatchGameKey(int key) {
		try {
			int a = this.getGameAction(key);
			if ((a == DOWN || a == UP) && screen != null) {
				screen.handleKeyPress(key, a);
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Unlike dispatchGameKey, every key reaches the screen; if getGameAction fails, the action
	 * passed on is 0.
	 */
	public void dispatchKeyPressed(int key) {
		super.keyPressed(key);
		int a = 0;
		try {
			a = this.getGameAction(key);
		} catch (Throwable t) {
		}
		if (screen != null) {
			screen.handleKeyPress(key, a);
		}
	}

	public void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	/**
	 * Passes the press point plus the current point, so movement is measured from the press: a
	 * press at (10,20) and drags to (15,30) then (18,40) give handleDrag(10,20,18,40) on the
	 * second drag.
	 */
	public void pointerDragged(int x, int y) {
		if (screen != null) {
			screen.handleDrag(pointerX, pointerY, x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (screen != null) {
			screen.handleRelease(pointerX, pointerY, x, y);
		}
	}

	/**
	 * Not forced, so setSize ignores only a size equal to the current canvas size; the new size is
	 * not saved.
	 */
	public void sizeChanged(int width, int height) {
		setSize(width, height, false, false);
		this.repaint();
	}

	public void paint(Graphics g) {
		// Full-screen mode is requested again on every paint.
		this.setFullScreenMode(true);
		if (screen == null) {
			return;
		}
		// The clip is set to the canvas size and the translation reset to the origin before the
		// white fill, so a leftover translation cannot shift the fill and a canvas smaller than
		// the display leaves the area outside it untouched.
		g.setClip(0, 0, canvasWidth, canvasHeight);
		g.setColor(0xffffff);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		// showNotify runs only on the first paint after setScreen, then paint runs as usual.
		if (showPending) {
			showPending = false;
			screen.showNotify();
			screen.paint(g);
		} else {
			screen.paint(g);
		}
	}

	/**
	 * Resolves key codes in layers: built-in defaults while softKey1 still holds the MIN_VALUE
	 * sentinel, then stored values from RecordStoreCache, each replacing its default only when
	 * present. SK2 is read whenever SK1 exists, since saveSoftKeys writes both together.
	 */
	private static void loadSettings() {
		deviceModel = "Nokia/3250";
		if (softKey1 == Integer.MIN_VALUE) {
			softKey1 = -6;
			softKey2 = -7;
			softKeyBack = -11;
			clearKey = -8;
			spaceKey = 48;
			textModeKey = 35;
			extraKey = 42;
		}
		if (RecordStoreCache.getValue("SK1") != null) {
			softKey1 = Integer.parseInt(RecordStoreCache.getValue("SK1"));
			softKey2 = Integer.parseInt(RecordStoreCache.getValue("SK2"));
			if (RecordStoreCache.getValue("SKB") != null) {
				softKeyBack = Integer.parseInt(RecordStoreCache.getValue("SKB"));
			}
			if (RecordStoreCache.getValue("SK_CLEAR") != null) {
				clearKey = Integer.parseInt(RecordStoreCache.getValue("SK_CLEAR"));
			}
			if (RecordStoreCache.getValue("SK_SPACE") != null) {
				spaceKey = Integer.parseInt(RecordStoreCache.getValue("SK_SPACE"));
			}
			if (RecordStoreCache.getValue("SK_TEXTMODE") != null) {
				textModeKey = Integer.parseInt(RecordStoreCache.getValue("SK_TEXTMODE"));
			}
		} else {
			// Without a stored SK1, the first two soft keys fall back to the defaults even if they
			// were set earlier.
			softKey1 = -6;
			softKey2 = -7;
		}
		// Reset so that, with no "res" stored, the forced setSize below keeps -1x-1 and the
		// constructor then replaces it with the display size.
		canvasWidth = -1;
		canvasHeight = -1;
		String res = RecordStoreCache.getValue("res");
		if (res != null) {
			// Parses the same string form saveResolution writes, width then height, e.g. "240x320"
			// into [240, 320].
			int[] resolution = StringUtil.parseSize(res);
			canvasWidth = resolution[0];
			canvasHeight = resolution[1];
		}
		// Forced, so even -1x-1 is applied and passed to Renderer.resize.
		setSize(canvasWidth, canvasHeight, true, false);
	}

	public static void setResolution(String res, boolean forced,
			boolean save) {
		initClass();
		int[] sz = StringUtil.parseSize(res);
		setSize(sz[0], sz[1], forced, save);
	}

	public static void setSize(int width, int height, boolean forced,
			boolean save) {
		initClass();
		// When not forced, only the same width and height skip the update: from 240x320,
		// setSize(240, 300, false, ...) applies the new height. Forced calls always apply.
		if (!forced && height == canvasHeight && width == canvasWidth) {
			return;
		}
		canvasWidth = width;
		canvasHeight = height;
		halfWidth = canvasWidth >> 1;
		halfHeight = canvasHeight >> 1;
		if (save) {
			saveResolution();
		}
		// Every applied change is passed on to Renderer.resize.
		Renderer.resize(canvasWidth, canvasHeight);
	}

	public static void setSoftKeys(String sk1, String sk2, String skb) {
		initClass();
		softKey1 = toSoftKeyCode(Integer.parseInt(sk1));
		softKey2 = toSoftKeyCode(Integer.parseInt(sk2));
		// The literal string "null" resets the back key to the MIN_VALUE sentinel, which
		// saveSoftKeys then stores as its decimal text.
		if (skb.equals("null")) {
			softKeyBack = Integer.MIN_VALUE;
		} else {
			softKeyBack = toSoftKeyCode(Integer.parseInt(skb));
		}
		saveSoftKeys();
	}

	/**
	 * The net result is number * StringUtil.unitValue() divided by AppSettings.getUserNameLength() *
	 * StringUtil.unitValue(), in integer division, because subtracting 1 here and adding 1 in
	 * scaleSoftKey cancel out. For 3: a length of 1 gives 3 and a length of 2 gives 1, whatever
	 * the unit.
	 */
	public static int toSoftKeyCode(int number) {
		initClass();
		return scaleSoftKey(number - 1);
	}

	public static int scaleSoftKey(int number) {
		initClass();
		return (number + 1) * StringUtil.unitValue()
				/ (AppSettings.getUserNameLength() * StringUtil
						.unitValue());
	}

	public static void saveSoftKeys() {
		initClass();
		// Written as decimal text so loadSettings can parse it back with Integer.parseInt.
		RecordStoreCache.put("SK1", softKey1 + "");
		RecordStoreCache.put("SK2", softKey2 + "");
		RecordStoreCache.put("SKB", softKeyBack + "");
	}

	public static void saveResolution() {
		initClass();
		// Stored as width, "x", height; loadSettings reads it back under "res".
		RecordStoreCache.put("res", canvasWidth + "x" + canvasHeight);
	}

	public static boolean needsFallbackKeys() {
		initClass();
		// True only when fallbackKeys is set and either no SK1 is stored or AppSettings reports a
		// changed go code.
		return (fallbackKeys && RecordStoreCache
				.getValue("SK1") == null)
				|| (fallbackKeys && AppSettings
						.isGoCodeChanged());
	}

	/**
	 * Every accessor below runs initClass before touching its field, so reads and writes
	 * through them see the clinit defaults.
	 */
	public static final BaseCanvas getCanvas() {
		initClass();
		return canvas;
	}

	public static final void setCanvas(BaseCanvas canvas) {
		initClass();
		MainCanvas.canvas = canvas;
	}

	public static final Renderer getScreenField() {
		initClass();
		return screen;
	}

	public static final void setScreenField(Renderer screen) {
		initClass();
		MainCanvas.screen = screen;
	}

	public static final DisplayHost getDisplay() {
		initClass();
		return display;
	}

	public static final void setDisplay(DisplayHost display) {
		initClass();
		MainCanvas.display = display;
	}

	public static final boolean isShowPending() {
		initClass();
		return showPending;
	}

	public static final void setShowPending(boolean showPending) {
		initClass();
		MainCanvas.showPending = showPending;
	}

	public static final Command getOkCommand() {
		initClass();
		return okCommand;
	}

	public static final void setOkCommand(Command okCommand) {
		initClass();
		MainCanvas.okCommand = okCommand;
	}

	public static final Command getBackCommand() {
		initClass();
		return backCommand;
	}

	public static final void setBackCommand(Command backCommand) {
		initClass();
		MainCanvas.backCommand = backCommand;
	}

	public static final int getPointerX() {
		initClass();
		return pointerX;
	}

	public static final void setPointerX(int pointerX) {
		initClass();
		MainCanvas.pointerX = pointerX;
	}

	public static final int getPointerY() {
		initClass();
		return pointerY;
	}

	public static final void setPointerY(int pointerY) {
		initClass();
		MainCanvas.pointerY = pointerY;
	}

	public static final int getSoftKey1() {
		initClass();
		return softKey1;
	}

	public static final void setSoftKey1(int softKey1) {
		initClass();
		MainCanvas.softKey1 = softKey1;
	}

	public static final int getSoftKey2() {
		initClass();
		return softKey2;
	}

	public static final void setSoftKey2(int softKey2) {
		initClass();
		MainCanvas.softKey2 = softKey2;
	}

	public static final int getSoftKeyBack() {
		initClass();
		return softKeyBack;
	}

	public static final void setSoftKeyBack(int softKeyBack) {
		initClass();
		MainCanvas.softKeyBack = softKeyBack;
	}

	public static final int getClearKey() {
		initClass();
		return clearKey;
	}

	public static final void setClearKey(int clearKey) {
		initClass();
		MainCanvas.clearKey = clearKey;
	}

	public static final int getSpaceKey() {
		initClass();
		return spaceKey;
	}

	public static final void setSpaceKey(int spaceKey) {
		initClass();
		MainCanvas.spaceKey = spaceKey;
	}

	public static final int getTextModeKey() {
		initClass();
		return textModeKey;
	}

	public static final void setTextModeKey(int textModeKey) {
		initClass();
		MainCanvas.textModeKey = textModeKey;
	}

	public static final int getExtraKey() {
		initClass();
		return extraKey;
	}

	public static final void setExtraKey(int extraKey) {
		initClass();
		MainCanvas.extraKey = extraKey;
	}

	public static final boolean isFallbackKeys() {
		initClass();
		return fallbackKeys;
	}

	public static final void setFallbackKeys(boolean fallbackKeys) {
		initClass();
		MainCanvas.fallbackKeys = fallbackKeys;
	}

	public static final boolean isAltKeyMode() {
		initClass();
		return altKeyMode;
	}

	public static final void setAltKeyMode(boolean altKeyMode) {
		initClass();
		MainCanvas.altKeyMode = altKeyMode;
	}

	public static final int getCanvasWidth() {
		initClass();
		return canvasWidth;
	}

	public static final void setCanvasWidth(int canvasWidth) {
		initClass();
		MainCanvas.canvasWidth = canvasWidth;
	}

	public static final int getCanvasHeight() {
		initClass();
		return canvasHeight;
	}

	public static final void setCanvasHeight(int canvasHeight) {
		initClass();
		MainCanvas.canvasHeight = canvasHeight;
	}

	public static final int getHalfWidth() {
		initClass();
		return halfWidth;
	}

	public static final void setHalfWidth(int halfWidth) {
		initClass();
		MainCanvas.halfWidth = halfWidth;
	}

	public static final int getHalfHeight() {
		initClass();
		return halfHeight;
	}

	public static final void setHalfHeight(int halfHeight) {
		initClass();
		MainCanvas.halfHeight = halfHeight;
	}

	public static final int getDisplayHeight() {
		initClass();
		return displayHeight;
	}

	public static final void setDisplayHeight(int displayHeight) {
		initClass();
		MainCanvas.displayHeight = displayHeight;
	}

	public static final int getDisplayWidth() {
		initClass();
		return displayWidth;
	}

	public static final void setDisplayWidth(int displayWidth) {
		initClass();
		MainCanvas.displayWidth = displayWidth;
	}

	public static final int getIconSize() {
		initClass();
		return iconSize;
	}

	public static final void setIconSize(int iconSize) {
		initClass();
		MainCanvas.iconSize = iconSize;
	}

	public static final int getEmoteSize() {
		initClass();
		return emoteSize;
	}

	public static final void setEmoteSize(int emoteSize) {
		initClass();
		MainCanvas.emoteSize = emoteSize;
	}

	public static final String getDeviceModel() {
		initClass();
		return deviceModel;
	}

	public static final void setDeviceModel(String deviceModel) {
		initClass();
		MainCanvas.deviceModel = deviceModel;
	}

	public static void clinit() {
		okCommand = new Command("", Command.OK, 0);
		backCommand = new Command("", Command.BACK, 0);
		// Integer.MIN_VALUE marks each key code as unset; loadSettings checks softKey1 for it
		// before applying its defaults.
		softKey1 = Integer.MIN_VALUE;
		softKey2 = Integer.MIN_VALUE;
		softKeyBack = Integer.MIN_VALUE;
		clearKey = Integer.MIN_VALUE;
		spaceKey = Integer.MIN_VALUE;
		textModeKey = Integer.MIN_VALUE;
		extraKey = Integer.MIN_VALUE;
		fallbackKeys = false;
		altKeyMode = false;
	}

	// Lazy, thread-safe static initialisation: state 1 = running, 2 = done, 3 = failed
	public static void initClass() {
		try {
			// The thread check lets code that runs during clinit call back into MainCanvas
			// without waiting on itself.
			if (initState == 2
					|| initThread == Thread.currentThread()) {
				return;
			}
			Class cls = ClassLoaderHelper.lookupClass("brkz.c.bv", -87, 2);
			// Other threads wait on the monitor of the class returned by lookupClass until the
			// running initialisation finishes; the notifyAll calls below wake them.
			synchronized (cls) {
				while (initState == 1) {
					try {
						cls.wait();
					} catch (InterruptedException e) {
					}
				}
				if (initState == 2) {
					return;
				}
				// After a failure every later call throws; rethrow passes the checked Exception on
				// unchanged.
				if (initState == 3) {
					throw new Exception();
				}
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				clinit();
			} catch (Exception e) {
				initState = 3;
				e.printStackTrace();
			}
			// On failure the owner thread is cleared and waiters are woken before throwing, so
			// they see state 3 and throw as well.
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
			ClassLoaderHelper.markInitialized(43, -87, 2);
			initThread = null;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Zeros every field and resets state to 0, so the next initClass runs
	 * clinit again and restores the sentinel key codes.
	 */
	public static void cleanup() {
		canvas = null;
		screen = null;
		display = null;
		showPending = false;
		okCommand = null;
		backCommand = null;
		pointerX = 0;
		pointerY = 0;
		softKey1 = 0;
		softKey2 = 0;
		softKeyBack = 0;
		clearKey = 0;
		spaceKey = 0;
		textModeKey = 0;
		extraKey = 0;
		fallbackKeys = false;
		altKeyMode = false;
		canvasWidth = 0;
		canvasHeight = 0;
		halfWidth = 0;
		halfHeight = 0;
		displayHeight = 0;
		displayWidth = 0;
		iconSize = 0;
		emoteSize = 0;
		deviceModel = null;
		initState = 0;
		initThread = null;
	}

	/**
	 * The generic cast lets any Throwable, checked ones included, leave methods that declare none;
	 * it always throws, and the return type only lets callers write "throw rethrow(...)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
