package app.chat;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

public final class Emoticons {

	// HSV / recoloring scratch
	public static int        rgbTemp[];

	// Splash
	public static Image      splashImage;
	public static boolean    splashDirty;

	public static Image      iconBackground;
	public static Image      iconFrame;
	public static Image      iconHighlight;
	public static Image      iconDisabled;
	public static int        selectedIndex;

	// Decoded sheets (pre-slice)
	public static Image      iconSheet;
	public static Image      emoteSheet;

	public static Image[]    iconImages;
	public static Image[]    starImages;
	public static Hashtable  emoticonMap;
	public static Image[]    emoticonImages;

	public Emoticons() {
		initClass();
	}

	// ---- Splash ----

	public static void setSplashImage(Image img) {
		initClass();
		splashImage = img;
		if (splashImage == null) {
			System.gc();
		}
	}

	public static Image getSplashImage() {
		initClass();
		// Serve a cached image only if it hasn't been invalidated and still exists.
		if (splashImage != null && !splashDirty) return splashImage;
		if (!Settings.hasGoCodeChanged()) {
			String encoded = AppConfig.get("splash");
			if (encoded != null && !encoded.equals(" ")) {
				byte[] blob = Base64Codec.decode(encoded);
				splashImage = Image.createImage(blob, 0, blob.length);
			}
		}
		splashDirty = false;
		return splashImage;
	}

	// ---- Icon sheets ----

	// Decode the icon and emoticon sheets and slice them into the image tables.
	public static void loadSheets() {
		initClass();
		String encoded = AppConfig.get("ICO");
		if (encoded != null && !encoded.equals(" ")) {
			byte[] blob = Base64Codec.decode(encoded);
			iconSheet = Image.createImage(blob, 0, blob.length);
		}
		GameScreen.setIconSize(iconSheet.getHeight());
		sliceIcons();
		iconSheet = null;

		encoded = AppConfig.get("EMO");
		if (encoded != null && !encoded.equals(" ")) {
			byte[] blob = Base64Codec.decode(encoded);
			emoteSheet = Image.createImage(blob, 0, blob.length);
		}
		GameScreen.setEmoticonSize(emoteSheet.getHeight());
		buildEmoticonTable();
		emoteSheet = null;
		System.gc();
	}

	// Build the text→emoticon table for rendering.
	public static void buildEmoticonTable() {
		initClass();
		for (int n = 0; n < emoticonImages.length; n++)
			emoticonImages[n] = sliceEmote(n);

		// :'(
		Image seq[] = {emoticonImages[7], emoticonImages[8], emoticonImages[9],
				emoticonImages[7], emoticonImages[8], emoticonImages[9],
				emoticonImages[7], emoticonImages[8]};
		new AnimatedEmoticon(":'(", seq);

		// (B)
		seq = new Image[] {emoticonImages[19], emoticonImages[19], emoticonImages[20],
				emoticonImages[20], emoticonImages[21], emoticonImages[21],
				emoticonImages[21], emoticonImages[21]};
		new AnimatedEmoticon("(B)", seq);

		// (X)
		seq = new Image[] {emoticonImages[23], emoticonImages[23], emoticonImages[24],
				emoticonImages[24], emoticonImages[23], emoticonImages[23],
				emoticonImages[24], emoticonImages[24]};
		new AnimatedEmoticon("(X)", seq);

		emoticonMap.put(":-)",  emoticonImages[27]);
		emoticonMap.put(":-(",  emoticonImages[6]);
		emoticonMap.put(":-P",  emoticonImages[29]);
		emoticonMap.put(":-D",  emoticonImages[18]);
		emoticonMap.put(";-)",  emoticonImages[31]);
		emoticonMap.put(":-e",  emoticonImages[1]);
		emoticonMap.put("}:>",  emoticonImages[14]);
		emoticonMap.put("8-)",  emoticonImages[5]);
		emoticonMap.put(":-|",  emoticonImages[15]);
		emoticonMap.put(":-O",  emoticonImages[28]);
		emoticonMap.put(":-S",  emoticonImages[4]);
		emoticonMap.put("(A)",  emoticonImages[0]);
		emoticonMap.put(":-$",  emoticonImages[2]);
		emoticonMap.put(":-Z",  emoticonImages[26]);
		emoticonMap.put("(C)",  emoticonImages[3]);
		emoticonMap.put("(F)",  emoticonImages[16]);
		emoticonMap.put("(G)",  emoticonImages[17]);
		emoticonMap.put("(H)",  emoticonImages[19]);
		emoticonMap.put("(W)",  emoticonImages[30]);
		emoticonMap.put("(M)",  emoticonImages[25]);
		emoticonMap.put("(!)",  emoticonImages[32]);
		emoticonMap.put("(i)",  emoticonImages[33]);
		emoticonMap.put("(*)",  starImages[8]);
		emoticonMap.put(":-}",  emoticonImages[22]);
		emoticonMap.put("^_^",  emoticonImages[11]);
		emoticonMap.put(":o(",  emoticonImages[12]);
		emoticonMap.put("+o(",  emoticonImages[12]);
		emoticonMap.put("8-|",  emoticonImages[13]);
		emoticonMap.put(":-/",  emoticonImages[34]);
		emoticonMap.put(":-\\", emoticonImages[34]);
		emoticonMap.put("<o)",  emoticonImages[10]);
	}

