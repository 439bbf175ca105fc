/*
 * Holds the screen layout numbers and fonts as shared static state, and fills them from one of two
 * sources. start picks the source by loadMode: mode 2 decodes four sprite sheets and a layout
 * string from AppConfig, and any other mode parses configData. Both paths cut a '|'-separated
 * string into tokens and read them in a fixed order through readToken, which is a cursor over
 * tokens and position. After filling the fields, each path reloads BitmapSet, refreshes every
 * Cleanup and ListItem entry, sets the Screen mode, calls ListBase.refreshAll and then drops the
 * tokens. Every public entry first runs initClass, which performs staticInit once, and cleanup
 * returns everything to zero so the next access initializes again.
 */
package app.chat;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

/**
 * All members are static, so every caller shares one set of layout values and fonts.
 */
public final class GameConfig {
    /**
     * Source text for loadConfig. It must split into exactly 61 '|'-separated tokens, or
     * loadConfig replaces it with its built-in string; staticInit starts it empty.
     */
    public static String configData;
    /**
     * loadConfig sets this to 1 and loadResources sets it to 2. start only tests for 2, so a
     * caller sets 2 before start to request the resource path.
     */
    public static int loadMode;
    public static int[] iconHues;
    public static int[] starHues;
    /**
     * Index of the next token readToken will parse; each load path resets it to 0 before splitting
     * its string.
     */
    private static int position;
    /**
     * Token array being read. It is null outside a load, and then readToken returns 0 without
     * moving position.
     */
    private static String[] tokens;
    /**
     * Copied into shadeHues by the resource path; the config path takes shadeHues from tokens 10
     * to 13 instead.
     */
    public static int[] defaultShadeHues;
    public static int awayColor;
    public static int menuY;
    public static int menuWidth;
    public static int menuHeight;
    public static int accentColor;
    public static int titleY;
    public static int scoreX;
    public static int scoreY;
    public static int timerX;
    public static int timerY;
    public static int bonusX;
    public static int bonusY;
    public static int gridX;
    public static int gridY;
    public static Font smallFont;
    public static Font plainFont;
    public static Font boldFont;
    public static Font titleFont;
    public static Font largeBoldFont;
    /**
     * Four entries allocated in staticInit. Both load paths overwrite them in place, so anyone
     * holding this array sees the new values.
     */
    public static int[] shadeHues;
    public static int emoticonHue;
    public static int hudY;
    public static Font infoFont;
    public static int hudHeight;
    public static Font labelFont;
    public static int hudWidth;
    public static Font textFont;
    public static int borderColor;
    public static int selectionColor;
    public static int fillColor;
    public static int buttonHeight;
    public static int iconX;
    public static int textColor;
    public static int buttonTextColor;
    public static int outlineColor;
    public static int pageX;
    public static int pageY;
    public static int pageWidth;
    public static int pageHeight;
    public static int marginX;
    public static int marginY;
    public static int onlineColor;
    public static int offlineColor;
    public static int spacingX;
    public static int spacingY;
    public static int requestColor;
    public static int cellHeight;
    /**
     * No token of its own: the config path copies marginX into it and the resource path assigns a
     * fixed color.
     */
    public static int highlightColor;
    public static int lineSpacing;
    public static Font captionFont;
    public static Font subtitleFont;
    public static Font headingFont;
    public static Font bodyFont;
    public static Font footerFont;
    public static Font hintFont;
    public static Font valueFont;
    public static Font legendFont;
    public static int initState;
    /**
     * Thread currently running staticInit; it lets that thread's own calls to initClass return
     * instead of waiting on itself.
     */
    public static Thread initThread;
    /**
     * Instances carry no state; constructing one only makes sure the statics are initialized.
     */
    public GameConfig() {
        initClass();
    }

