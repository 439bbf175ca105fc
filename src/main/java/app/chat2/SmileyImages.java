package app.chat2;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

/**
 * Holds the splash, icon and smiley images
 */
public final class SmileyImages
{
    public static int[]  colorTemp;

    public static Image  splashImage;

    public static boolean splashDirty;

    public static Image  spareImageA;

    public static Image  spareImageB;

    public static Image  spareImageC;

    public static Image  spareImageD;

    public static int    smileyIndex;

    public static Image  iconSheet;

    public static Image  emoteSheet;

    public static Image[]  icons;

    public static Image[]  starImages;

    public static Hashtable  smileyMap;

    public static Image[]  smileys;

    public SmileyImages()
    {
        initClass();
    }

    /**
     * Sets the Splash image; passing null releases it
     */
    public static void setSplashImage(Image SplashImage)
    {
        initClass();
        SmileyImages.splashImage = SplashImage;
        if (SmileyImages.splashImage == null)
        {
            // force a GC here to clean up
            // possibly large unused image
            System.gc();
        }
    }

    /**
     * Returns the appropriate Splash image
     */
    public static Image getSplashImage()
    {
        initClass();
        // return the cached image unless it is dirty
        if(splashImage != null && !splashDirty)
        {
            return splashImage;
        }

        // otherwise, load it from config or retain the current
        if(!AppSettings.isGoCodeChanged())
        {
            String imageString = RecordStoreCache.getValue("splash");
            if(imageString != null && !imageString.equals(" "))
            {
                byte[] base64Image = Codec.toBytes(imageString);
                SmileyImages.splashImage = Image.createImage(base64Image, 0, base64Image.length);
            }
        }
        splashDirty = false;
        return SmileyImages.splashImage;
    }

    /**
     * Loads the icon images and creates the smiley, animated smiley, and star
     * maps
     */
    public static void loadSheets()
    {
        initClass();
        // first, load the skin image, retrieve its size and slice it up
        String imageString = RecordStoreCache.getValue("ICO");
        if(imageString != null && !imageString.equals(" "))
        {
            // we have skins loaded, draw 'em
            byte[] base64Image = Codec.toBytes(imageString);
            iconSheet = Image.createImage(base64Image, 0, base64Image.length);
        }

        // load the icons from the sheet
        MainCanvas.setIconSize(SmileyImages.iconSheet.getHeight());
        SmileyImages.loadIcons();

        // toss out the large image for mem and time constraints
        SmileyImages.iconSheet = null;

        // do the smiley images
        imageString = RecordStoreCache.getValue("EMO");
        if(imageString != null && !imageString.equals(" "))
        {
            // we have skins loaded, draw 'em
            byte[] base64Image = Codec.toBytes(imageString);
            emoteSheet = Image.createImage(base64Image, 0, base64Image.length);
        }

        // store the size
        MainCanvas.setEmoteSize(SmileyImages.emoteSheet.getHeight());

        // setup the smiley map
        SmileyImages.buildSmileyMap();

        // toss out the large image for mem
        SmileyImages.emoteSheet = null;

        // Have the GC take it back
        System.gc();
    }