	public static Image sliceEmote(int ordinal) {
		initClass();
		return cropFrame(ordinal, GameScreen.getEmoticonSize(), emoteSheet, false);
	}

	public static Image sliceIcon(int ordinal) {
		initClass();
		return cropFrame(ordinal, GameScreen.getIconSize(), iconSheet, true);
	}

	// Extract frame n of a horizontal strip.
	public static Image cropFrame(int ordinal, int size, Image sheet, boolean isIcon) {
		initClass();
		return Image.createImage(sheet, ordinal * size, 0, size, size, 0);
	}

	// Slice the icon sheet into frames and derive the grey and star variants.
	public static void sliceIcons() {
		initClass();
		try {
			int frameCount = iconSheet.getWidth() / iconSheet.getHeight();
			for (int n = 0; n < frameCount; n++)
				iconImages[n] = sliceIcon(n);

			iconImages[33] = sliceIcon(24);
			iconImages[34] = sliceIcon(25);
			iconImages[31] = toGrayscale(iconImages[2]);
			iconImages[30] = toGrayscale(iconImages[1]);
			iconImages[32] = toGrayscale(iconImages[7]);
			for (int s = 0; s < starImages.length - 1; s++)
				starImages[s] = recolorImage(iconImages[1], GameConfig.getStarHues()[s]);
			starImages[9]  = sliceIcon(3);
			starImages[10] = toGrayscale(iconImages[6]);
		} catch (Exception ignored) {
		}
	}