    // Reads the next '|'-separated token as a base-36 number.
    public static int readToken() {
        initClass();
        // No token array means no load is in progress, so every read yields 0.
        if (null == tokens) {
            return 0;
        }
        // With radix 36, a token "z" gives 35 and "10" gives 36. A token that isn't base-36 throws
        // NumberFormatException, and reading past the end throws ArrayIndexOutOfBoundsException;
        // in both cases position has already moved on.
        return Integer.parseInt(tokens[position++], 36);
    }

    public static void start() {
        initClass();
        // Clears StringUtil's edge cache before any new layout values are loaded.
        StringUtil.resetEdgeCache();
        // Only the exact value 2 selects the resource path; 0, 1 or any other value parses the
        // config string.
        if (2 == loadMode) {
            loadResources();
        } else {
            loadConfig();
        }
    }

    private static void loadConfig() {
        // Marks the config path as active before parsing, so a later start with the mode unchanged
        // parses configData again.
        loadMode = 1;
        position = 0;
        tokens = StringUtil.splitByChar(configData, '|');
        // A string that doesn't give exactly 61 tokens is replaced by the built-in layout, and
        // parsing restarts from the top. That built-in string has 61 '|'-separated fields, so the
        // second pass gets past this check.
        if (null == tokens || 61 != tokens.length) {
            configData =
                    "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
            loadConfig();
            return;
        }
        int i;
        // The first ten tokens are consumed without being stored. The count matters because every
        // later field is read purely by position.
        for (i = 0; i < 10; i++) {
            readToken();
        }
        // Tokens 10 to 13 become shadeHues[0] to shadeHues[3].
        for (i = 0; i < 4; i++) {
            shadeHues[i] = readToken();
        }
        emoticonHue = readToken();
        hudY = readToken();
        hudHeight = readToken();
        gridX = readToken();
        accentColor = readToken();
        titleY = readToken();
        scoreX = readToken();
        scoreY = readToken();
        timerX = readToken();
        timerY = readToken();
        bonusX = readToken();
        bonusY = readToken();
        hudWidth = readToken();
        // Two tokens are skipped here, and one each before pageY and marginY. Removing any skip
        // shifts every field after it.
        readToken();
        readToken();
        borderColor = readToken();
        selectionColor = readToken();
        fillColor = readToken();
        buttonHeight = readToken();
        gridY = readToken();
        iconX = readToken();
        textColor = readToken();
        buttonTextColor = readToken();
        outlineColor = readToken();
        pageX = readToken();
        readToken();
        pageY = readToken();
        pageWidth = readToken();
        pageHeight = readToken();
        marginX = readToken();
        readToken();
        marginY = readToken();
        onlineColor = readToken();
        offlineColor = readToken();
        awayColor = readToken();
        menuY = readToken();
        menuWidth = readToken();
        menuHeight = readToken();
        spacingX = readToken();
        spacingY = readToken();
        requestColor = readToken();
        cellHeight = readToken();
        // Takes marginX as just read, so this must stay after the marginX assignment.
        highlightColor = marginX;
        // lineSpacing is the 57th token read; the last four of the 61 are never consumed.
        lineSpacing = readToken();
        // The first Labels color entry receives pageHeight, replacing the white the resource path
        // writes there.
        Labels.getColourValues()[0] = pageHeight;
        // With all fields set, dependents are rebuilt in order: bitmaps, then each Cleanup and
        // ListItem, then user mode 0 and all lists. Either list may be null, and then it is
        // skipped.
        BitmapSet.reload();
        if (null != Twogo.getFriendGroups()) {
            for (i = 0; i < Twogo.getFriendGroups().size(); i++) {
                Cleanup.get(i).refresh();
            }
        }
        if (null != Labels.getFriendList()) {
            for (i = 0; i < Labels.getFriendList().size(); i++) {
                ListItem.get(i).refresh();
            }
        }
        Screen.setMode(0);
        ListBase.refreshAll();
        // Dropping the tokens makes later readToken calls return 0 until the next load.
        tokens = null;
    }

    private static void loadFallback() {
        // Puts back the built-in layout and parses it, which also switches loadMode to 1. The
        // resource path calls this when its own data is unusable.
        configData =
                "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
        loadConfig();
    }

