/*
 * Owns the single full-screen canvas and the static UI state around it. It installs itself with
 * the display host, turns platform commands, keys and pointer events into calls on the current
 * Screen, and paints that screen over a white background. Soft key codes and the screen resolution
 * are read from RecordCache when the canvas is built, with built-in defaults, and can be changed
 * and saved later. Every static entry point first calls initClass, which runs staticInit once, so
 * the key fields hold their unset marker before loadSettings reads them.
 */
package app.ui;

import runtime.BaseCanvas;
import runtime.ClassLoaderHelper;
import runtime.DisplayHost;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 *  Core application Canvas, used to dispatch/handle key events.
 *
 */
public class GameCanvas extends BaseCanvas
	implements CommandListener
{

	private static BaseCanvas baseCanvas;
	private static Screen screen;
	private static DisplayHost displayHost;
	/**
	 * Set by setScreen so that the next paint calls showNotify once before drawing the new screen.
	 */
	private static boolean repaintPending;
	private static Command backCommand;
	private static Command selectCommand;
	/**
	 * Where the last pointer press landed; drag and release report it as the gesture's start
	 * point.
	 */
	public static int pointerX;
	public static int pointerY;
	/**
	 * Key codes hold Integer.MIN_VALUE after staticInit, which loadSettings treats as unset.
	 */
	public static int leftSoftKey;
	public static int rightSoftKey;
	public static int bottomSoftKey;
	public static int clearKey;
	public static int spaceKey;
	public static int textModeKey;
	public static int fireKey;
	public static boolean softKeysNeeded;
	public static boolean reservedFlag;
	/**
	 * -1 for both width and height means no resolution is stored yet, and the constructor then
	 * takes the canvas's own size.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int halfWidth;
	public static int halfHeight;
	public static int canvasHeight;
	public static int canvasWidth;
	public static int iconSize;
	public static int emoticonSize;
	public static String deviceModel;
	/**
	 * 0 means not started, 1 running, 2 done and 3 failed, as driven by initClass.
	 */
	public static int initState;
	public static Thread initThread;

	public static int getNumColors()
	{
		{
			initClass();
		}
		return displayHost.numColors();
	}

	public static int numAlphaLevels()
	{
		{
			initClass();
		}
		return displayHost.numAlphaLevels();
	}

	public GameCanvas(DisplayHost host)
	{

		super();
		{
			initClass();
		}
		setFullScreenMode(true);
		loadSettings();
		// Both values are -1 only when RecordCache holds no "res" entry, so the canvas's real
		// dimensions are applied instead.
		if (screenWidth == -1 && screenHeight == -1)
			setSize(getWidth(), getHeight(), true, false);
		canvasHeight = getHeight();
		canvasWidth = getWidth();
		baseCanvas = this;
		displayHost = host;
		displayHost.setCurrent(this);
		baseCanvas.setCommandListener(this);
	}

	public static void setCurrent(Displayable displayable)
	{
		{
			initClass();
		}
		displayHost.setCurrent(displayable);
	}

	public static boolean isInBackground()
	{
		{
			initClass();
		}
		return displayHost.getCurrent() != baseCanvas;
	}

	public static void showCanvas()
	{
		{
			initClass();
		}
		displayHost.setCurrent(baseCanvas);
	}

	public static void setScreen(Screen newScreen)
	{
		{
			initClass();
		}
		// Rebuildable screens refresh their contents before they become current.
		if (newScreen instanceof RebuildableScreen)
			((RebuildableScreen)newScreen).rebuild();
		screen = newScreen;
		repaintPending = true;
		// serviceRepaints blocks until the pending paint has run, so the new screen's showNotify
		// and first paint finish before setScreen returns.
		baseCanvas.repaint();
		baseCanvas.serviceRepaints();
	}

	public static boolean isScreen(Screen other)
	{
		{
			initClass();
		}
		return screen == other;
	}

	public static Screen getScreen()
	{
		{
			initClass();
		}
		return screen;
	}

	public void commandAction(Command command, Displayable displayable)
	{
		// The helper gets the first chance at the command; otherwise a SCREEN command acts as the
		// left soft key and a BACK command as the right one, so screens handle both through the
		// key path.
		if (ClassLoaderHelper.handleCommand(this, command, displayable))
			return;
		if (command.getCommandType() == Command.SCREEN)
			keyPressed(leftSoftKey);
		else
		if (command.getCommandType() == Command.BACK)
			keyPressed(rightSoftKey);
	}

	public void keyRepeated(int keyCode)
	{
		try
		{
			// Only up and down repeats reach the screen; any throwable from the mapping or from
			// the screen is dropped, so a repeat never propagates an exception.
			int gameAction = getGameAction(keyCode);
			if (gameAction == Canvas.DOWN || gameAction == Canvas.UP)
			{
				if (screen != null)
					screen.onKey(keyCode, gameAction);
			}
		}
		catch (Throwable throwable)
		{
		}
			
	}

	public void dispatchKeyPressed(int keyCode)
	{
		super.keyPressed(keyCode);
		// The game action stays 0 when getGameAction rejects the code, so the screen still
		// receives keys that have no game mapping.
		int gameAction = 0;
		try
		{
			gameAction = getGameAction(keyCode);
		}
		catch (Throwable throwable)
		{
		}
		if (screen != null)
			screen.onKey(keyCode, gameAction);
	}

	public void pointerPressed(int x, int y)
	{
		pointerX = x;
		pointerY = y;
	}

	public void pointerDragged(int x, int y)
	{
		// Passes the press position as the start point and the current position as the end point.
		if (screen != null)
			screen.onDrag(pointerX, pointerY, x, y);
	}

	public void pointerReleased(int x, int y)
	{
		if (screen != null)
			screen.onRelease(pointerX, pointerY, x, y);
	}

	public void sizeChanged(int w, int h)
	{
		setSize(w, h, false, false);
		repaint();
	}

	public void paint(Graphics g)
	{
		setFullScreenMode(true);
		if (screen == null)
			return;
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xffffff);
		// Resets any translation left on the Graphics so that the fill and the screen's painting
		// use the canvas origin.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.fillRect(0, 0, screenWidth, screenHeight);
		// Only the first paint after setScreen calls showNotify; later paints just draw.
		if (repaintPending)
		{
			repaintPending = false;
			screen.showNotify();
			screen.paint(g);
		} else
		{
			screen.paint(g);
			
		}
	}

	private static void loadSettings()
	{
		deviceModel = "Nokia/3250";
		// Defaults apply only while the fields still hold staticInit's unset marker.
		if (leftSoftKey == Integer.MIN_VALUE)
		{
			leftSoftKey = -6;
			rightSoftKey = -7;
			bottomSoftKey = -11;
			clearKey = -8;
			spaceKey = Canvas.KEY_NUM0;
			textModeKey = Canvas.KEY_POUND;
			fireKey = Canvas.KEY_STAR;
		}
		// When SK1 is present, SK2 is read with it and the other keys are read only if they are
		// stored. Without SK1, only the left and right keys are reset to -6 and -7.
		if (RecordCache.getValue("SK1") != null)
		{
			leftSoftKey = Integer.parseInt(RecordCache.getValue("SK1"));
			rightSoftKey = Integer.parseInt(RecordCache.getValue("SK2"));
			if (RecordCache.getValue("SKB") != null)
				bottomSoftKey = Integer.parseInt(RecordCache.getValue("SKB"));
			if (RecordCache.getValue("SK_CLEAR") != null)
				clearKey = Integer.parseInt(RecordCache.getValue("SK_CLEAR"));
			if (RecordCache.getValue("SK_SPACE") != null)
				spaceKey = Integer.parseInt(RecordCache.getValue("SK_SPACE"));
			if (RecordCache.getValue("SK_TEXTMODE") != null)
				textModeKey = Integer.parseInt(RecordCache.getValue("SK_TEXTMODE"));
		} else
		{
			leftSoftKey = -6;
			rightSoftKey = -7;
		}
		
		screenWidth = -1;
		screenHeight = -1;
		String res = null;
		if (RecordCache.getValue("res") != null) {
			res = RecordCache.getValue("res");
		}
		if (res != null)
		{
			// saveResolution stores the value as width, "x" and height; size[0] is taken as the
			// width and size[1] as the height.
			int size[] = StringUtil.parseSize(res);
			screenWidth = size[0];
			screenHeight = size[1];
		}
		// mustResize true forces the values, even -1 by -1, into the fields and into
		// Screen.resize.
		setSize(screenWidth, screenHeight, true, false);
	}

	public static void setResolution(String resolution, boolean mustResize, boolean persist)
	{
		{
			initClass();
		}
		int size[] = StringUtil.parseSize(resolution);
		setSize(size[0], size[1], mustResize, persist);
	}

	public static void setSize(int w, int h, boolean mustResize, boolean persist)
	{
		{
			initClass();
		}
		// With mustResize false, a change is applied when the width or the height differs from
		// the stored one; a new size of 240x400 over 240x320 is applied.
		if (!mustResize && h == screenHeight && w == screenWidth)
			return;
		screenWidth = w;
		screenHeight = h;
		// Halves use a right shift, so an odd width of 241 gives 120.
		halfWidth = w >> 1;
		halfHeight = h >> 1;
		if (persist)
			saveResolution();
		Screen.resize(screenWidth, screenHeight);
	}

	public static void loadSoftKeys(String left, String right, String bottom)
	{
		{
			initClass();
		}
		leftSoftKey = unscaleKey(Integer.parseInt(left));
		rightSoftKey = unscaleKey(Integer.parseInt(right));
		// The text "null" stores the unset marker for the bottom key, and saveSoftKeys then writes
		// it as its decimal value.
		bottomSoftKey = bottom.equals("null") ? Integer.MIN_VALUE : unscaleKey(Integer.parseInt(bottom));
		saveSoftKeys();
	}

	public static int unscaleKey(int key)
	{
		{
			initClass();
		}
		// With integer division this gives key * unit / (divisor * unit); a divisor of 1 returns
		// key unchanged, and with 2, -7 becomes -3.
		return scaleKey(key - 1);
	}

	public static int scaleKey(int key)
	{
		{
			initClass();
		}
		return (key + 1) * StringUtil.getUnit() / (AppInfo.getUserNameLength() * StringUtil.getUnit());
	}

	public static void saveSoftKeys()
	{
		{
			initClass();
		}
		RecordCache.putValue("SK1", new StringBuffer().append(leftSoftKey).append("").toString());
		RecordCache.putValue("SK2", new StringBuffer().append(rightSoftKey).append("").toString());
		RecordCache.putValue("SKB", new StringBuffer().append(bottomSoftKey).append("").toString());
	}

	public static void saveResolution()
	{
		{
			initClass();
		}
		RecordCache.putValue("res", new StringBuffer().append(screenWidth).append("x").append(screenHeight).toString());
	}

	public static boolean isSoftKeySetupNeeded()
	{
		{
			initClass();
		}
		// Setup is needed only when softKeysNeeded is set and either no keys were ever saved or
		// AppInfo.hasGoCodeChanged reports true.
		return softKeysNeeded && RecordCache.getValue("SK1") == null || (softKeysNeeded && AppInfo.hasGoCodeChanged());
	}

	public static int getScreenWidth() { initClass(); return screenWidth; }

	public static int getScreenHeight() { initClass(); return screenHeight; }

	public static int getCanvasWidth() { initClass(); return canvasWidth; }

	public static int getCanvasHeight() { initClass(); return canvasHeight; }

	public static int getCenterX() { initClass(); return halfWidth; }

	public static int getCenterY() { initClass(); return halfHeight; }

	public static int getTextX() { initClass(); return halfWidth; }

	public static int getRightX() { initClass(); return screenWidth; }

	// The bottom of the content area, just above the soft-key bar.
	public static int getBottomY() { initClass(); return Screen.getBarTop(); }

	// The top of the content area, just below the title bar.
	public static int getContentTop() { initClass(); return FontSet.getTitleFont().getHeight() + 2; }

	public static int getLeftKey() { initClass(); return leftSoftKey; }

	public static int getRightKey() { initClass(); return rightSoftKey; }

	public static void setLeftSoftKey(int key) { initClass(); leftSoftKey = key; }

	public static void setRightSoftKey(int key) { initClass(); rightSoftKey = key; }

	// A dialog's first choice is on the left soft key, its second on the right one and on clear.
	public static int getKeyBack() { initClass(); return leftSoftKey; }

	public static int getKeyOk() { initClass(); return rightSoftKey; }

	public static int getKeyCancel() { initClass(); return clearKey; }

	public static String getClientId() { initClass(); return deviceModel; }

	public static int getSoftKeyCode() { initClass(); return bottomSoftKey; }

	// Bits per pixel, from the number of colours the display shows.
	public static int getColorDepth()
	{
		{
			initClass();
		}
		int depth = 0;
		for (int colors = getNumColors(); colors > 1; colors >>= 1)
			depth++;
		return depth;
	}

	// MIDP does not report the pixel density, so the report says 0 (unknown).
	public static int getDpi() { initClass(); return 0; }

	public static int getIconSize() { initClass(); return iconSize; }

	public static void setIconSize(int size) { initClass(); iconSize = size; }

	public static int getEmoticonSize() { initClass(); return emoticonSize; }

	public static void setEmoticonSize(int size) { initClass(); emoticonSize = size; }

	public static void staticInit()
	{
		selectCommand = new Command("", Command.SCREEN, 0);
		backCommand = new Command("", Command.BACK, 0);
		leftSoftKey = Integer.MIN_VALUE;
		rightSoftKey = Integer.MIN_VALUE;
		bottomSoftKey = Integer.MIN_VALUE;
		clearKey = Integer.MIN_VALUE;
		spaceKey = Integer.MIN_VALUE;
		textModeKey = Integer.MIN_VALUE;
		fireKey = Integer.MIN_VALUE;
		softKeysNeeded = false;
		reservedFlag = false;
	}

	// Runs staticInit() once, waiting while another thread is initialising the class.
	public static void initClass()
	{
		try
		{
			// The initialising thread itself returns at once, so static calls made from inside
			// staticInit do not wait on themselves.
			if (initState == 2)
				return;
			if (initThread == Thread.currentThread())
				return;
			Class initLock = ClassLoaderHelper.lookupClass("brkz.d.bv", -87, 3);
			synchronized (initLock)
			{
				// Other threads wait while the state is 1 and are woken by notifyAll on either
				// success or failure.
				for (; initState == 1; )
					try
					{
						initLock.wait();
					}
					catch (InterruptedException ignored) { }
				if (initState == 2)
					return;
				// After one failed attempt, every later call fails.
				if (initState == 3)
					throw new Exception();
				initState = 1;
				initThread = Thread.currentThread();
			}
			try
			{
				staticInit();
			}
			catch (Exception exception)
			{
				initState = 3;
				exception.printStackTrace();
			}
			// Waiters are released before the throw, so they see state 3 and fail as well.
			if (initState == 3)
			{
				synchronized (initLock)
				{
					initThread = null;
					initLock.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (initLock)
			{
				initState = 2;
				initLock.notifyAll();
			}
			ClassLoaderHelper.markInitialized(43, -87, 3);
			initThread = null;
		}
		catch (Throwable throwable)
		{
			throw rethrow(throwable);
		}
	}
	
	/**
	 * Resets all static state, including initState to 0, so the next static call runs staticInit
	 * again; the key fields read 0 instead of the unset marker until then.
	 */
	public static void cleanup()
	{
		baseCanvas = null;
		screen = null;
		displayHost = null;
		repaintPending = false;
		selectCommand = null;
		backCommand = null;
		pointerX = 0;
		pointerY = 0;
		leftSoftKey = 0;
		rightSoftKey = 0;
		bottomSoftKey = 0;
		clearKey = 0;
		spaceKey = 0;
		textModeKey = 0;
		fireKey = 0;
		softKeysNeeded = false;
		reservedFlag = false;
		screenWidth = 0;
		screenHeight = 0;
		halfWidth = 0;
		halfHeight = 0;
		canvasHeight = 0;
		canvasWidth = 0;
		iconSize = 0;
		emoticonSize = 0;
		deviceModel = null;
		initState = 0;
		initThread = null;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast is unchecked because of erasure, so a checked exception escapes undeclared; the
		// RuntimeException return type only lets callers write throw rethrow(t).
		throw (T) thrown;
	}
	
}
