/*
 * Owns the single full-screen canvas the UI draws on, and keeps its shared state in static fields:
 * the active Renderer, the DisplayHost, soft-key codes, the pointer press point and the canvas
 * size. Building an instance loads saved key codes and resolution from RecordStoreCache, sizes the
 * canvas and makes it current. Commands, keys and pointer events are routed to the current
 * Renderer, and paint clears to white before delegating drawing to it. Each static member first
 * runs $brkz_c_bv$iniclass, so the defaults set in $brkz_c_bv$clinit exist before use.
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
	 * they need a constructed bv first.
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
	 * Key codes start at Integer.MIN_VALUE from $brkz_c_bv$clinit, which loadSettings reads as "no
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
		$brkz_c_bv$iniclass();
		return display.numColors();
	}

	public static int numAlphaLevels() {
		$brkz_c_bv$iniclass();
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

	public static int spareA;

	public static int spareB;

	public static String deviceModel;

	public static int $brkz_c_bv$state;

	public static Thread $brkz_c_bv$thread;

	public MainCanvas(DisplayHost display) {
		$brkz_c_bv$iniclass();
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
		$brkz_c_bv$iniclass();
		display.setCurrent(disp);
	}

	/**
	 * True whenever any other Displayable, for example one passed to showDisplayable, is current.
	 */
	public static boolean isCanvasHidden() {
		$brkz_c_bv$iniclass();
		return display.getCurrent() != canvas;
	}

	public static void showCanvas() {
		$brkz_c_bv$iniclass();
		display.setCurrent(canvas);
	}

	/**
	 * A ListScreen is rebuilt before it becomes current; repaint followed by serviceRepaints asks
	 * for the paint to finish before returning, and that paint calls showNotify because
	 * showPending is set.
	 */
	public static void setScreen(Renderer screen) {
		$brkz_c_bv$iniclass();
		if (screen instanceof ListScreen) {
			((ListScreen) screen).rebuild();
		}
		MainCanvas.screen = screen;
		showPending = true;
		canvas.repaint();
		canvas.serviceRepaints();
	}

	public static boolean isScreen(Renderer screen) {
		$brkz_c_bv$iniclass();
		return MainCanvas.screen == screen;
	}

	public static Renderer getScreen() {
		$brkz_c_bv$iniclass();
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
		String res = null;
		if (RecordStoreCache.getValue("res") != null) {
			res = RecordStoreCache.getValue("res");
		}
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
		$brkz_c_bv$iniclass();
		int[] sz = StringUtil.parseSize(res);
		setSize(sz[0], sz[1], forced, save);
	}

	public static void setSize(int width, int height, boolean forced,
			boolean save) {
		$brkz_c_bv$iniclass();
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
		$brkz_c_bv$iniclass();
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
		$brkz_c_bv$iniclass();
		return scaleSoftKey(number - 1);
	}

	public static int scaleSoftKey(int number) {
		$brkz_c_bv$iniclass();
		return (number + 1) * StringUtil.unitValue()
				/ (AppSettings.getUserNameLength() * StringUtil
						.unitValue());
	}

	public static void saveSoftKeys() {
		$brkz_c_bv$iniclass();
		// Written as decimal text so loadSettings can parse it back with Integer.parseInt.
		RecordStoreCache.put("SK1", softKey1 + "");
		RecordStoreCache.put("SK2", softKey2 + "");
		RecordStoreCache.put("SKB", softKeyBack + "");
	}

	public static void saveResolution() {
		$brkz_c_bv$iniclass();
		// Stored as width, "x", height; loadSettings reads it back under "res".
		RecordStoreCache.put("res", canvasWidth + "x" + canvasHeight);
	}

	public static boolean needsFallbackKeys() {
		$brkz_c_bv$iniclass();
		// True only when fallbackKeys is set and either no SK1 is stored or UserSettings reports a
		// changed go code.
		return (fallbackKeys && RecordStoreCache
				.getValue("SK1") == null)
				|| (fallbackKeys && AppSettings
						.isGoCodeChanged());
	}

	/**
	 * Every accessor below runs $brkz_c_bv$iniclass before touching its field, so reads and writes
	 * through them see the $brkz_c_bv$clinit defaults.
	 */
	public static final BaseCanvas $get$brkz_c_bv$canvas$() {
		$brkz_c_bv$iniclass();
		return canvas;
	}

	public static final void $set$brkz_c_bv$canvas$(BaseCanvas canvas) {
		$brkz_c_bv$iniclass();
		MainCanvas.canvas = canvas;
	}

	public static final Renderer $get$brkz_c_bv$screen$() {
		$brkz_c_bv$iniclass();
		return screen;
	}

	public static final void $set$brkz_c_bv$screen$(Renderer screen) {
		$brkz_c_bv$iniclass();
		MainCanvas.screen = screen;
	}

	public static final DisplayHost $get$brkz_c_bv$display$() {
		$brkz_c_bv$iniclass();
		return display;
	}

	public static final void $set$brkz_c_bv$display$(DisplayHost display) {
		$brkz_c_bv$iniclass();
		MainCanvas.display = display;
	}

	public static final boolean $get$brkz_c_bv$showPending$() {
		$brkz_c_bv$iniclass();
		return showPending;
	}

	public static final void $set$brkz_c_bv$showPending$(boolean showPending) {
		$brkz_c_bv$iniclass();
		MainCanvas.showPending = showPending;
	}

	public static final Command $get$brkz_c_bv$okCommand$() {
		$brkz_c_bv$iniclass();
		return okCommand;
	}

	public static final void $set$brkz_c_bv$okCommand$(Command okCommand) {
		$brkz_c_bv$iniclass();
		MainCanvas.okCommand = okCommand;
	}

	public static final Command $get$brkz_c_bv$backCommand$() {
		$brkz_c_bv$iniclass();
		return backCommand;
	}

	public static final void $set$brkz_c_bv$backCommand$(Command backCommand) {
		$brkz_c_bv$iniclass();
		MainCanvas.backCommand = backCommand;
	}

	public static final int $get$brkz_c_bv$pointerX$() {
		$brkz_c_bv$iniclass();
		return pointerX;
	}

	public static final void $set$brkz_c_bv$pointerX$(int pointerX) {
		$brkz_c_bv$iniclass();
		MainCanvas.pointerX = pointerX;
	}

	public static final int $get$brkz_c_bv$pointerY$() {
		$brkz_c_bv$iniclass();
		return pointerY;
	}

	public static final void $set$brkz_c_bv$pointerY$(int pointerY) {
		$brkz_c_bv$iniclass();
		MainCanvas.pointerY = pointerY;
	}

	public static final int $get$brkz_c_bv$softKey1$() {
		$brkz_c_bv$iniclass();
		return softKey1;
	}

	public static final void $set$brkz_c_bv$softKey1$(int softKey1) {
		$brkz_c_bv$iniclass();
		MainCanvas.softKey1 = softKey1;
	}

	public static final int $get$brkz_c_bv$softKey2$() {
		$brkz_c_bv$iniclass();
		return softKey2;
	}

	public static final void $set$brkz_c_bv$softKey2$(int softKey2) {
		$brkz_c_bv$iniclass();
		MainCanvas.softKey2 = softKey2;
	}

	public static final int $get$brkz_c_bv$softKeyBack$() {
		$brkz_c_bv$iniclass();
		return softKeyBack;
	}

	public static final void $set$brkz_c_bv$softKeyBack$(int softKeyBack) {
		$brkz_c_bv$iniclass();
		MainCanvas.softKeyBack = softKeyBack;
	}

	public static final int $get$brkz_c_bv$clearKey$() {
		$brkz_c_bv$iniclass();
		return clearKey;
	}

	public static final void $set$brkz_c_bv$clearKey$(int clearKey) {
		$brkz_c_bv$iniclass();
		MainCanvas.clearKey = clearKey;
	}

	public static final int $get$brkz_c_bv$spaceKey$() {
		$brkz_c_bv$iniclass();
		return spaceKey;
	}

	public static final void $set$brkz_c_bv$spaceKey$(int spaceKey) {
		$brkz_c_bv$iniclass();
		MainCanvas.spaceKey = spaceKey;
	}

	public static final int $get$brkz_c_bv$textModeKey$() {
		$brkz_c_bv$iniclass();
		return textModeKey;
	}

	public static final void $set$brkz_c_bv$textModeKey$(int textModeKey) {
		$brkz_c_bv$iniclass();
		MainCanvas.textModeKey = textModeKey;
	}

	public static final int $get$brkz_c_bv$extraKey$() {
		$brkz_c_bv$iniclass();
		return extraKey;
	}

	public static final void $set$brkz_c_bv$extraKey$(int extraKey) {
		$brkz_c_bv$iniclass();
		MainCanvas.extraKey = extraKey;
	}

	public static final boolean $get$brkz_c_bv$fallbackKeys$() {
		$brkz_c_bv$iniclass();
		return fallbackKeys;
	}

	public static final void $set$brkz_c_bv$fallbackKeys$(boolean fallbackKeys) {
		$brkz_c_bv$iniclass();
		MainCanvas.fallbackKeys = fallbackKeys;
	}

	public static final boolean $get$brkz_c_bv$altKeyMode$() {
		$brkz_c_bv$iniclass();
		return altKeyMode;
	}

	public static final void $set$brkz_c_bv$altKeyMode$(boolean altKeyMode) {
		$brkz_c_bv$iniclass();
		MainCanvas.altKeyMode = altKeyMode;
	}

	public static final int $get$brkz_c_bv$canvasWidth$() {
		$brkz_c_bv$iniclass();
		return canvasWidth;
	}

	public static final void $set$brkz_c_bv$canvasWidth$(int canvasWidth) {
		$brkz_c_bv$iniclass();
		MainCanvas.canvasWidth = canvasWidth;
	}

	public static final int $get$brkz_c_bv$canvasHeight$() {
		$brkz_c_bv$iniclass();
		return canvasHeight;
	}

	public static final void $set$brkz_c_bv$canvasHeight$(int canvasHeight) {
		$brkz_c_bv$iniclass();
		MainCanvas.canvasHeight = canvasHeight;
	}

	public static final int $get$brkz_c_bv$halfWidth$() {
		$brkz_c_bv$iniclass();
		return halfWidth;
	}

	public static final void $set$brkz_c_bv$halfWidth$(int halfWidth) {
		$brkz_c_bv$iniclass();
		MainCanvas.halfWidth = halfWidth;
	}

	public static final int $get$brkz_c_bv$halfHeight$() {
		$brkz_c_bv$iniclass();
		return halfHeight;
	}

	public static final void $set$brkz_c_bv$halfHeight$(int halfHeight) {
		$brkz_c_bv$iniclass();
		MainCanvas.halfHeight = halfHeight;
	}

	public static final int $get$brkz_c_bv$displayHeight$() {
		$brkz_c_bv$iniclass();
		return displayHeight;
	}

	public static final void $set$brkz_c_bv$displayHeight$(int displayHeight) {
		$brkz_c_bv$iniclass();
		MainCanvas.displayHeight = displayHeight;
	}

	public static final int $get$brkz_c_bv$displayWidth$() {
		$brkz_c_bv$iniclass();
		return displayWidth;
	}

	public static final void $set$brkz_c_bv$displayWidth$(int displayWidth) {
		$brkz_c_bv$iniclass();
		MainCanvas.displayWidth = displayWidth;
	}

	public static final int $get$brkz_c_bv$spareA$() {
		$brkz_c_bv$iniclass();
		return spareA;
	}

	public static final void $set$brkz_c_bv$spareA$(int spareA) {
		$brkz_c_bv$iniclass();
		MainCanvas.spareA = spareA;
	}

	public static final int $get$brkz_c_bv$spareB$() {
		$brkz_c_bv$iniclass();
		return spareB;
	}

	public static final void $set$brkz_c_bv$spareB$(int spareB) {
		$brkz_c_bv$iniclass();
		MainCanvas.spareB = spareB;
	}

	public static final String $get$brkz_c_bv$deviceModel$() {
		$brkz_c_bv$iniclass();
		return deviceModel;
	}

	public static final void $set$brkz_c_bv$deviceModel$(String deviceModel) {
		$brkz_c_bv$iniclass();
		MainCanvas.deviceModel = deviceModel;
	}

	public static void $brkz_c_bv$clinit() {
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
	public static void $brkz_c_bv$iniclass() {
		try {
			// The thread check lets code that runs during $brkz_c_bv$clinit call back into bv
			// without waiting on itself.
			if ($brkz_c_bv$state == 2
					|| $brkz_c_bv$thread == Thread.currentThread()) {
				return;
			}
			Class cls = ClassLoaderHelper.lookupClass("brkz.c.bv", -87, 2);
			// Other threads wait on the monitor of the class returned by findClass until the
			// running initialisation finishes; the notifyAll calls below wake them.
			synchronized (cls) {
				while ($brkz_c_bv$state == 1) {
					try {
						cls.wait();
					} catch (InterruptedException e) {
					}
				}
				if ($brkz_c_bv$state == 2) {
					return;
				}
				// After a failure every later call throws; rethrow$ passes the checked Exception on
				// unchanged.
				if ($brkz_c_bv$state == 3) {
					throw new Exception();
				}
				$brkz_c_bv$state = 1;
				$brkz_c_bv$thread = Thread.currentThread();
			}
			try {
				$brkz_c_bv$clinit();
			} catch (Exception e) {
				$brkz_c_bv$state = 3;
				e.printStackTrace();
			}
			// On failure the owner thread is cleared and waiters are woken before throwing, so
			// they see state 3 and throw as well.
			if ($brkz_c_bv$state == 3) {
				synchronized (cls) {
					$brkz_c_bv$thread = null;
					cls.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (cls) {
				$brkz_c_bv$state = 2;
				cls.notifyAll();
			}
			ClassLoaderHelper.markInitialized(43, -87, 2);
			$brkz_c_bv$thread = null;
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Zeros every field and resets state to 0, so the next $brkz_c_bv$iniclass runs
	 * $brkz_c_bv$clinit again and restores the sentinel key codes.
	 */
	public static void $brkz_c_bv$cleanup() {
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
		spareA = 0;
		spareB = 0;
		deviceModel = null;
		$brkz_c_bv$state = 0;
		$brkz_c_bv$thread = null;
	}

	/**
	 * The generic cast lets any Throwable, checked ones included, leave methods that declare none;
	 * it always throws, and the return type only lets callers write "throw rethrow$(...)".
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