    private static void loadResources() {
        // The mode is marked 2 up front; if this path later falls back, loadConfig changes it to
        // 1.
        loadMode = 2;
        // The first color entry starts at white and shadeHues start at the defaults. Tokens later
        // overwrite the colors, and a fallback overwrites both.
        Labels.getColourValues()[0] = 0xffffff;
        int i;
        for (i = 0; i < 4; i++) {
            shadeHues[i] = defaultShadeHues[i];
        }
        // Each sprite sheet is stored in AppConfig as encoded text under its own key. It is
        // decoded to bytes and turned into an Image before the next sheet is read, and the byte
        // reference is dropped between sheets. Undecodable image data makes Image.createImage
        // throw, and nothing here catches it.
        byte[] data = Base64Codec.decode(AppConfig.get("SPT"));
        BitmapSet.setSheetTop(Image.createImage(data, 0, data.length));
        data = null;
        data = Base64Codec.decode(AppConfig.get("SPC"));
        BitmapSet.setSheetCenter(Image.createImage(data, 0, data.length));
        data = null;
        data = Base64Codec.decode(AppConfig.get("SPS"));
        BitmapSet.setSheetSide(Image.createImage(data, 0, data.length));
        data = null;
        data = Base64Codec.decode(AppConfig.get("SPB"));
        BitmapSet.setSheetBottom(Image.createImage(data, 0, data.length));
        data = null;
        String config = AppConfig.get("SPX");
        position = 0;
        tokens = StringUtil.splitByChar(config, '|');
        // The layout string must split into exactly 35 tokens. Otherwise the whole layout comes
        // from the built-in config string, though the four sheets set above stay in place.
        if (null == tokens || 35 != tokens.length) {
            loadFallback();
            return;
        }
        // Unlike the config path, nothing is skipped: the first 25 tokens go straight into these
        // fields in order. The accent and away colours and the title, score, timer, bonus, grid and
        // menu positions keep whatever values they already had.
        emoticonHue = readToken();
        hudY = readToken();
        hudHeight = readToken();
        hudWidth = readToken();
        borderColor = readToken();
        selectionColor = readToken();
        fillColor = readToken();
        buttonHeight = readToken();
        iconX = readToken();
        textColor = readToken();
        buttonTextColor = readToken();
        outlineColor = readToken();
        pageX = readToken();
        pageY = readToken();
        pageWidth = readToken();
        pageHeight = readToken();
        marginX = readToken();
        marginY = readToken();
        onlineColor = readToken();
        offlineColor = readToken();
        spacingX = readToken();
        spacingY = readToken();
        requestColor = readToken();
        cellHeight = readToken();
        // A fixed color replaces the marginX copy that the config path uses.
        highlightColor = 11119017;
        lineSpacing = readToken();

        // Every remaining read goes to the Labels colors, one token per entry, so that array's
        // length decides how many further tokens are consumed.
        for (i = 0; i < Labels.getColourValues().length; i++) {
            Labels.getColourValues()[i] = readToken();
        }

        // Dependents are refreshed as in loadConfig, but before the SPO value is checked.
        BitmapSet.reload();
        if (null != Twogo.getFriendGroups()) {
            for (i = 0; i < Twogo.getFriendGroups().size(); i++) {
                Cleanup.get(i).refresh();
            }
        }

        if (null != Labels.getFriendList()) {
            for (i = 0; i < Labels.getFriendList().size(); i++) {
                ListItem.get(i).refresh();
            }
        }

        String org = AppConfig.get("SPO");
        // Without an SPO value the path falls back to the built-in config, which sets every field
        // again and refreshes all dependents a second time.
        if (null == org) {
            loadFallback();
            return;
        }

        // SPO must be a decimal integer, or parseInt throws. It becomes the Screen mode, where
        // the config path always uses 0.
        Screen.setMode(Integer.parseInt(org));
        ListBase.refreshAll();
        tokens = null;
    }

