package app.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

public final class EmoticonCache {
    public static int[] rgbTemp;

    public static Image splashImage;

    public static boolean splashDirty;
    public static Image loadingImage;
    public static Image emptyImage;
    public static Image cursorImage;
    public static Image logoImage;
    public static int selectedIcon;
    public static Image iconSheet;
    public static Image emoticonSheet;
    public static Image[] icons;
    public static Image[] menuIcons;
    public static Hashtable emoticonMap;
    public static Image[] emoticons;

    public static int initState;
    public static Thread initThread;

    public EmoticonCache() {
        ensureInit();
    }

    public static void setSplash(Image img) {
        ensureInit();
        splashImage = img;
        if (img == null) {
            System.gc();
        }
    }

    public static Image getSplash() {
        ensureInit();
        if (splashImage != null && !splashDirty) {
            return splashImage;
        }

        if (!AppInfo.hasGoCodeChanged()) {
            String data = RecordCache.getValue("splash");
            if (data != null && !data.equals(" ")) {
                byte[] bytes = Base64Codec.decodeBytes(data);
                splashImage = Image.createImage(bytes, 0, bytes.length);
            }
        }
        splashDirty = false;
        return splashImage;
    }

    public static void loadSheets() {
        ensureInit();
        String data;
        byte[] bytes;

        data = RecordCache.getValue("ICO");
        if (data != null && !data.equals(" ")) {
            bytes = Base64Codec.decodeBytes(data);
            iconSheet = Image.createImage(bytes, 0, bytes.length);
        }
        GameCanvas.setIconSize(iconSheet.getHeight());
        sliceIcons();
        iconSheet = null;

        data = RecordCache.getValue("EMO");
        if (data != null && !data.equals(" ")) {
            bytes = Base64Codec.decodeBytes(data);
            emoticonSheet = Image.createImage(bytes, 0, bytes.length);
        }
        GameCanvas.setEmoticonSize(emoticonSheet.getHeight());
        buildEmoticons();
        emoticonSheet = null;
        System.gc();
    }

    public static void buildEmoticons() {
        ensureInit();
        // Slice emoticons from the sprite sheet
        for (int i = 0; i < emoticons.length; i++) {
            emoticons[i] = emoticonFrame(i);
        }

        // Pre-load animations
        final Image CRYING[] = {emoticons[7], emoticons[8], emoticons[9], emoticons[7], emoticons[8], emoticons[9], emoticons[7], emoticons[8]};
        new AnimatedSmiley(":'(", CRYING);

        final Image BROKEN_HEART[] = {emoticons[19], emoticons[19], emoticons[20], emoticons[20], emoticons[21], emoticons[21],
                                      emoticons[21], emoticons[21]};
        new AnimatedSmiley("(B)", BROKEN_HEART);

        final Image KISS[] = {emoticons[23], emoticons[23], emoticons[24], emoticons[24],
                              emoticons[23], emoticons[23], emoticons[24], emoticons[24]};
        new AnimatedSmiley("(X)", KISS);

        // Add emoticons to map for replacing text
        emoticonMap.put(":-)", emoticons[27]);
        emoticonMap.put(":-(", emoticons[6]);
        emoticonMap.put(":-P", emoticons[29]);
        emoticonMap.put(":-D", emoticons[18]);
        emoticonMap.put(";-)", emoticons[31]);
        emoticonMap.put(":-e", emoticons[1]);
        emoticonMap.put("}:>", emoticons[14]);
        emoticonMap.put("8-)", emoticons[5]);
        emoticonMap.put(":-|", emoticons[15]);
        emoticonMap.put(":-O", emoticons[28]);
        emoticonMap.put(":-S", emoticons[4]);
        emoticonMap.put("(A)", emoticons[0]);
        emoticonMap.put(":-$", emoticons[2]);
        emoticonMap.put(":-Z", emoticons[26]);
        emoticonMap.put("(C)", emoticons[3]);
        emoticonMap.put("(F)", emoticons[16]);
        emoticonMap.put("(G)", emoticons[17]);
        emoticonMap.put("(H)", emoticons[19]);
        emoticonMap.put("(W)", emoticons[30]);
        emoticonMap.put("(M)", emoticons[25]);
        emoticonMap.put("(!)", emoticons[32]);
        emoticonMap.put("(i)", emoticons[33]);
        emoticonMap.put("(*)", menuIcons[8]);
        emoticonMap.put(":-}", emoticons[22]);
        emoticonMap.put("^_^", emoticons[11]);
        emoticonMap.put(":o(", emoticons[12]);
        emoticonMap.put("+o(", emoticons[12]);
        emoticonMap.put("8-|", emoticons[13]);
        emoticonMap.put(":-/", emoticons[34]);
        emoticonMap.put(":-\\", emoticons[34]);
        emoticonMap.put("<o)", emoticons[10]);
    }


