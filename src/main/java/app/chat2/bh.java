package app.chat2;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

/**
 * Holds the splash, icon and smiley images
 */
public final class bh
{
    public static int[]  colorTemp;

    public static Image  splashImage;

    public static boolean splashDirty;

    public static Image  spareImageA;

    public static Image  spareImageB;

    public static Image  spareImageC;

    public static Image  spareImageD;

    public static int    smileyIndex;

    public static Image  characterImage;

    public static Image  textImage;

    public static Image[]  events;

    public static Image[]  presenceIcons;

    public static Hashtable  smileyMap;

    public static Image[]  images;

    public bh()
    {
        initClass();
    }

    /**
     * Sets the Splash image; passing null releases it
     */
    public static void setSplashImage(Image SplashImage)
    {
        initClass();
        bh.splashImage = SplashImage;
        if (bh.splashImage == null)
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
            String imageString = AppConfig.getValue("splash");
            if(imageString != null && !imageString.equals(" "))
            {
                byte[] base64Image = StringUtil.toBytes(imageString);
                bh.splashImage = Image.createImage(base64Image, 0, base64Image.length);
            }
        }
        splashDirty = false;
        return bh.splashImage;
    }

    /**
     * Loads the icon images and creates the smiley, animated smiley, and star
     * maps
     */
    public static void loadSheets()
    {
        initClass();
        // first, load the skin image, retrieve its size and slice it up
        String imageString = AppConfig.getValue("ICO");
        if(imageString != null && !imageString.equals(" "))
        {
            // we have skins loaded, draw 'em
            byte[] base64Image = StringUtil.toBytes(imageString);
            characterImage = Image.createImage(base64Image, 0, base64Image.length);
        }

        // load the icons from the sheet
        MainCanvas.setIconSize(bh.characterImage.getHeight());
        bh.loadIcons();

        // toss out the large image for mem and time constraints
        bh.characterImage = null;

        // do the smiley images
        imageString = AppConfig.getValue("EMO");
        if(imageString != null && !imageString.equals(" "))
        {
            // we have skins loaded, draw 'em
            byte[] base64Image = StringUtil.toBytes(imageString);
            textImage = Image.createImage(base64Image, 0, base64Image.length);
        }

        // store the size
        MainCanvas.setEmoteSize(bh.textImage.getHeight());

        // setup the smiley map
        bh.buildSmileyMap();

        // toss out the large image for mem
        bh.textImage = null;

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
        for (int x = 0; x < bh.images.length; x++)
        {
            bh.images[x] = bh.loadEmoteFrame(x);
        }

        // create the animated emotes
        Image[] smile = {bh.images[7], bh.images[8], bh.images[9],
            bh.images[7], bh.images[8], bh.images[9],
            bh.images[7], bh.images[8],};
        new AnimatedSmiley(":'(", smile);

        Image[] hugs = {bh.images[19], bh.images[19], bh.images[20],
            bh.images[20], bh.images[21], bh.images[21],
            bh.images[21], bh.images[21],};
        new AnimatedSmiley("(B)", hugs);

        Image[] bat = {bh.images[23], bh.images[23], bh.images[24],
            bh.images[24], bh.images[23], bh.images[23],
            bh.images[24], bh.images[24],};
        new AnimatedSmiley("(X)", bat);

        // add the keys to the map
        bh.smileyMap.put(":-)", bh.images[27]);
        bh.smileyMap.put(":-(", bh.images[6]);
        bh.smileyMap.put(":-P", bh.images[29]);
        bh.smileyMap.put(":-D", bh.images[18]);
        bh.smileyMap.put(";-)", bh.images[31]);

        bh.smileyMap.put(":-e", bh.images[1]);
        bh.smileyMap.put("}:>", bh.images[14]);
        bh.smileyMap.put("8-)", bh.images[5]);
        bh.smileyMap.put(":-|", bh.images[15]);
        bh.smileyMap.put(":-O", bh.images[28]);
        bh.smileyMap.put(":-S", bh.images[4]);
        bh.smileyMap.put("(A)", bh.images[0]);
        bh.smileyMap.put(":-$", bh.images[2]);
        bh.smileyMap.put(":-Z", bh.images[26]);
        bh.smileyMap.put("(C)", bh.images[3]);
        bh.smileyMap.put("(F)", bh.images[16]);
        bh.smileyMap.put("(G)", bh.images[17]);
        bh.smileyMap.put("(H)", bh.images[19]);
        bh.smileyMap.put("(W)", bh.images[30]);

        bh.smileyMap.put("(M)", bh.images[25]);
        bh.smileyMap.put("(!)", bh.images[32]);
        bh.smileyMap.put("(i)", bh.images[33]);
        bh.smileyMap.put("(*)", bh.presenceIcons[8]);

        bh.smileyMap.put(":-}",
            bh.images[22]);
        bh.smileyMap.put("^_^", bh.images[11]);

        bh.smileyMap.put(":o(", bh.images[12]);
        bh.smileyMap.put("+o(", bh.images[12]);
        bh.smileyMap.put("8-|", bh.images[13]);
        bh.smileyMap.put(":-/", bh.images[34]);
        bh.smileyMap.put(":-\\", bh.images[34]);
        bh.smileyMap.put("<o)", bh.images[10]);
    }

    /**
     * Loads the specified frame from the sheet
     */
    public static Image loadEmoteFrame(int index)
    {
        initClass();
        return bh.cropFrame(index, MainCanvas.getEmoteSize(), bh.textImage,
            false);
    }

    /**
     * Loads the specified frame from the current skin sheet
     */
    public static Image loadIconFrame(int index)
    {
        initClass();
        return bh.cropFrame(index, MainCanvas.getIconSize(),
            bh.characterImage, true);
    }

    /**
     * Cuts the square frame at the given index out of a sheet image
     */
    public static Image cropFrame(int index, int size, Image source, boolean trim)
    {
        initClass();
        int[] argb = new int[size * size];
        Image newImage = null;

        // copy the frame's region into an image of the proper size
        newImage = Image.createImage(source, (index * size), 0, size, size, 0);
        return newImage;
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
            int count = bh.characterImage.getWidth()
                / bh.characterImage.getHeight();

            // pull icons from the sheet
            for (int x = 0; x < count; x++)
            {
                bh.events[x] = bh.loadIconFrame(x);
            }

            // special cases for events
            bh.events[33] = bh.loadIconFrame(24);
            bh.events[34] = bh.loadIconFrame(25);

            // DO the grayscales
            bh.events[31] = bh.toGrayscale(bh.events[2]);
            bh.events[30] = bh.toGrayscale(bh.events[1]);
            bh.events[32] = bh.toGrayscale(bh.events[7]);

            // setup Go Star tints
            for (int l = 0; l < bh.presenceIcons.length - 1; l++)
            {
                bh.presenceIcons[l] = bh.tintImage(
                    bh.events[1], StageLoader.getStarTints()[l]);
            }

            bh.presenceIcons[9] = bh.loadIconFrame(3);
            bh.presenceIcons[10] = bh.toGrayscale(bh.events[6]);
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
        bh.events[0] = bh.tintImage(
            bh.events[0], StageLoader.getIconTints()[0]);
        bh.events[2] = bh.tintImage(
            bh.events[2], StageLoader.getIconTints()[1]);
        bh.events[29] = bh.tintImage(
            bh.events[2], StageLoader.getIconTints()[2]);
        bh.events[4] = bh
            .tintImage(bh.events[4],
                StageLoader.getIconTints()[4]);
        bh.events[7] = bh.tintImage(
            bh.events[7], StageLoader.getIconTints()[5]);
        bh.events[6] = bh
            .tintImage(bh.events[6],
                StageLoader.getIconTints()[6]);
        bh.events[11] = bh
            .tintImage(bh.events[11],
                StageLoader.getIconTints()[7]);
        bh.events[5] = bh
            .tintImage(bh.events[5],
                StageLoader.getIconTints()[8]);

        bh.events[2] = bh
            .tintImage(bh.events[2],
                StageLoader.getIconTintsB()[0]);
        bh.events[26] = bh
            .tintImage(bh.events[2],
                StageLoader.getIconTintsB()[1]);
        bh.events[27] = bh.tintImage(
            bh.events[2], StageLoader.getIconTintsB()[2]);
        bh.events[28] = bh
            .tintImage(bh.events[2],
                StageLoader.getIconTintsB()[3]);

        // tinted icons that are also used as smileys
        bh.events[10] = bh
            .tintImage(bh.events[10], StageLoader.getEmoteTint());
        if(bh.events[10] != null)
        {
            bh.smileyMap.put("(E)",
                bh.events[10]);
        }

        bh.events[34] = bh.tintImage(
            bh.events[34], StageLoader.getEmoteTint());
        if(bh.events[34] != null)
        {
            bh.smileyMap.put("(\u0001)",
                bh.events[34]);
        }

        // convert each tint color to HSV and tint with its hue
        ColorUtil.rgbToHsv(StageLoader.getTintA(), true, bh.colorTemp);
        bh.events[0] = bh.tintImage(
            bh.events[0], bh.colorTemp[0]);

        ColorUtil.rgbToHsv(StageLoader.getTintB(), true, bh.colorTemp);
        bh.events[24] = bh.tintImage(
            bh.events[0], bh.colorTemp[0]);

        ColorUtil.rgbToHsv(StageLoader.getTintC(), true, bh.colorTemp);
        bh.events[25] = bh.tintImage(
            bh.events[0], bh.colorTemp[0]);

        ColorUtil.rgbToHsv(StageLoader.getTintD(), true, bh.colorTemp);
        bh.events[12] = bh.tintImage(
            bh.events[12], bh.colorTemp[0]);

        bh.events[8] = bh.tintImage(bh.events[8], StageLoader.getGreyTint());
        bh.events[9] = bh.tintImage(
            bh.events[9], StageLoader.getGreyTint());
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
            return bh.toGrayscale(source);
        }
        else
        {
            source.getRGB(argb, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
            // iterate over the colors, replacing their hue
            for (int x = 0; x < argb.length; x++)
            {
                // pull colors out
                int a = (argb[x] & 0xff000000) >> 24;
                ColorUtil.rgbToHsv(argb[x], false, bh.colorTemp);
                ColorUtil.hsvToRgb(tintColor, bh.colorTemp[1],
                    bh.colorTemp[2], bh.colorTemp);

                // put bytes back in argb
                argb[x] = (a << 24) + (bh.colorTemp[0] << 16)
                    + (bh.colorTemp[1] << 8) + bh.colorTemp[2];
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
        bh.colorTemp = arg;
    }

    public static final Image getSplashField()
    {
        initClass();
        return splashImage;
    }

    public static final void setSplashField(final Image arg)
    {
        initClass();
        bh.splashImage = arg;
    }

    public static final boolean getSplashDirty()
    {
        initClass();
        return splashDirty;
    }

    public static final void setSplashDirty(final boolean arg)
    {
        initClass();
        bh.splashDirty = arg;
    }

    public static final Image getSpareImageA()
    {
        initClass();
        return spareImageA;
    }

    public static final void setSpareImageA(final Image arg)
    {
        initClass();
        bh.spareImageA = arg;
    }

    public static final Image getSpareImageB()
    {
        initClass();
        return spareImageB;
    }

    public static final void setSpareImageB(final Image arg)
    {
        initClass();
        bh.spareImageB = arg;
    }

    public static final Image getSpareImageC()
    {
        initClass();
        return spareImageC;
    }

    public static final void setSpareImageC(final Image arg)
    {
        initClass();
        bh.spareImageC = arg;
    }

    public static final Image getSpareImageD()
    {
        initClass();
        return spareImageD;
    }

    public static final void setSpareImageD(final Image arg)
    {
        initClass();
        bh.spareImageD = arg;
    }

    public static final int getSmileyIndex()
    {
        initClass();
        return smileyIndex;
    }

    public static final void setSmileyIndex(final int arg)
    {
        initClass();
        bh.smileyIndex = arg;
    }

    public static final Image getIconSheet()
    {
        initClass();
        return characterImage;
    }

    public static final void setIconSheet(final Image arg)
    {
        initClass();
        bh.characterImage = arg;
    }

    public static final Image getEmoteSheet()
    {
        initClass();
        return textImage;
    }

    public static final void setEmoteSheet(final Image arg)
    {
        initClass();
        bh.textImage = arg;
    }

    public static final Image[] getIcons()
    {
        initClass();
        return events;
    }

    public static final void setIcons(final Image[] arg)
    {
        initClass();
        bh.events = arg;
    }

    public static final Image[] getStarImages()
    {
        initClass();
        return presenceIcons;
    }

    public static final void setStarImages(final Image[] arg)
    {
        initClass();
        bh.presenceIcons = arg;
    }

    public static final Hashtable getSmileyMap()
    {
        initClass();
        return smileyMap;
    }

    public static final void setSmileyMap(final Hashtable arg)
    {
        initClass();
        bh.smileyMap = arg;
    }

    public static final Image[] getSmileyImages()
    {
        initClass();
        return images;
    }

    public static final void setSmileyImages(final Image[] arg)
    {
        initClass();
        bh.images = arg;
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
        bh.colorTemp = new int[3];
        bh.smileyIndex = -1;
        bh.events = new Image[51];
        bh.presenceIcons = new Image[11];
        bh.smileyMap = new Hashtable();
        bh.images = new Image[35];
    }

    public static void cleanup()
    {
        bh.colorTemp = null;
        bh.splashImage = null;
        bh.splashDirty = false;
        bh.spareImageA = null;
        bh.spareImageB = null;
        bh.spareImageC = null;
        bh.spareImageD = null;
        bh.smileyIndex = 0;
        bh.characterImage = null;
        bh.textImage = null;
        bh.events = null;
        bh.presenceIcons = null;
        bh.smileyMap = null;
        bh.images = null;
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