    /**
     * Every accessor calls initClass first, so fields are initialized before being read or
     * written. Array getters return the field itself, so writes through a returned array change
     * the shared state.
     */
    public static final String getConfigData() {
        initClass();
        return configData;
    }

    public static final void setConfigData(String value) {
        initClass();
        configData = value;
    }

    public static final int getLoadMode() {
        initClass();
        return loadMode;
    }

    /**
     * Setting 2 here before start is what selects the resource path.
     */
    public static final void setLoadMode(int value) {
        initClass();
        loadMode = value;
    }

    public static final int[] getIconHues() {
        initClass();
        return iconHues;
    }

    public static final void setIconHues(int[] value) {
        initClass();
        iconHues = value;
    }

    public static final int[] getStarHues() {
        initClass();
        return starHues;
    }

    public static final void setStarHues(int[] value) {
        initClass();
        starHues = value;
    }

    public static final int getPosition() {
        initClass();
        return position;
    }

    /**
     * Changing position moves the readToken cursor; a load in progress reads from wherever it
     * points.
     */
    public static final void setPosition(int value) {
        initClass();
        position = value;
    }

    public static final String[] getTokens() {
        initClass();
        return tokens;
    }

    /**
     * A non-null array set here makes readToken parse its entries outside any load.
     */
    public static final void setTokens(String[] value) {
        initClass();
        tokens = value;
    }

    public static final int[] getDefaultShadeHues() {
        initClass();
        return defaultShadeHues;
    }

    /**
     * Takes effect the next time the resource path copies the defaults into shadeHues.
     */
    public static final void setDefaultShadeHues(int[] value) {
        initClass();
        defaultShadeHues = value;
    }

    public static final int getAwayColor() {
        initClass();
        return awayColor;
    }

    public static final void setAwayColor(int value) {
        initClass();
        awayColor = value;
    }

    public static final int getMenuY() {
        initClass();
        return menuY;
    }

    public static final void setMenuY(int value) {
        initClass();
        menuY = value;
    }

    public static final int getMenuWidth() {
        initClass();
        return menuWidth;
    }

    public static final void setMenuWidth(int value) {
        initClass();
        menuWidth = value;
    }

    public static final int getMenuHeight() {
        initClass();
        return menuHeight;
    }

    public static final void setMenuHeight(int value) {
        initClass();
        menuHeight = value;
    }

    public static final int getAccentColor() {
        initClass();
        return accentColor;
    }

    public static final void setAccentColor(int value) {
        initClass();
        accentColor = value;
    }

    public static final int getTitleY() {
        initClass();
        return titleY;
    }

    public static final void setTitleY(int value) {
        initClass();
        titleY = value;
    }

    public static final int getScoreX() {
        initClass();
        return scoreX;
    }

    public static final void setScoreX(int value) {
        initClass();
        scoreX = value;
    }

    public static final int getScoreY() {
        initClass();
        return scoreY;
    }

    public static final void setScoreY(int value) {
        initClass();
        scoreY = value;
    }

    public static final int getTimerX() {
        initClass();
        return timerX;
    }

    public static final void setTimerX(int value) {
        initClass();
        timerX = value;
    }

    public static final int getTimerY() {
        initClass();
        return timerY;
    }

    public static final void setTimerY(int value) {
        initClass();
        timerY = value;
    }

    public static final int getBonusX() {
        initClass();
        return bonusX;
    }

    public static final void setBonusX(int value) {
        initClass();
        bonusX = value;
    }

    public static final int getBonusY() {
        initClass();
        return bonusY;
    }

    public static final void setBonusY(int value) {
        initClass();
        bonusY = value;
    }

    public static final int getGridX() {
        initClass();
        return gridX;
    }

    public static final void setGridX(int value) {
        initClass();
        gridX = value;
    }

    public static final int getGridY() {
        initClass();
        return gridY;
    }

    public static final void setGridY(int value) {
        initClass();
        gridY = value;
    }

    public static final Font getSmallFont() {
        initClass();
        return smallFont;
    }

    public static final void setSmallFont(Font value) {
        initClass();
        smallFont = value;
    }