    public static Image emoticonFrame(int id) {
        ensureInit();
        return cropFrame(id, GameCanvas.getEmoticonSize(), emoticonSheet, false);
    }

    public static Image iconFrame(int id) {
        ensureInit();
        return cropFrame(id, GameCanvas.getIconSize(), iconSheet, true);
    }

    public static Image cropFrame(int id, int size, Image src, boolean isIcon) {
        ensureInit();
        return Image.createImage(src, id * size, 0, size, size, 0);
    }

    public static void sliceIcons() {
        ensureInit();
        // Slice icons from the sprite sheet
        try {
            int iconCount = iconSheet.getWidth() / iconSheet.getHeight();

            for (int i = 0; i < iconCount; i++) {
                icons[i] = iconFrame(i);
            }
            icons[33] = iconFrame(24);
            icons[34] = iconFrame(25);
            // Grayscale icons
            icons[31] = toGrayscale(icons[2]);
            icons[30] = toGrayscale(icons[1]);
            icons[32] = toGrayscale(icons[7]);

            // Tint menu icons from the same base icon
            for (int i = 0; i < menuIcons.length - 1; i++) {
                menuIcons[i] = tintImage(icons[1], FontSet.getMenuTints()[i]);
            }

            menuIcons[9] = iconFrame(3);
            menuIcons[10] = toGrayscale(icons[6]);
        } catch (Exception e) {
        }
    }

    public static void tintIcons() {
        ensureInit();
        // Colorize the default (hue)-tinted icons
        icons[0] = tintImage(icons[0], FontSet.getIconTints()[0]);
        icons[2] = tintImage(icons[2], FontSet.getIconTints()[1]);
        icons[29] = tintImage(icons[2], FontSet.getIconTints()[2]);
        icons[4] = tintImage(icons[4], FontSet.getIconTints()[4]);
        icons[7] = tintImage(icons[7], FontSet.getIconTints()[5]);
        icons[6] = tintImage(icons[6], FontSet.getIconTints()[6]);
        icons[11] = tintImage(icons[11], FontSet.getIconTints()[7]);
        icons[5] = tintImage(icons[5], FontSet.getIconTints()[8]);

        // Colorize alternate (hue-tinted) icons
        icons[2] = tintImage(icons[2], FontSet.getAltIconTints()[0]);
        icons[26] = tintImage(icons[2], FontSet.getAltIconTints()[1]);
        icons[27] = tintImage(icons[2], FontSet.getAltIconTints()[2]);
        icons[28] = tintImage(icons[2], FontSet.getAltIconTints()[3]);

        // Colorize the icons registered as "(E)" and "(\u0001)"
        icons[10] = tintImage(icons[10], FontSet.getEmoticonTint());
        if (icons[10] != null) {
            emoticonMap.put("(E)", icons[10]);
        }
        icons[34] = tintImage(icons[34], FontSet.getEmoticonTint());
        if (icons[34] != null) {
            emoticonMap.put("(\u0001)", icons[34]);
        }

        // Colorize icons with the hue of each configured color
        StringUtil.rgbToHsv(FontSet.getOnlineColor(), true, rgbTemp);
        icons[0] = tintImage(icons[0], rgbTemp[0]);

        StringUtil.rgbToHsv(FontSet.getOfflineColor(), true, rgbTemp);
        icons[24] = tintImage(icons[0], rgbTemp[0]);

        StringUtil.rgbToHsv(FontSet.getAccentColor(), true, rgbTemp);
        icons[25] = tintImage(icons[0], rgbTemp[0]);

        StringUtil.rgbToHsv(FontSet.getTitleBarColor(), true, rgbTemp);
        icons[12] = tintImage(icons[12], rgbTemp[0]);

        icons[8] = tintImage(icons[8], FontSet.getSelectTint());
        icons[9] = tintImage(icons[9], FontSet.getSelectTint());
    }

