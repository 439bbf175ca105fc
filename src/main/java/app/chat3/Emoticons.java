package app.chat3;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

public final class Emoticons {
    public static int[] tmpRgb;
    public static Image splash;
    public static boolean splashDirty;
    public static Image spare1;
    public static Image spare2;
    public static Image spare3;
    public static Image spare4;
    public static int lastEmoticon;
    public static Image iconSheet;
    public static Image emoSheet;
    public static Image[] icons;
    public static Image[] smallIcons;
    public static Hashtable emoticonMap;
    public static Image[] emoticonFrames;

    public static Image emoFrame(int index) {
        ensureInit();
        return cropTile(index, SceneCanvas.getEmoticonSize(), emoSheet, false);
    }

    public static Image iconFrame(int index) {
        ensureInit();
        return cropTile(index, SceneCanvas.getIconSize(), iconSheet, true);
    }

    public static void setSplashImage(Image image) {
        ensureInit();
        splash = image;
        if (splash == null) {
            System.gc();
        }
    }

    public static Image getSplashImage() {
        ensureInit();
        if (splash != null && !splashDirty) {
            return splash;
        }
        if (!AppState.hasGoCode()) {
            String cached = RecordCache.get("splash");
            if (cached != null && !cached.equals(" ")) {
                byte[] data = ByteCodec.decode(cached);
                splash = Image.createImage(data, 0, data.length);
            }
        }
        splashDirty = false;
        return splash;
    }

    public static void splitIcons() {
        ensureInit();
        try {
            int count = iconSheet.getWidth() / iconSheet.getHeight();
            for (int idx = 0; idx < count; ++idx) {
                icons[idx] = iconFrame(idx);
            }
            icons[33] = iconFrame(24);
            icons[34] = iconFrame(25);
            icons[31] = toGrayscale(icons[2]);
            icons[30] = toGrayscale(icons[1]);
            icons[32] = toGrayscale(icons[7]);
            for (int idx = 0; idx < smallIcons.length - 1; ++idx) {
                smallIcons[idx] = tintImage(icons[1], StageLoader.getSmallPalette()[idx]);
            }
            smallIcons[9] = iconFrame(3);
            smallIcons[10] = toGrayscale(icons[6]);
        } catch (Exception exception) {
        }
    }

    public static void applyIconFilters() {
        ensureInit();
        icons[0] = tintImage(icons[0], StageLoader.getIconPalette()[0]);
        icons[2] = tintImage(icons[2], StageLoader.getIconPalette()[1]);
        icons[29] = tintImage(icons[2], StageLoader.getIconPalette()[2]);
        icons[4] = tintImage(icons[4], StageLoader.getIconPalette()[4]);
        icons[7] = tintImage(icons[7], StageLoader.getIconPalette()[5]);
        icons[6] = tintImage(icons[6], StageLoader.getIconPalette()[6]);
        icons[11] = tintImage(icons[11], StageLoader.getIconPalette()[7]);
        icons[5] = tintImage(icons[5], StageLoader.getIconPalette()[8]);
        icons[2] = tintImage(icons[2], StageLoader.getLabelPalette()[0]);
        icons[26] = tintImage(icons[2], StageLoader.getLabelPalette()[1]);
        icons[27] = tintImage(icons[2], StageLoader.getLabelPalette()[2]);
        icons[28] = tintImage(icons[2], StageLoader.getLabelPalette()[3]);
        icons[10] = tintImage(icons[10], StageLoader.getAccentColor());
        if (icons[10] != null) {
            emoticonMap.put("(E)", icons[10]);
        }
        icons[34] = tintImage(icons[34], StageLoader.getAccentColor());
        if (icons[34] != null) {
            emoticonMap.put("(\u0001)", icons[34]);
        }
        StringUtil.rgbToHsv(StageLoader.getHighlightColor(), true, tmpRgb);
        icons[0] = tintImage(icons[0], tmpRgb[0]);
        StringUtil.rgbToHsv(StageLoader.getShadowColor(), true, tmpRgb);
        icons[24] = tintImage(icons[0], tmpRgb[0]);
        StringUtil.rgbToHsv(StageLoader.getBorderColor(), true, tmpRgb);
        icons[25] = tintImage(icons[0], tmpRgb[0]);
        StringUtil.rgbToHsv(StageLoader.getTextColor(), true, tmpRgb);
        icons[12] = tintImage(icons[12], tmpRgb[0]);
        icons[8] = tintImage(icons[8], StageLoader.getEmoPalette());
        icons[9] = tintImage(icons[9], StageLoader.getEmoPalette());
    }