    public static final Font getPlainFont() {
        initClass();
        return plainFont;
    }

    public static final void setPlainFont(Font value) {
        initClass();
        plainFont = value;
    }

    public static final Font getBoldFont() {
        initClass();
        return boldFont;
    }

    public static final void setBoldFont(Font value) {
        initClass();
        boldFont = value;
    }

    public static final Font getTitleFont() {
        initClass();
        return titleFont;
    }

    public static final void setTitleFont(Font value) {
        initClass();
        titleFont = value;
    }

    public static final Font getLargeBoldFont() {
        initClass();
        return largeBoldFont;
    }

    public static final void setLargeBoldFont(Font value) {
        initClass();
        largeBoldFont = value;
    }

    public static final int[] getShadeHues() {
        initClass();
        return shadeHues;
    }

    /**
     * Both load paths write four entries into whatever array shadeHues holds at that moment.
     */
    public static final void setShadeHues(int[] value) {
        initClass();
        shadeHues = value;
    }

    public static final int getEmoticonHue() {
        initClass();
        return emoticonHue;
    }

    public static final void setEmoticonHue(int value) {
        initClass();
        emoticonHue = value;
    }

    public static final int getHudY() {
        initClass();
        return hudY;
    }

    public static final void setHudY(int value) {
        initClass();
        hudY = value;
    }

    public static final Font getInfoFont() {
        initClass();
        return infoFont;
    }

    public static final void setInfoFont(Font value) {
        initClass();
        infoFont = value;
    }

    public static final int getHudHeight() {
        initClass();
        return hudHeight;
    }

    public static final void setHudHeight(int value) {
        initClass();
        hudHeight = value;
    }

    public static final Font getLabelFont() {
        initClass();
        return labelFont;
    }

    public static final void setLabelFont(Font value) {
        initClass();
        labelFont = value;
    }

    public static final int getHudWidth() {
        initClass();
        return hudWidth;
    }

    public static final void setHudWidth(int value) {
        initClass();
        hudWidth = value;
    }

    public static final Font getTextFont() {
        initClass();
        return textFont;
    }

    /**
     * textFont starts as the same object as plainFont; replacing either field doesn't change the
     * other.
     */
    public static final void setTextFont(Font value) {
        initClass();
        textFont = value;
    }

    public static final int getBorderColor() {
        initClass();
        return borderColor;
    }

    public static final void setBorderColor(int value) {
        initClass();
        borderColor = value;
    }

    public static final int getSelectionColor() {
        initClass();
        return selectionColor;
    }

    public static final void setSelectionColor(int value) {
        initClass();
        selectionColor = value;
    }

    public static final int getFillColor() {
        initClass();
        return fillColor;
    }

    public static final void setFillColor(int value) {
        initClass();
        fillColor = value;
    }

    public static final int getButtonHeight() {
        initClass();
        return buttonHeight;
    }

    public static final void setButtonHeight(int value) {
        initClass();
        buttonHeight = value;
    }

    public static final int getIconX() {
        initClass();
        return iconX;
    }

    public static final void setIconX(int value) {
        initClass();
        iconX = value;
    }

    public static final int getTextColor() {
        initClass();
        return textColor;
    }

    public static final void setTextColor(int value) {
        initClass();
        textColor = value;
    }

    public static final int getButtonTextColor() {
        initClass();
        return buttonTextColor;
    }

    public static final void setButtonTextColor(int value) {
        initClass();
        buttonTextColor = value;
    }

    public static final int getOutlineColor() {
        initClass();
        return outlineColor;
    }

    public static final void setOutlineColor(int value) {
        initClass();
        outlineColor = value;
    }

    public static final int getPageX() {
        initClass();
        return pageX;
    }

    public static final void setPageX(int value) {
        initClass();
        pageX = value;
    }

    public static final int getPageY() {
        initClass();
        return pageY;
    }

    public static final void setPageY(int value) {
        initClass();
        pageY = value;
    }