    public static Image toGrayscale(Image src) {
        ensureInit();
        int colors[] = new int[src.getHeight() * src.getWidth()];
        int a, r, g, b;
        int y;

        src.getRGB(colors, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());

        for (int i = 0; i < colors.length; i++) {
            a = (colors[i] & 0xFF000000) >> 24;
            r = (colors[i] & 0x00FF0000) >> 16;
            g = (colors[i] & 0x0000FF00) >> 8;
            b = (colors[i] & 0x000000FF);

            // Luminosity conversion
            y = (r * 299 / 1000) + (g * 587 / 1000) + (b * 114 / 1000);
            colors[i] = (a << 24) + (y << 16) + (y << 8) + y;
        }

        return Image.createRGBImage(colors, src.getWidth(), src.getHeight(), true);
    }

    public static Image tintImage(Image src, int hue) {
        ensureInit();
        if (src == null) {
            return null;
        }

        int colors[] = new int[src.getHeight() * src.getWidth()];
        int a;

        if (hue < 0) {
            return toGrayscale(src);
        }
        src.getRGB(colors, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());

        for (int i = 0; i < colors.length; i++) {
            a = (colors[i] & 0xFF000000) >> 24;

            StringUtil.rgbToHsv(colors[i], false, rgbTemp);
            StringUtil.hsvToRgb(hue, rgbTemp[1], rgbTemp[2], rgbTemp);

            colors[i] = (a << 24) + (rgbTemp[0] << 16) + (rgbTemp[1] << 8) + rgbTemp[2];
        }

        return Image.createRGBImage(colors, src.getWidth(), src.getHeight(), true);
    }

    public static Image imageFor(String code) {
        ensureInit();
        AnimatedSmiley smiley = AnimatedSmiley.findByCode(code);
        if (smiley != null) {
            return smiley.getCurrentFrame();
        } else {
            if (emoticonMap.containsKey(code)) {
                return (Image) emoticonMap.get(code);
            } else {
                return null;
            }
        }
    }

	public static final int[] getRgbTemp() {
		ensureInit();
		return EmoticonCache.rgbTemp;
	}

	public static final void setRgbTemp(final int[] rgbTemp) {
		ensureInit();
		EmoticonCache.rgbTemp = rgbTemp;
	}

	public static final Image getSplashImage() {
		ensureInit();
		return EmoticonCache.splashImage;
	}

	public static final void setSplashImage(final Image splashImage) {
		ensureInit();
		EmoticonCache.splashImage = splashImage;
	}

	public static final boolean getSplashDirty() {
		ensureInit();
		return EmoticonCache.splashDirty;
	}

	public static final void setSplashDirty(final boolean splashDirty) {
		ensureInit();
		EmoticonCache.splashDirty = splashDirty;
	}

	public static final Image getLoadingImage() {
		ensureInit();
		return EmoticonCache.loadingImage;
	}

	public static final void setLoadingImage(final Image loadingImage) {
		ensureInit();
		EmoticonCache.loadingImage = loadingImage;
	}

	public static final Image getEmptyImage() {
		ensureInit();
		return EmoticonCache.emptyImage;
	}