	// Apply configured hue/tinting to the master icon set.
	public static void tintIcons() {
		initClass();
		// Pin the named slots to configured colors
		iconImages[0]  = recolorImage(iconImages[0],  GameConfig.getIconHues()[0]);
		iconImages[2]  = recolorImage(iconImages[2],  GameConfig.getIconHues()[1]);
		iconImages[29] = recolorImage(iconImages[2],  GameConfig.getIconHues()[2]);
		iconImages[4]  = recolorImage(iconImages[4],  GameConfig.getIconHues()[4]);
		iconImages[7]  = recolorImage(iconImages[7],  GameConfig.getIconHues()[5]);
		iconImages[6]  = recolorImage(iconImages[6],  GameConfig.getIconHues()[6]);
		iconImages[11] = recolorImage(iconImages[11], GameConfig.getIconHues()[7]);
		iconImages[5]  = recolorImage(iconImages[5],  GameConfig.getIconHues()[8]);

		// Shade variants of icon 2 (index by ordinal from shadeColors)
		iconImages[2]  = recolorImage(iconImages[2],  GameConfig.getShadeHues()[0]);
		iconImages[26] = recolorImage(iconImages[2],  GameConfig.getShadeHues()[1]);
		iconImages[27] = recolorImage(iconImages[2],  GameConfig.getShadeHues()[2]);
		iconImages[28] = recolorImage(iconImages[2],  GameConfig.getShadeHues()[3]);

		// (E) and control-character entries, added when the recolored image exists
		iconImages[10] = recolorImage(iconImages[10], GameConfig.getEmoticonHue());
		if (iconImages[10] != null) emoticonMap.put("(E)", iconImages[10]);
		iconImages[34] = recolorImage(iconImages[34], GameConfig.getEmoticonHue());
		if (iconImages[34] != null) emoticonMap.put("(" + "\u0001" + ")", iconImages[34]);

		// Hue slots taken from the configured colors
		StringUtil.rgbToHsv(GameConfig.getOnlineColor(), true, rgbTemp);
		iconImages[0] = recolorImage(iconImages[0], rgbTemp[0]);
		StringUtil.rgbToHsv(GameConfig.getOfflineColor(), true, rgbTemp);
		iconImages[24] = recolorImage(iconImages[0], rgbTemp[0]);
		StringUtil.rgbToHsv(GameConfig.getAwayColor(), true, rgbTemp);
		iconImages[25] = recolorImage(iconImages[0], rgbTemp[0]);
		StringUtil.rgbToHsv(GameConfig.getRequestColor(), true, rgbTemp);
		iconImages[12] = recolorImage(iconImages[12], rgbTemp[0]);

		// Recolor with the grey level
		iconImages[8] = recolorImage(iconImages[8], GameConfig.getSpacingX());
		iconImages[9] = recolorImage(iconImages[9], GameConfig.getSpacingX());
	}

	// ------------------------------------------------------------------
	// ---- Color conversion & recoloring ----