    /**
     * Builds the lists of smileys for this form
     */
    public static void buildSmileyMap()
    {
        initClass();
        // load the smiley frames from the sheet
        for (int x = 0; x < SmileyImages.smileys.length; x++)
        {
            SmileyImages.smileys[x] = SmileyImages.loadEmoteFrame(x);
        }

        // create the animated emotes
        Image[] smile = {SmileyImages.smileys[7], SmileyImages.smileys[8], SmileyImages.smileys[9],
            SmileyImages.smileys[7], SmileyImages.smileys[8], SmileyImages.smileys[9],
            SmileyImages.smileys[7], SmileyImages.smileys[8],};
        new AnimatedSmiley(":'(", smile);

        Image[] hugs = {SmileyImages.smileys[19], SmileyImages.smileys[19], SmileyImages.smileys[20],
            SmileyImages.smileys[20], SmileyImages.smileys[21], SmileyImages.smileys[21],
            SmileyImages.smileys[21], SmileyImages.smileys[21],};
        new AnimatedSmiley("(B)", hugs);

        Image[] bat = {SmileyImages.smileys[23], SmileyImages.smileys[23], SmileyImages.smileys[24],
            SmileyImages.smileys[24], SmileyImages.smileys[23], SmileyImages.smileys[23],
            SmileyImages.smileys[24], SmileyImages.smileys[24],};
        new AnimatedSmiley("(X)", bat);

        // add the keys to the map
        SmileyImages.smileyMap.put(":-)", SmileyImages.smileys[27]);
        SmileyImages.smileyMap.put(":-(", SmileyImages.smileys[6]);
        SmileyImages.smileyMap.put(":-P", SmileyImages.smileys[29]);
        SmileyImages.smileyMap.put(":-D", SmileyImages.smileys[18]);
        SmileyImages.smileyMap.put(";-)", SmileyImages.smileys[31]);

        SmileyImages.smileyMap.put(":-e", SmileyImages.smileys[1]);
        SmileyImages.smileyMap.put("}:>", SmileyImages.smileys[14]);
        SmileyImages.smileyMap.put("8-)", SmileyImages.smileys[5]);
        SmileyImages.smileyMap.put(":-|", SmileyImages.smileys[15]);
        SmileyImages.smileyMap.put(":-O", SmileyImages.smileys[28]);
        SmileyImages.smileyMap.put(":-S", SmileyImages.smileys[4]);
        SmileyImages.smileyMap.put("(A)", SmileyImages.smileys[0]);
        SmileyImages.smileyMap.put(":-$", SmileyImages.smileys[2]);
        SmileyImages.smileyMap.put(":-Z", SmileyImages.smileys[26]);
        SmileyImages.smileyMap.put("(C)", SmileyImages.smileys[3]);
        SmileyImages.smileyMap.put("(F)", SmileyImages.smileys[16]);
        SmileyImages.smileyMap.put("(G)", SmileyImages.smileys[17]);
        SmileyImages.smileyMap.put("(H)", SmileyImages.smileys[19]);
        SmileyImages.smileyMap.put("(W)", SmileyImages.smileys[30]);

        SmileyImages.smileyMap.put("(M)", SmileyImages.smileys[25]);
        SmileyImages.smileyMap.put("(!)", SmileyImages.smileys[32]);
        SmileyImages.smileyMap.put("(i)", SmileyImages.smileys[33]);
        SmileyImages.smileyMap.put("(*)", SmileyImages.starImages[8]);

        SmileyImages.smileyMap.put(":-}",
            SmileyImages.smileys[22]);
        SmileyImages.smileyMap.put("^_^", SmileyImages.smileys[11]);

        SmileyImages.smileyMap.put(":o(", SmileyImages.smileys[12]);
        SmileyImages.smileyMap.put("+o(", SmileyImages.smileys[12]);
        SmileyImages.smileyMap.put("8-|", SmileyImages.smileys[13]);
        SmileyImages.smileyMap.put(":-/", SmileyImages.smileys[34]);
        SmileyImages.smileyMap.put(":-\\", SmileyImages.smileys[34]);
        SmileyImages.smileyMap.put("<o)", SmileyImages.smileys[10]);
    }

    /**
     * Loads the specified frame from the sheet
     */
    public static Image loadEmoteFrame(int index)
    {
        initClass();
        return SmileyImages.cropFrame(index, MainCanvas.getEmoteSize(), SmileyImages.emoteSheet,
            false);
    }

    /**
     * Loads the specified frame from the current skin sheet
     */
    public static Image loadIconFrame(int index)
    {
        initClass();
        return SmileyImages.cropFrame(index, MainCanvas.getIconSize(),
            SmileyImages.iconSheet, true);
    }

    /**
     * Cuts the square frame at the given index out of a sheet image
     */
    public static Image cropFrame(int index, int size, Image source, boolean trim)
    {
        initClass();

        // copy the frame's region into an image of the proper size
        return Image.createImage(source, (index * size), 0, size, size, 0);
    }