    public static final int getPageWidth() {
        initClass();
        return pageWidth;
    }

    public static final void setPageWidth(int value) {
        initClass();
        pageWidth = value;
    }

    public static final int getPageHeight() {
        initClass();
        return pageHeight;
    }

    public static final void setPageHeight(int value) {
        initClass();
        pageHeight = value;
    }

    public static final int getMarginX() {
        initClass();
        return marginX;
    }

    public static final void setMarginX(int value) {
        initClass();
        marginX = value;
    }

    public static final int getMarginY() {
        initClass();
        return marginY;
    }

    public static final void setMarginY(int value) {
        initClass();
        marginY = value;
    }

    public static final int getOnlineColor() {
        initClass();
        return onlineColor;
    }

    public static final void setOnlineColor(int value) {
        initClass();
        onlineColor = value;
    }

    public static final int getOfflineColor() {
        initClass();
        return offlineColor;
    }

    public static final void setOfflineColor(int value) {
        initClass();
        offlineColor = value;
    }

    public static final int getSpacingX() {
        initClass();
        return spacingX;
    }

    public static final void setSpacingX(int value) {
        initClass();
        spacingX = value;
    }

    public static final int getSpacingY() {
        initClass();
        return spacingY;
    }

    public static final void setSpacingY(int value) {
        initClass();
        spacingY = value;
    }

    public static final int getRequestColor() {
        initClass();
        return requestColor;
    }

    public static final void setRequestColor(int value) {
        initClass();
        requestColor = value;
    }

    public static final int getCellHeight() {
        initClass();
        return cellHeight;
    }

    public static final void setCellHeight(int value) {
        initClass();
        cellHeight = value;
    }

    public static final int getHighlightColor() {
        initClass();
        return highlightColor;
    }

    /**
     * A value set here lasts only until the next load, which always overwrites highlightColor.
     */
    public static final void setHighlightColor(int value) {
        initClass();
        highlightColor = value;
    }

    public static final int getLineSpacing() {
        initClass();
        return lineSpacing;
    }

    public static final void setLineSpacing(int value) {
        initClass();
        lineSpacing = value;
    }

    public static final Font getCaptionFont() {
        initClass();
        return captionFont;
    }

    public static final void setCaptionFont(Font value) {
        initClass();
        captionFont = value;
    }

    public static final Font getSubtitleFont() {
        initClass();
        return subtitleFont;
    }

    public static final void setSubtitleFont(Font value) {
        initClass();
        subtitleFont = value;
    }

    public static final Font getHeadingFont() {
        initClass();
        return headingFont;
    }

    public static final void setHeadingFont(Font value) {
        initClass();
        headingFont = value;
    }

    public static final Font getBodyFont() {
        initClass();
        return bodyFont;
    }

    public static final void setBodyFont(Font value) {
        initClass();
        bodyFont = value;
    }

    public static final Font getFooterFont() {
        initClass();
        return footerFont;
    }

    public static final void setFooterFont(Font value) {
        initClass();
        footerFont = value;
    }

    public static final Font getHintFont() {
        initClass();
        return hintFont;
    }

    public static final void setHintFont(Font value) {
        initClass();
        hintFont = value;
    }

    public static final Font getValueFont() {
        initClass();
        return valueFont;
    }

    public static final void setValueFont(Font value) {
        initClass();
        valueFont = value;
    }

    public static final Font getLegendFont() {
        initClass();
        return legendFont;
    }

    public static final void setLegendFont(Font value) {
        initClass();
        legendFont = value;
    }

    public static void staticInit() {
        // Fonts use the MIDP constants: face 0 is system; style 0 is plain, 1 bold, 2 italic and 4
        // underlined; size 0 is medium, 8 small and 16 large.
        configData = "";
        iconHues =
                new int[]{0x5460, 0x3390, 0x7530, 0, 0, 0x6a40, 0x60e0, 0x2bc0, 0x4c2c};
        starHues = new int[]{
            0x8b10, 0x6c34, 0x71ac, 0x2134, 0x2c24,
            0x5780, 0x4a38, 0x1388, 0x1838,
            0x1838, 0
        };
        defaultShadeHues = new int[]{0x3390, 0x3390, 0x5208, 0x4c2c};
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        largeBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // Stays all zeros until a load path fills it.
        shadeHues = new int[4];
        infoFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Shares the plainFont object rather than creating another font.
        textFont = plainFont;
        captionFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        subtitleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        headingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
        bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        footerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        hintFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        valueFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
        legendFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    }