	// Luma desaturation, alpha preserved.
	public static Image toGrayscale(Image src) {
		initClass();
		int r, g, b;
		int argb[] = new int[src.getHeight() * src.getWidth()];
		src.getRGB(argb, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		for (int px = 0; px < argb.length; ++px) {
			int a = (argb[px] & 0xFF000000) >> 24;
			r = (argb[px] & 0x00FF0000) >> 16;
			g = (argb[px] & 0x0000FF00) >> 8;
			b = (argb[px] & 0x000000FF);
			int y = ((r * 299) / 1000) + ((g * 587) / 1000) + ((b * 114) / 1000);
			argb[px] = ((a << 24) + (y << 16) + (y << 8) + y);
		}
		return Image.createRGBImage(argb, src.getWidth(), src.getHeight(), true);
	}

	// Recolor an image by replacing every pixel's hue with `hueValue`, preserving alpha.
	// A negative hue gives the grayscale version.
	public static Image recolorImage(Image src, int hueValue) {
		initClass();
		if (src == null) return null;
		int argb[] = new int[src.getHeight() * src.getWidth()];
		if (hueValue < 0) return toGrayscale(src);

		src.getRGB(argb, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		for (int px = 0; px < argb.length; ++px) {
			int a = (argb[px] & 0xFF000000) >> 24;
			StringUtil.rgbToHsv(argb[px], false, rgbTemp);
			StringUtil.hsvToRgb(hueValue, rgbTemp[1], rgbTemp[2], rgbTemp);
			argb[px] = ((a << 24) + (rgbTemp[0] << 16) + (rgbTemp[1] << 8) + rgbTemp[2]);
		}
		return Image.createRGBImage(argb, src.getWidth(), src.getHeight(), true);
	}

	// ------------------------------------------------------------------
	public static Image getEmoticon(String key) {
		initClass();
		AnimatedEmoticon anim = AnimatedEmoticon.find(key);
		if (anim != null) return anim.getImage();
		if (emoticonMap.containsKey(key)) return (Image) emoticonMap.get(key);
		return null;
	}

	public static final int[] getRgbTemp() {
		initClass();
		return rgbTemp;
	}

	public static final void setRgbTemp(int[] value) {
		initClass();
		rgbTemp = value;
	}

	public static final Image getCachedSplash() {
		initClass();
		return splashImage;
	}

	public static final void setCachedSplash(Image value) {
		initClass();
		splashImage = value;
	}

	public static final boolean isSplashDirty() {
		initClass();
		return splashDirty;
	}

	public static final void setSplashDirty(boolean value) {
		initClass();
		splashDirty = value;
	}

	public static final Image getIconBackground() {
		initClass();
		return iconBackground;
	}

	public static final void setIconBackground(Image value) {
		initClass();
		iconBackground = value;
	}

	public static final Image getIconFrame() {
		initClass();
		return iconFrame;
	}

	public static final void setIconFrame(Image value) {
		initClass();
		iconFrame = value;
	}

	public static final Image getIconHighlight() {
		initClass();
		return iconHighlight;
	}

	public static final void setIconHighlight(Image value) {
		initClass();
		iconHighlight = value;
	}

	public static final Image getIconDisabled() {
		initClass();
		return iconDisabled;
	}

	public static final void setIconDisabled(Image value) {
		initClass();
		iconDisabled = value;
	}

	public static final int getSelectedIndex() {
		initClass();
		return selectedIndex;
	}

	public static final void setSelectedIndex(int value) {
		initClass();
		selectedIndex = value;
	}

	public static final Image getIconSheet() {
		initClass();
		return iconSheet;
	}

	public static final void setIconSheet(Image value) {
		initClass();
		iconSheet = value;
	}

	public static final Image getEmoteSheet() {
		initClass();
		return emoteSheet;
	}

	public static final void setEmoteSheet(Image value) {
		initClass();
		emoteSheet = value;
	}

	public static final Image[] getIconImages() {
		initClass();
		return iconImages;
	}

	public static final void setIconImages(Image[] value) {
		initClass();
		iconImages = value;
	}

	public static final Image[] getStarImages() {
		initClass();
		return starImages;
	}

	public static final void setStarImages(Image[] value) {
		initClass();
		starImages = value;
	}

	public static final Hashtable getEmoticonMap() {
		initClass();
		return emoticonMap;
	}

	public static final void setEmoticonMap(Hashtable value) {
		initClass();
		emoticonMap = value;
	}

	public static final Image[] getEmoticonImages() {
		initClass();
		return emoticonImages;
	}

	public static final void setEmoticonImages(Image[] value) {
		initClass();
		emoticonImages = value;
	}

	// Releases all statics; the next access initializes the class again.
	public static void cleanup() {
		rgbTemp        = null;
		splashImage    = null;
		splashDirty    = false;
		iconBackground = null;
		iconFrame      = null;
		iconHighlight  = null;
		iconDisabled   = null;
		selectedIndex  = 0;
		iconSheet      = null;
		emoteSheet     = null;
		iconImages     = null;
		starImages     = null;
		emoticonMap    = null;
		emoticonImages = null;
		initState      = 0;
		initThread     = null;
	}

	public static void clinitStatics() {
		rgbTemp        = new int[3];
		selectedIndex  = -1;
		iconImages     = new Image[51];
		starImages     = new Image[11];
		emoticonMap    = new Hashtable();
		emoticonImages = new Image[35];
	}
	public static int    initState;
	public static Thread initThread;
	// Runs clinitStatics once, making other threads wait until it is done.
	public static void initClass() {
		try {
			if (initState == 2 /*fully initialized*/) return;
			if (initThread == Thread.currentThread())  return;
			Class clazz = ClassLoaderHelper.lookupClass("brkz.b.bh", -87, 1);
			synchronized (clazz) {
				while (initState == 1 /*being here*/) {
					try {clazz.wait();} catch (InterruptedException e) {}
				}
				if(initState==2/*fully initialized*/) return;
				if(initState==3/*erroneous state*/) throw new Exception();
				initState=1/*being here*/;
				initThread=Thread.currentThread();
			}
			try {
				clinitStatics();
			} catch (Exception e) {initState=3;e.printStackTrace();}
			if(initState==3) {
					synchronized (clazz) {
						initThread=null;
						clazz.notifyAll();
					}
					throw new RuntimeException();
			}
			synchronized (clazz) {
				initState=2;
				clazz.notifyAll();
			}
			ClassLoaderHelper.markInitialized(13, -87, 1);
			initThread=null;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