    public static Image cropTile(int index, int tileSize, Image source, boolean grayscale) {
        ensureInit();
        return Image.createImage(source, index * tileSize, 0, tileSize, tileSize, 0);
    }

    public static Image toGrayscale(Image source) {
        ensureInit();
        int[] pixels = new int[source.getHeight() * source.getWidth()];
        source.getRGB(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        for (int idx = 0; idx < pixels.length; ++idx) {
            int alpha = (pixels[idx] & -16777216) >> 24;
            int red = (pixels[idx] & 16711680) >> 16;
            int green = (pixels[idx] & 65280) >> 8;
            int blue = pixels[idx] & 255;
            // luma weights summing to 1000 so the result stays within 0..255
            int gray = red * 299 / 1000 + green * 587 / 1000 + blue * 114 / 1000;
            pixels[idx] = (alpha << 24) + (gray << 16) + (gray << 8) + gray;
        }
        return Image.createRGBImage(pixels, source.getWidth(), source.getHeight(), true);
    }

    public static Image tintImage(Image source, int hue) {
        ensureInit();
        if (source == null) {
            return null;
        }
        int[] pixels = new int[source.getHeight() * source.getWidth()];
        if (hue < 0) {
            return toGrayscale(source);
        }
        source.getRGB(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        for (int idx = 0; idx < pixels.length; ++idx) {
            int alpha = (pixels[idx] & -16777216) >> 24;
            StringUtil.rgbToHsv(pixels[idx], false, tmpRgb);
            StringUtil.hsvToRgb(hue, tmpRgb[1], tmpRgb[2], tmpRgb);
            pixels[idx] = (alpha << 24) + (tmpRgb[0] << 16) + (tmpRgb[1] << 8) + tmpRgb[2];
        }
        return Image.createRGBImage(pixels, source.getWidth(), source.getHeight(), true);
    }

    public static void mapEmoticons() {
        ensureInit();
        for (int index = 0; index < emoticonFrames.length; ++index) {
            emoticonFrames[index] = emoFrame(index);
        }
        Image[] cryingFrames = new Image[]{emoticonFrames[7], emoticonFrames[8], emoticonFrames[9], emoticonFrames[7], emoticonFrames[8], emoticonFrames[9], emoticonFrames[7], emoticonFrames[8]};
        new EmoticonAnimation(":'(", cryingFrames);
        Image[] brokenHeartFrames = new Image[]{emoticonFrames[19], emoticonFrames[19], emoticonFrames[20], emoticonFrames[20], emoticonFrames[21], emoticonFrames[21], emoticonFrames[21], emoticonFrames[21]};
        new EmoticonAnimation("(B)", brokenHeartFrames);
        Image[] kissFrames = new Image[]{emoticonFrames[23], emoticonFrames[23], emoticonFrames[24], emoticonFrames[24], emoticonFrames[23], emoticonFrames[23], emoticonFrames[24], emoticonFrames[24]};
        new EmoticonAnimation("(X)", kissFrames);
        emoticonMap.put(":-)", emoticonFrames[27]);
        emoticonMap.put(":-(", emoticonFrames[6]);
        emoticonMap.put(":-P", emoticonFrames[29]);
        emoticonMap.put(":-D", emoticonFrames[18]);
        emoticonMap.put(";-)", emoticonFrames[31]);
        emoticonMap.put(":-e", emoticonFrames[1]);
        emoticonMap.put("}:>", emoticonFrames[14]);
        emoticonMap.put("8-)", emoticonFrames[5]);
        emoticonMap.put(":-|", emoticonFrames[15]);
        emoticonMap.put(":-O", emoticonFrames[28]);
        emoticonMap.put(":-S", emoticonFrames[4]);
        emoticonMap.put("(A)", emoticonFrames[0]);
        emoticonMap.put(":-$", emoticonFrames[2]);
        emoticonMap.put(":-Z", emoticonFrames[26]);
        emoticonMap.put("(C)", emoticonFrames[3]);
        emoticonMap.put("(F)", emoticonFrames[16]);
        emoticonMap.put("(G)", emoticonFrames[17]);
        emoticonMap.put("(H)", emoticonFrames[19]);
        emoticonMap.put("(W)", emoticonFrames[30]);
        emoticonMap.put("(M)", emoticonFrames[25]);
        emoticonMap.put("(!)", emoticonFrames[32]);
        emoticonMap.put("(i)", emoticonFrames[33]);
        emoticonMap.put("(*)", smallIcons[8]);
        emoticonMap.put(":-}", emoticonFrames[22]);
        emoticonMap.put("^_^", emoticonFrames[11]);
        emoticonMap.put(":o(", emoticonFrames[12]);
        emoticonMap.put("+o(", emoticonFrames[12]);
        emoticonMap.put("8-|", emoticonFrames[13]);
        emoticonMap.put(":-/", emoticonFrames[34]);
        emoticonMap.put(":-\\", emoticonFrames[34]);
        emoticonMap.put("<o)", emoticonFrames[10]);
    }

    public static Image getEmoticon(String key) {
        ensureInit();
        EmoticonAnimation anim = EmoticonAnimation.find(key);
        if (anim != null) {
            return anim.currentImage();
        }
        if (emoticonMap.containsKey(key)) {
            return (Image) emoticonMap.get(key);
        }
        return null;
    }

    public static final int[] getTmpRgb() {
        ensureInit();
        return tmpRgb;
    }

    public static final void setTmpRgb(int[] tmpRgb) {
        ensureInit();
        Emoticons.tmpRgb = tmpRgb;
    }

    public static final Image getSplash() {
        ensureInit();
        return splash;
    }

    public static final void setSplash(Image splash) {
        ensureInit();
        Emoticons.splash = splash;
    }

    public static final boolean isSplashDirty() {
        ensureInit();
        return splashDirty;
    }

    public static final void setSplashDirty(boolean splashDirty) {
        ensureInit();
        Emoticons.splashDirty = splashDirty;
    }

    public static final Image getSpare1() {
        ensureInit();
        return spare1;
    }

    public static final void setSpare1(Image spare1) {
        ensureInit();
        Emoticons.spare1 = spare1;
    }

    public static final Image getSpare2() {
        ensureInit();
        return spare2;
    }

    public static final void setSpare2(Image spare2) {
        ensureInit();
        Emoticons.spare2 = spare2;
    }

    public static final Image getSpare3() {
        ensureInit();
        return spare3;
    }

    public static final void setSpare3(Image spare3) {
        ensureInit();
        Emoticons.spare3 = spare3;
    }

    public static final Image getSpare4() {
        ensureInit();
        return spare4;
    }

    public static final void setSpare4(Image spare4) {
        ensureInit();
        Emoticons.spare4 = spare4;
    }

    public static final int getLastEmoticon() {
        ensureInit();
        return lastEmoticon;
    }

    public static final void setLastEmoticon(int lastEmoticon) {
        ensureInit();
        Emoticons.lastEmoticon = lastEmoticon;
    }

    public static final Image getIconSheet() {
        ensureInit();
        return iconSheet;
    }

    public static final void setIconSheet(Image iconSheet) {
        ensureInit();
        Emoticons.iconSheet = iconSheet;
    }

    public static final Image getEmoSheet() {
        ensureInit();
        return emoSheet;
    }

    public static final void setEmoSheet(Image emoSheet) {
        ensureInit();
        Emoticons.emoSheet = emoSheet;
    }

    public static final Image[] getIcons() {
        ensureInit();
        return icons;
    }

    public static final void setIcons(Image[] icons) {
        ensureInit();
        Emoticons.icons = icons;
    }

    public static final Image[] getSmallIcons() {
        ensureInit();
        return smallIcons;
    }

    public static final void setSmallIcons(Image[] smallIcons) {
        ensureInit();
        Emoticons.smallIcons = smallIcons;
    }

    public static final Hashtable getEmoticonMap() {
        ensureInit();
        return emoticonMap;
    }

    public static final void setEmoticonMap(Hashtable emoticonMap) {
        ensureInit();
        Emoticons.emoticonMap = emoticonMap;
    }

    public static final Image[] getEmoticonFrames() {
        ensureInit();
        return emoticonFrames;
    }

    public static final void setEmoticonFrames(Image[] emoticonFrames) {
        ensureInit();
        Emoticons.emoticonFrames = emoticonFrames;
    }

    public Emoticons() {
        ensureInit();
    }

    public static void initStatics() {
        tmpRgb = new int[3];
        lastEmoticon = -1;
        icons = new Image[51];
        smallIcons = new Image[11];
        emoticonMap = new Hashtable();
        emoticonFrames = new Image[35];
    }

    public static void loadSheets() {
        ensureInit();
        String cached = RecordCache.get("ICO");
        if (cached != null && !cached.equals(" ")) {
            byte[] data = ByteCodec.decode(cached);
            iconSheet = Image.createImage(data, 0, data.length);
        }
        SceneCanvas.setIconSize(iconSheet.getHeight());
        Emoticons.splitIcons();
        iconSheet = null;
        cached = RecordCache.get("EMO");
        if (cached != null && !cached.equals(" ")) {
            byte[] data = ByteCodec.decode(cached);
            emoSheet = Image.createImage(data, 0, data.length);
        }
        SceneCanvas.setEmoticonSize(emoSheet.getHeight());
        mapEmoticons();
        emoSheet = null;
        System.gc();
    }
    public static Thread initThread;
    public static int initState;

    // Runs initStatics once; state 1 = running, 2 = done, 3 = failed
    public static void ensureInit() {
        try {
            if (initState == 2) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                return;
            }
            Class monitor = ClassLoaderHelper.lookupClass("brkz.e.bh", -87, 4);
            synchronized (monitor) {
                while (initState == 1) {
                    try {
                        monitor.wait();
                    }
                    catch (InterruptedException ex) {}
                }
                if (initState == 2) {
                    return;
                }
                if (initState == 3) {
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                Emoticons.initStatics();
            }
            catch (Exception ex2) {
                initState = 3;
                ex2.printStackTrace();
            }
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
            ClassLoaderHelper.markInitialized(13, -87, 4);
            initThread = null;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void releaseStatics() {
        Emoticons.tmpRgb = null;
        Emoticons.splash = null;
        Emoticons.splashDirty = false;
        Emoticons.spare1 = null;
        Emoticons.spare2 = null;
        Emoticons.spare3 = null;
        Emoticons.spare4 = null;
        Emoticons.lastEmoticon = 0;
        Emoticons.iconSheet = null;
        Emoticons.emoSheet = null;
        Emoticons.icons = null;
        Emoticons.smallIcons = null;
        Emoticons.emoticonMap = null;
        Emoticons.emoticonFrames = null;
        Emoticons.initState = 0;
        Emoticons.initThread = null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