	public static final void setEmptyImage(final Image emptyImage) {
		ensureInit();
		EmoticonCache.emptyImage = emptyImage;
	}

	public static final Image getCursorImage() {
		ensureInit();
		return EmoticonCache.cursorImage;
	}

	public static final void setCursorImage(final Image cursorImage) {
		ensureInit();
		EmoticonCache.cursorImage = cursorImage;
	}

	public static final Image getLogoImage() {
		ensureInit();
		return EmoticonCache.logoImage;
	}

	public static final void setLogoImage(final Image logoImage) {
		ensureInit();
		EmoticonCache.logoImage = logoImage;
	}

	public static final int getSelectedIcon() {
		ensureInit();
		return EmoticonCache.selectedIcon;
	}

	public static final void setSelectedIcon(final int selectedIcon) {
		ensureInit();
		EmoticonCache.selectedIcon = selectedIcon;
	}

	public static final Image getIconSheet() {
		ensureInit();
		return EmoticonCache.iconSheet;
	}

	public static final void setIconSheet(final Image iconSheet) {
		ensureInit();
		EmoticonCache.iconSheet = iconSheet;
	}

	public static final Image getEmoticonSheet() {
		ensureInit();
		return EmoticonCache.emoticonSheet;
	}

	public static final void setEmoticonSheet(final Image emoticonSheet) {
		ensureInit();
		EmoticonCache.emoticonSheet = emoticonSheet;
	}

	public static final Image[] getIcons() {
		ensureInit();
		return EmoticonCache.icons;
	}

	public static final void setIcons(final Image[] icons) {
		ensureInit();
		EmoticonCache.icons = icons;
	}

	public static final Image[] getMenuIcons() {
		ensureInit();
		return EmoticonCache.menuIcons;
	}

	public static final void setMenuIcons(final Image[] menuIcons) {
		ensureInit();
		EmoticonCache.menuIcons = menuIcons;
	}

	public static final Hashtable getEmoticonMap() {
		ensureInit();
		return EmoticonCache.emoticonMap;
	}

	public static final void setEmoticonMap(final Hashtable emoticonMap) {
		ensureInit();
		EmoticonCache.emoticonMap = emoticonMap;
	}

	public static final Image[] getEmoticons() {
		ensureInit();
		return EmoticonCache.emoticons;
	}

	public static final void setEmoticons(final Image[] emoticons) {
		ensureInit();
		EmoticonCache.emoticons = emoticons;
	}

	public static void initStatics() {
		rgbTemp = new int[3];
		selectedIcon = -1;
		icons = new Image[51];
		menuIcons = new Image[11];
		emoticonMap = new Hashtable();
		emoticons = new Image[35];
	}

    // Runs the deferred static initializer once; other threads wait until it is done.
    public static void ensureInit() {
        try {
            if (initState == 2) { return; }
            if (initThread == Thread.currentThread()) { return; }
            Class lock = ClassLoaderHelper.lookupClass("brkz.d.bh", -87, 3);
            synchronized(lock) {
                while(initState == 1) {
                    try {
                        lock.wait();
                    }
                    catch(InterruptedException e) { }
                }
                if (initState == 2) { return; }
                if (initState == 3) { throw new Exception(); }
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                initStatics();
            }
            catch(Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            if (initState == 3) {
                synchronized(lock) {
                    initThread = null;
                    lock.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized(lock) {
                initState = 2;
                lock.notifyAll();
            }
            ClassLoaderHelper.markInitialized(13, -87, 3);
            initThread = null;
        }
        catch(Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

	public static void resetStatics() {
		rgbTemp = null;
		splashImage = null;
		splashDirty = false;
		loadingImage = null;
		emptyImage = null;
		cursorImage = null;
		logoImage = null;
		selectedIcon = 0;
		iconSheet = null;
		emoticonSheet = null;
		icons = null;
		menuIcons = null;
		emoticonMap = null;
		emoticons = null;
		initState = 0;
		initThread = null;
	}

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