    /**
     * Loads all of the icons from the sheet into an image array
     */
    public static void loadIcons()
    {
        initClass();
        // setup variables
        try
        {
            int count = SmileyImages.iconSheet.getWidth()
                / SmileyImages.iconSheet.getHeight();

            // pull icons from the sheet
            for (int x = 0; x < count; x++)
            {
                SmileyImages.icons[x] = SmileyImages.loadIconFrame(x);
            }

            // special cases for icons
            SmileyImages.icons[33] = SmileyImages.loadIconFrame(24);
            SmileyImages.icons[34] = SmileyImages.loadIconFrame(25);

            // DO the grayscales
            SmileyImages.icons[31] = SmileyImages.toGrayscale(SmileyImages.icons[2]);
            SmileyImages.icons[30] = SmileyImages.toGrayscale(SmileyImages.icons[1]);
            SmileyImages.icons[32] = SmileyImages.toGrayscale(SmileyImages.icons[7]);

            // setup Go Star tints
            for (int l = 0; l < SmileyImages.starImages.length - 1; l++)
            {
                SmileyImages.starImages[l] = SmileyImages.tintImage(
                    SmileyImages.icons[1], StageLoader.getStarTints()[l]);
            }

            SmileyImages.starImages[9] = SmileyImages.loadIconFrame(3);
            SmileyImages.starImages[10] = SmileyImages.toGrayscale(SmileyImages.icons[6]);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Tints the appropriate icons with the configured colors
     */
    public static void applyIconTints()
    {
        initClass();
        // do the icon tints
        SmileyImages.icons[0] = SmileyImages.tintImage(
            SmileyImages.icons[0], StageLoader.getIconTints()[0]);
        SmileyImages.icons[2] = SmileyImages.tintImage(
            SmileyImages.icons[2], StageLoader.getIconTints()[1]);
        SmileyImages.icons[29] = SmileyImages.tintImage(
            SmileyImages.icons[2], StageLoader.getIconTints()[2]);
        SmileyImages.icons[4] = SmileyImages
            .tintImage(SmileyImages.icons[4],
                StageLoader.getIconTints()[4]);
        SmileyImages.icons[7] = SmileyImages.tintImage(
            SmileyImages.icons[7], StageLoader.getIconTints()[5]);
        SmileyImages.icons[6] = SmileyImages
            .tintImage(SmileyImages.icons[6],
                StageLoader.getIconTints()[6]);
        SmileyImages.icons[11] = SmileyImages
            .tintImage(SmileyImages.icons[11],
                StageLoader.getIconTints()[7]);
        SmileyImages.icons[5] = SmileyImages
            .tintImage(SmileyImages.icons[5],
                StageLoader.getIconTints()[8]);

        SmileyImages.icons[2] = SmileyImages
            .tintImage(SmileyImages.icons[2],
                StageLoader.getChatIconTints()[0]);
        SmileyImages.icons[26] = SmileyImages
            .tintImage(SmileyImages.icons[2],
                StageLoader.getChatIconTints()[1]);
        SmileyImages.icons[27] = SmileyImages.tintImage(
            SmileyImages.icons[2], StageLoader.getChatIconTints()[2]);
        SmileyImages.icons[28] = SmileyImages
            .tintImage(SmileyImages.icons[2],
                StageLoader.getChatIconTints()[3]);

        // tinted icons that are also used as smileys
        SmileyImages.icons[10] = SmileyImages
            .tintImage(SmileyImages.icons[10], StageLoader.getEmoteTint());
        if(SmileyImages.icons[10] != null)
        {
            SmileyImages.smileyMap.put("(E)",
                SmileyImages.icons[10]);
        }

        SmileyImages.icons[34] = SmileyImages.tintImage(
            SmileyImages.icons[34], StageLoader.getEmoteTint());
        if(SmileyImages.icons[34] != null)
        {
            SmileyImages.smileyMap.put("(\u0001)",
                SmileyImages.icons[34]);
        }

        // convert each tint color to HSV and tint with its hue
        StringUtil.rgbToHsv(StageLoader.getOnlineTint(), true, SmileyImages.colorTemp);
        SmileyImages.icons[0] = SmileyImages.tintImage(
            SmileyImages.icons[0], SmileyImages.colorTemp[0]);

        StringUtil.rgbToHsv(StageLoader.getOfflineTint(), true, SmileyImages.colorTemp);
        SmileyImages.icons[24] = SmileyImages.tintImage(
            SmileyImages.icons[0], SmileyImages.colorTemp[0]);

        StringUtil.rgbToHsv(StageLoader.getAwayTint(), true, SmileyImages.colorTemp);
        SmileyImages.icons[25] = SmileyImages.tintImage(
            SmileyImages.icons[0], SmileyImages.colorTemp[0]);

        StringUtil.rgbToHsv(StageLoader.getRequestTint(), true, SmileyImages.colorTemp);
        SmileyImages.icons[12] = SmileyImages.tintImage(
            SmileyImages.icons[12], SmileyImages.colorTemp[0]);

        SmileyImages.icons[8] = SmileyImages.tintImage(SmileyImages.icons[8], StageLoader.getCameraX());
        SmileyImages.icons[9] = SmileyImages.tintImage(
            SmileyImages.icons[9], StageLoader.getCameraX());
    }

    /**
     * Takes the incoming image and converts all of its colors to grayscale,
     * leaving the alpha channel intact
     *
     * @param source The source image to make grayscale
     * @return The grayscaled version of the source image
     */
    public static Image toGrayscale(Image source)
    {
        initClass();
        // do the colors
        int len = source.getHeight() * source.getWidth();
        int[] argb = new int[len];
        source.getRGB(argb, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        // iterate over the colorz, changin them to grayz
        for (int x = 0; x < argb.length; x++)
        {
            // pull colors out
            int a = (argb[x] & 0xff000000) >> 24;
            int r = (argb[x] & 0x00ff0000) >> 16;
            int g = (argb[x] & 0x0000ff00) >> 8;
            int b = argb[x] & 0x000000ff;
            // convert color into a grayscale value
            int av = (((r * 299) / 1000) + ((g * 587) / 1000) + ((b * 114) / 1000));
            // put bytes back in argb
            argb[x] = (a << 24) + (av << 16) + (av << 8) + av;
        }
        return Image.createRGBImage(argb, source.getWidth(), source.getHeight(), true);
    }

    /**
     * Returns the supplied image with the hue of all pixels set to the
     * supplied hue
     *
     * @param source Source image to tint
     * @param tintColor Hue to tint the image with; negative gives grayscale
     * @return The tinted version of the source image
     */
    public static Image tintImage(Image source, int tintColor)
    {
        initClass();
        if(source == null)
        {
            return null;
        }
        // do the colors
        int len = source.getHeight() * source.getWidth();
        int[] argb = new int[len];
        if(tintColor < 0)
        {
            return SmileyImages.toGrayscale(source);
        }
        else
        {
            source.getRGB(argb, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
            // iterate over the colors, replacing their hue
            for (int x = 0; x < argb.length; x++)
            {
                // pull colors out
                int a = (argb[x] & 0xff000000) >> 24;
                StringUtil.rgbToHsv(argb[x], false, SmileyImages.colorTemp);
                StringUtil.hsvToRgb(tintColor, SmileyImages.colorTemp[1],
                    SmileyImages.colorTemp[2], SmileyImages.colorTemp);

                // put bytes back in argb
                argb[x] = (a << 24) + (SmileyImages.colorTemp[0] << 16)
                    + (SmileyImages.colorTemp[1] << 8) + SmileyImages.colorTemp[2];
            }
        }
        return Image.createRGBImage(argb, source.getWidth(), source.getHeight(), true);
    }

    /**
     * Finds a smiley in the smiley maps that matches the passed String
     */
    public static Image findSmiley(String text)
    {
        initClass();
        // first check the animated smiley map
        AnimatedSmiley smiley = AnimatedSmiley.findByCode(text);
        if(smiley != null)
        {
            return smiley.getFrame();
        }
        else if(smileyMap.containsKey(text))
        {
            return (Image) smileyMap.get(text);
        }
        else
        {
            return null;
        }
    }

    public static final int[] getColorTemp()
    {
        initClass();
        return colorTemp;
    }

    public static final void setColorTemp(final int[] arg)
    {
        initClass();
        SmileyImages.colorTemp = arg;
    }

    public static final Image getSplashField()
    {
        initClass();
        return splashImage;
    }

    public static final void setSplashField(final Image arg)
    {
        initClass();
        SmileyImages.splashImage = arg;
    }

    public static final boolean getSplashDirty()
    {
        initClass();
        return splashDirty;
    }

    public static final void setSplashDirty(final boolean arg)
    {
        initClass();
        SmileyImages.splashDirty = arg;
    }

    public static final Image getSpareImageA()
    {
        initClass();
        return spareImageA;
    }

    public static final void setSpareImageA(final Image arg)
    {
        initClass();
        SmileyImages.spareImageA = arg;
    }

    public static final Image getSpareImageB()
    {
        initClass();
        return spareImageB;
    }

    public static final void setSpareImageB(final Image arg)
    {
        initClass();
        SmileyImages.spareImageB = arg;
    }

    public static final Image getSpareImageC()
    {
        initClass();
        return spareImageC;
    }

    public static final void setSpareImageC(final Image arg)
    {
        initClass();
        SmileyImages.spareImageC = arg;
    }

    public static final Image getSpareImageD()
    {
        initClass();
        return spareImageD;
    }

    public static final void setSpareImageD(final Image arg)
    {
        initClass();
        SmileyImages.spareImageD = arg;
    }

    public static final int getSmileyIndex()
    {
        initClass();
        return smileyIndex;
    }

    public static final void setSmileyIndex(final int arg)
    {
        initClass();
        SmileyImages.smileyIndex = arg;
    }

    public static final Image getIconSheet()
    {
        initClass();
        return iconSheet;
    }

    public static final void setIconSheet(final Image arg)
    {
        initClass();
        SmileyImages.iconSheet = arg;
    }

    public static final Image getEmoteSheet()
    {
        initClass();
        return emoteSheet;
    }

    public static final void setEmoteSheet(final Image arg)
    {
        initClass();
        SmileyImages.emoteSheet = arg;
    }

    public static final Image[] getIcons()
    {
        initClass();
        return icons;
    }

    public static final void setIcons(final Image[] arg)
    {
        initClass();
        SmileyImages.icons = arg;
    }

    public static final Image[] getStarImages()
    {
        initClass();
        return starImages;
    }

    public static final void setStarImages(final Image[] arg)
    {
        initClass();
        SmileyImages.starImages = arg;
    }

    public static final Hashtable getSmileyMap()
    {
        initClass();
        return smileyMap;
    }

    public static final void setSmileyMap(final Hashtable arg)
    {
        initClass();
        SmileyImages.smileyMap = arg;
    }

    public static final Image[] getSmileyImages()
    {
        initClass();
        return smileys;
    }

    public static final void setSmileyImages(final Image[] arg)
    {
        initClass();
        SmileyImages.smileys = arg;
    }

    public static int   initState;

    public static Thread initThread;

    public static void initClass()
    {
        try{
        if (initState == 2)
        {
            return;
        }
        if (initThread == Thread.currentThread())
        {
            return;
        }
        Class class_ = ClassLoaderHelper.lookupClass("brkz.c.bh",
            -87, 2);
        synchronized (class_)
        {
            while (initState == 1)
                try
                {
                    class_.wait();
                }
                catch (InterruptedException interruptedexception)
                {
                }
            if (initState == 2)
            {
                return;
            }
            if (initState == 3)
            {
                throw new Exception();
            }
            initState = 1;
            initThread = Thread.currentThread();
        }
        try
        {
            clinit();
        }
        catch (Exception exception)
        {
            initState = 3;
            exception.printStackTrace();
            ;
        }
        if (initState == 3)
        {
            synchronized (class_)
            {
                initThread = null;
                class_.notifyAll();
            }
            throw new RuntimeException();
        }
        synchronized (class_)
        {
            initState = 2;
            class_.notifyAll();
        }
        ClassLoaderHelper.markInitialized(13, -87, 2);
        initThread = null;
        }catch(Throwable t){throw rethrow(t);}

    }

    public static void clinit()
    {
        SmileyImages.colorTemp = new int[3];
        SmileyImages.smileyIndex = -1;
        SmileyImages.icons = new Image[51];
        SmileyImages.starImages = new Image[11];
        SmileyImages.smileyMap = new Hashtable();
        SmileyImages.smileys = new Image[35];
    }

    public static void cleanup()
    {
        SmileyImages.colorTemp = null;
        SmileyImages.splashImage = null;
        SmileyImages.splashDirty = false;
        SmileyImages.spareImageA = null;
        SmileyImages.spareImageB = null;
        SmileyImages.spareImageC = null;
        SmileyImages.spareImageD = null;
        SmileyImages.smileyIndex = 0;
        SmileyImages.iconSheet = null;
        SmileyImages.emoteSheet = null;
        SmileyImages.icons = null;
        SmileyImages.starImages = null;
        SmileyImages.smileyMap = null;
        SmileyImages.smileys = null;
        initState = 0;
        initThread = null;
    }

    /**
     * Rethrows any throwable without wrapping it
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