    // Lazy class initialisation: 0 = not started, 1 = running, 2 = done, 3 = failed.
    // Other threads wait on the class object until the running one finishes.
    public static void initClass() {
        try {
            // Fast path: once initialization is done, no lock is taken.
            if (initState == 2) {
                return;
            }
            // Calls made on the initializing thread, including any from inside staticInit, return
            // at once and see the fields as far as they are set.
            if (initThread == Thread.currentThread()) {
                return;
            }
            Class lock = ClassLoaderHelper.lookupClass("brkz.b.bp", -87, 1);
            synchronized (lock) {
                // Waits for another thread's run to end; interrupts are ignored and the wait
                // resumes.
                while (initState == 1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {}
                }
                if (initState == 2) {
                    return;
                }
                // A failed earlier run is not retried. This Exception is caught below and rethrown
                // unchecked.
                if (initState == 3) {
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                // An Exception from staticInit marks the run as failed, and the exception is
                // printed.
                staticInit();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // On failure the owner is cleared and waiters are woken, so they see state 3 and throw
            // too.
            if (initState == 3) {
                synchronized (lock) {
                    initThread = null;
                    lock.notifyAll();
                }
                throw new RuntimeException();
            }
            // Success is published under the lock so that waiting threads wake and return.
            synchronized (lock) {
                initState = 2;
                lock.notifyAll();
            }
            ClassLoaderHelper.markInitialized(15, -87, 1);
            initThread = null;
        } catch (Throwable thrown) {
            // Anything thrown, including the failure signals above, leaves through rethrow without
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    public static void cleanup() {
        // Returns every static to its default, including initState 0, so the next access runs
        // staticInit again and rebuilds fonts and arrays. Layout values stay zero until another
        // load.
        configData = null;
        loadMode = 0;
        iconHues = null;
        starHues = null;
        position = 0;
        tokens = null;
        defaultShadeHues = null;
        awayColor = 0;
        menuY = 0;
        menuWidth = 0;
        menuHeight = 0;
        accentColor = 0;
        titleY = 0;
        scoreX = 0;
        scoreY = 0;
        timerX = 0;
        timerY = 0;
        bonusX = 0;
        bonusY = 0;
        gridX = 0;
        gridY = 0;
        smallFont = null;
        plainFont = null;
        boldFont = null;
        titleFont = null;
        largeBoldFont = null;
        shadeHues = null;
        emoticonHue = 0;
        hudY = 0;
        infoFont = null;
        hudHeight = 0;
        labelFont = null;
        hudWidth = 0;
        textFont = null;
        borderColor = 0;
        selectionColor = 0;
        fillColor = 0;
        buttonHeight = 0;
        iconX = 0;
        textColor = 0;
        buttonTextColor = 0;
        outlineColor = 0;
        pageX = 0;
        pageY = 0;
        pageWidth = 0;
        pageHeight = 0;
        marginX = 0;
        marginY = 0;
        onlineColor = 0;
        offlineColor = 0;
        spacingX = 0;
        spacingY = 0;
        requestColor = 0;
        cellHeight = 0;
        highlightColor = 0;
        lineSpacing = 0;
        captionFont = null;
        subtitleFont = null;
        headingFont = null;
        bodyFont = null;
        footerFont = null;
        hintFont = null;
        valueFont = null;
        legendFont = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked and any throwable, checked or not, passes through
        // without being declared. The RuntimeException return type lets callers write "throw
        // rethrow(x)" so the compiler sees the path end.
        throw (T) thrown;
    }
}
