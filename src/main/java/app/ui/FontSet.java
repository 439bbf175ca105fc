/*
 * Keeps shared fonts and a set of numeric colour and tint values in static fields, and fills the
 * numbers from one of two sources. loadAll picks the source from style. The main path splits
 * theme on '|' into exactly 61 base-36 tokens and reads them in a fixed order through
 * nextInt. The secondary path decodes four images plus a 35-token list from the SPT, SPC, SPS,
 * SPB, SPX and SPO configuration entries. Either path then pushes the new values to Labels,
 * EmoticonCache, the Twogo item lists and ListBase. Every accessor first runs ensureInit, and
 * cleanupStatics returns everything to the uninitialized state.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

/**
 * Shared fonts, colors and layout values. The values are parsed either from a
 * '|'-separated list of base-36 numbers or from the SP* configuration entries.
 */
public final class FontSet {

    /**
     * Instances carry no state of their own; constructing one only makes sure the static fonts and
     * default arrays exist before any field is used.
     */
    public FontSet() {
        ensureInit();
    }

    /**
     * The '|'-separated token list read by the main path. It starts as an empty string, which
     * always fails the 61-token check, so the first main parse ends up on the built-in list.
     */
    public static String theme;

    /**
     * Selects the parse path in loadAll: 2 means the secondary configuration entries, any other
     * value means theme. Each parse sets it again, so a failed secondary parse leaves it at
     * 1.
     */
    public static int style;

    /**
     * Created by initStatics and exposed through accessors; nothing in this class reads these two
     * arrays.
     */
    public static int[] iconTints;
    public static int[] menuTints;
    /**
     * Position of the next token nextInt will read. Each parse resets it to 0 before splitting.
     */
    private static int tokenIndex;
    /**
     * Set only for the duration of a parse and cleared at the end of one, so nextInt returns 0
     * between parses.
     */
    private static String[] tokens;

    /**
     * Four values copied into altIconTints when the secondary path runs, in place of the four tokens
     * the main path reads.
     */
    public static int[] defaultAltIconTints;
    public static int lives;
    public static int textColor;
    public static int jumpHeight;
    public static int gravity;
    public static int focusColor;
    public static int spawnDelay;
    public static int maxEnemies;
    public static int highlightColor;
    public static int bonusTime;
    public static int comboLimit;
    public static int hitPoints;
    public static int ammoCount;
    public static int reloadTime;
    public static int scoreBase;

    public static Font smallFont;
    public static Font plainFont;
    public static Font boldFont;
    public static Font largeFont;
    public static Font largeBoldFont;
    /**
     * Always four entries. Both parse paths write into this existing array instead of replacing
     * it, so callers holding the array see the new values.
     */
    public static int[] altIconTints;
    public static int emoticonTint;
    public static int selectTint;
    public static Font titleFont;
    public static int backgroundColor;
    public static Font captionFont;
    public static int rowCount;
    /**
     * Shares the plainFont instance rather than creating its own font.
     */
    public static Font fallbackFont;
    public static int copyrightColor;
    public static int borderColor;
    public static int scrollSpeed;
    public static int scrollLimit;
    public static int shakeAmount;
    public static int shakeTime;
    public static int flashTime;
    public static int fadeStep;
    public static int fadeTime;
    public static int pauseTime;
    public static int menuSpacing;
    public static int labelColor;
    public static int menuWidth;
    public static int iconSize;
    public static int disabledTextColor;
    public static int offlineColor;
    public static int panelX;
    public static int panelY;
    public static int accentColor;
    public static int titleBarColor;
    public static int backColor;
    public static int onlineColor;
    public static Font menuPlainFont;
    public static Font menuBoldFont;
    public static Font menuUnderlineFont;
    public static Font menuItalicFont;
    public static Font hudPlainFont;
    public static Font hudBoldFont;
    public static Font hudUnderlineFont;
    public static Font hudItalicFont;

    /** Reads the next base-36 encoded integer from the config token stream. */
    public static int nextInt() {
        // Without this, a call made before initialization or after cleanupStatics would index a
        // missing token array state.
        ensureInit();
        // Between parses tokens is null, so stray calls yield 0 instead of throwing.
        if (tokens == null) {
            return 0;
        }
        // Base 36 with an optional leading minus, for example "z" gives 35, "10" gives 36 and "-1"
        // gives -1. Reading past the end throws ArrayIndexOutOfBoundsException, and a token with
        // other characters throws NumberFormatException.
        return Integer.parseInt(tokens[tokenIndex++], 36);
    }

    /**
     * Re-reads every configurable value and re-themes the dependent UI objects. Callers switch
     * sources by calling setStyle first, since each parse overwrites style itself.
     */
    public static void loadAll() {
        ensureInit();
        // Runs before either parse path, so the StringUtil cache is reset even when parsing later
        // falls back.
        StringUtil.resetEdgeCache();
        if (style == 2) {
            parseSecondaryConfig();
        } else {
            parseMainConfig();
        }
    }

    /**
     * Reads the 61-token main list. The expected count is exact, and a list of any other length is
     * replaced with the built-in one and parsed again.
     */
    private static void parseMainConfig() {
        // Recorded before any reading, so later loadAll calls stay on this path even if a read
        // below throws.
        style = 1;
        tokenIndex = 0;
        // An empty or null theme yields a null or short token array, which the check below
        // sends to the built-in list.
        tokens = StringUtil.splitByChar(theme, '|');
        if (tokens == null || tokens.length != 61) {
            // Fall back to the built-in default list and parse it instead.
            theme = "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
            // Reparses with tokenIndex and tokens reset. This terminates only because the built-in
            // list passes the length check.
            parseMainConfig();
            return;
        }

        // The first ten values are not used.
        for (int i = 0; i < 10; i++) {
            // The return values are dropped, but each call still advances tokenIndex so that later
            // reads line up with their positions.
            nextInt();
        }

        // Tokens 10 to 13 fill the shared four-entry array in place.
        for (int i = 0; i < 4; i++) {
            altIconTints[i] = nextInt();
        }
        emoticonTint = nextInt();
        selectTint = nextInt();
        backgroundColor = nextInt();
        reloadTime = nextInt();
        focusColor = nextInt();
        spawnDelay = nextInt();
        maxEnemies = nextInt();
        highlightColor = nextInt();
        bonusTime = nextInt();
        comboLimit = nextInt();
        hitPoints = nextInt();
        ammoCount = nextInt();
        rowCount = nextInt();
        // Skipped positions are still consumed to keep the fixed order. In all 57 of the 61 tokens
        // are read, and the last four are left untouched.
        nextInt();
        nextInt();
        copyrightColor = nextInt();
        borderColor = nextInt();
        scrollSpeed = nextInt();
        scrollLimit = nextInt();
        scoreBase = nextInt();
        shakeAmount = nextInt();
        shakeTime = nextInt();
        flashTime = nextInt();
        fadeStep = nextInt();
        fadeTime = nextInt();
        nextInt();
        pauseTime = nextInt();
        menuSpacing = nextInt();
        labelColor = nextInt();
        menuWidth = nextInt();
        nextInt();
        iconSize = nextInt();
        disabledTextColor = nextInt();
        offlineColor = nextInt();
        lives = nextInt();
        textColor = nextInt();
        jumpHeight = nextInt();
        gravity = nextInt();
        panelX = nextInt();
        panelY = nextInt();
        accentColor = nextInt();
        titleBarColor = nextInt();
        // In this path the background value simply mirrors menuWidth. The secondary path uses a
        // fixed constant instead.
        backColor = menuWidth;
        onlineColor = nextInt();
        // Only the first label color changes here. The other entries keep whatever they held
        // before, for example values from an earlier secondary parse.
        Labels.getLabelColors()[0] = labelColor;
        // Runs after every numeric field is set, so tinting sees the new values.
        EmoticonCache.tintIcons();

        // Each list is optional. When one exists, every index from 0 up to its current size is
        // re-themed, and size() is re-read on every pass.
        if (Twogo.getOpenChats() != null) {
            int i = 0;
            while (i < Twogo.getOpenChats().size()) {
                Cleanup.getItem(i).applyTheme();
                i++;
            }
        }
        if (Twogo.getFriendRequestItems() != null) {
            int i = 0;
            while (i < Twogo.getFriendRequestItems().size()) {
                ContactItemBase.getContact(i).refreshTheme();
                i++;
            }
        }
        // The main path always resets UserInfo's style index to 0. The secondary path reads it from
        // SPO.
        UserInfo.setStyleIndex(0);
        ListBase.refreshAll();
        // Clearing tokens makes any later nextInt return 0 until the next parse.
        tokens = null;
    }

    /** Reinstalls the built-in default list and parses it again. */
    private static void resetConfig() {
        // The same built-in list that parseMainConfig falls back to, kept here for the secondary
        // path's failure cases. Calling this switches style to 1 and overwrites every value
        // the secondary path set.
        theme = "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
        parseMainConfig();
    }

    /**
     * Order matters: the fill values and images are installed first, and only then are SPX and SPO
     * checked. So images decoded here stay in EmoticonCache even when a bad SPX or a missing SPO
     * triggers the fall back to the main list.
     */
    private static void parseSecondaryConfig() {
        style = 2;
        // This write is temporary. The label color loop below rewrites entry 0, and on the
        // fallback path the main parse sets it to labelColor.
        Labels.getLabelColors()[0] = 16777215;
        // The secondary list carries no fill values, so the four defaults are copied in, entry by
        // entry.
        for (int i = 0; i < 4; i++) {
            altIconTints[i] = defaultAltIconTints[i];
        }

        // Image.createImage throws IllegalArgumentException when the bytes are not a decodable
        // image. Such a failure ends the method before style-dependent values are read, and no
        // fallback runs.
        byte[] sptBlob = Base64Codec.decodeBytes(RecordCache.getValue("SPT"));
        EmoticonCache.setLogoImage(Image.createImage(sptBlob, 0, sptBlob.length));
        sptBlob = null;

        byte[] spcBlob = Base64Codec.decodeBytes(RecordCache.getValue("SPC"));
        EmoticonCache.setCursorImage(Image.createImage(spcBlob, 0, spcBlob.length));
        spcBlob = null;

        byte[] spsBlob = Base64Codec.decodeBytes(RecordCache.getValue("SPS"));
        EmoticonCache.setLoadingImage(Image.createImage(spsBlob, 0, spsBlob.length));

        byte[] spbBlob = Base64Codec.decodeBytes(RecordCache.getValue("SPB"));
        EmoticonCache.setEmptyImage(Image.createImage(spbBlob, 0, spbBlob.length));
        spbBlob = null;

        // Unlike the images, a missing or malformed SPX does not throw here. A null result or a
        // wrong token count leads to resetConfig instead.
        String spx = RecordCache.getValue("SPX");
        tokenIndex = 0;
        tokens = StringUtil.splitByChar(spx, '|');
        // 35 tokens are 25 fixed fields followed by one value per label color entry, which leaves
        // ten tokens for that loop.
        if (tokens == null || tokens.length != 35) {
            resetConfig();
            return;
        }

        // Same target fields as the main path, but in a shorter order without the skipped slots or
        // the values it does not carry (lives, textColor, focusColor and others), which keep
        // their previous values.
        emoticonTint = nextInt();
        selectTint = nextInt();
        backgroundColor = nextInt();
        rowCount = nextInt();
        copyrightColor = nextInt();
        borderColor = nextInt();
        scrollSpeed = nextInt();
        scrollLimit = nextInt();
        shakeAmount = nextInt();
        shakeTime = nextInt();
        flashTime = nextInt();
        fadeStep = nextInt();
        fadeTime = nextInt();
        pauseTime = nextInt();
        menuSpacing = nextInt();
        labelColor = nextInt();
        menuWidth = nextInt();
        iconSize = nextInt();
        disabledTextColor = nextInt();
        offlineColor = nextInt();
        panelX = nextInt();
        panelY = nextInt();
        accentColor = nextInt();
        titleBarColor = nextInt();
        // A fixed value here, in contrast to the menuWidth copy made by the main path.
        backColor = 11119017;
        onlineColor = nextInt();

        // Overwrites every label color, including entry 0 set above, in array order.
        for (int i = 0; i < Labels.getLabelColors().length; i++) {
            Labels.getLabelColors()[i] = nextInt();
        }
        // Tinting runs after both the images and the new values are in place.
        EmoticonCache.tintIcons();

        // Same re-theme pass as the main path. If SPO turns out to be missing below, this pass
        // repeats inside resetConfig.
        if (Twogo.getOpenChats() != null) {
            for (int i = 0; i < Twogo.getOpenChats().size(); i++) {
                Cleanup.getItem(i).applyTheme();
            }
        }
        if (Twogo.getFriendRequestItems() != null) {
            for (int i = 0; i < Twogo.getFriendRequestItems().size(); i++) {
                ContactItemBase.getContact(i).refreshTheme();
            }
        }

        // Read after theming, so a missing SPO discards the applied secondary values by reparsing
        // the built-in main list.
        String rnd = RecordCache.getValue("SPO");
        if (rnd == null) {
            resetConfig();
            return;
        }
        // Parsed as decimal, not base 36 like the SPX tokens. A non-numeric value throws
        // NumberFormatException and leaves tokens set.
        UserInfo.setStyleIndex(Integer.parseInt(rnd));
        ListBase.refreshAll();
        // Done only on success; the fallback paths clear tokens inside parseMainConfig.
        tokens = null;
    }

    /**
     * Like every accessor below, this runs ensureInit before touching the field, so reading
     * through an accessor can trigger initialization, while direct reads of the public fields
     * cannot.
     */
    public static final String getTheme() {
        ensureInit();
        return theme;
    }

    public static final void setTheme(String value) {
        ensureInit();
        theme = value;
    }

    public static final int getStyle() {
        ensureInit();
        return style;
    }

    public static final void setStyle(int value) {
        ensureInit();
        style = value;
    }

    public static final int[] getIconTints() {
        ensureInit();
        return iconTints;
    }

    public static final void setIconTints(int[] value) {
        ensureInit();
        iconTints = value;
    }

    public static final int[] getMenuTints() {
        ensureInit();
        return menuTints;
    }

    public static final void setMenuTints(int[] value) {
        ensureInit();
        menuTints = value;
    }

    /**
     * Exposes the parse cursor. Changing it between nextInt calls moves the next token read.
     */
    public static final int getTokenIndex() {
        ensureInit();
        return tokenIndex;
    }

    public static final void setTokenIndex(int value) {
        ensureInit();
        tokenIndex = value;
    }

    /**
     * Returns the live array, which is non-null only while a parse is running.
     */
    public static final String[] getTokens() {
        ensureInit();
        return tokens;
    }

    public static final void setTokens(String[] value) {
        ensureInit();
        tokens = value;
    }

    public static final int[] getDefaultAltIconTints() {
        ensureInit();
        return defaultAltIconTints;
    }

    public static final void setDefaultAltIconTints(int[] value) {
        ensureInit();
        defaultAltIconTints = value;
    }

    public static final int getLives() {
        ensureInit();
        return lives;
    }

    public static final void setLives(int value) {
        ensureInit();
        lives = value;
    }

    public static final int getTextColor() {
        ensureInit();
        return textColor;
    }

    public static final void setTextColor(int value) {
        ensureInit();
        textColor = value;
    }

    public static final int getJumpHeight() {
        ensureInit();
        return jumpHeight;
    }

    public static final void setJumpHeight(int value) {
        ensureInit();
        jumpHeight = value;
    }

    public static final int getGravity() {
        ensureInit();
        return gravity;
    }

    public static final void setGravity(int value) {
        ensureInit();
        gravity = value;
    }

    public static final int getFocusColor() {
        ensureInit();
        return focusColor;
    }

    public static final void setFocusColor(int value) {
        ensureInit();
        focusColor = value;
    }

    public static final int getSpawnDelay() {
        ensureInit();
        return spawnDelay;
    }

    public static final void setSpawnDelay(int value) {
        ensureInit();
        spawnDelay = value;
    }

    public static final int getMaxEnemies() {
        ensureInit();
        return maxEnemies;
    }

    public static final void setMaxEnemies(int value) {
        ensureInit();
        maxEnemies = value;
    }

    public static final int getHighlightColor() {
        ensureInit();
        return highlightColor;
    }

    public static final void setHighlightColor(int value) {
        ensureInit();
        highlightColor = value;
    }

    public static final int getBonusTime() {
        ensureInit();
        return bonusTime;
    }

    public static final void setBonusTime(int value) {
        ensureInit();
        bonusTime = value;
    }

    public static final int getComboLimit() {
        ensureInit();
        return comboLimit;
    }

    public static final void setComboLimit(int value) {
        ensureInit();
        comboLimit = value;
    }

    public static final int getHitPoints() {
        ensureInit();
        return hitPoints;
    }

    public static final void setHitPoints(int value) {
        ensureInit();
        hitPoints = value;
    }

    public static final int getAmmoCount() {
        ensureInit();
        return ammoCount;
    }

    public static final void setAmmoCount(int value) {
        ensureInit();
        ammoCount = value;
    }

    public static final int getReloadTime() {
        ensureInit();
        return reloadTime;
    }

    public static final void setReloadTime(int value) {
        ensureInit();
        reloadTime = value;
    }

    public static final int getScoreBase() {
        ensureInit();
        return scoreBase;
    }

    public static final void setScoreBase(int value) {
        ensureInit();
        scoreBase = value;
    }

    public static final Font getSmallFont() {
        ensureInit();
        return smallFont;
    }

    public static final void setSmallFont(Font value) {
        ensureInit();
        smallFont = value;
    }

    public static final Font getPlainFont() {
        ensureInit();
        return plainFont;
    }

    public static final void setPlainFont(Font value) {
        ensureInit();
        plainFont = value;
    }

    public static final Font getBoldFont() {
        ensureInit();
        return boldFont;
    }

    public static final void setBoldFont(Font value) {
        ensureInit();
        boldFont = value;
    }

    public static final Font getLargeFont() {
        ensureInit();
        return largeFont;
    }

    public static final void setLargeFont(Font value) {
        ensureInit();
        largeFont = value;
    }

    public static final Font getLargeBoldFont() {
        ensureInit();
        return largeBoldFont;
    }

    public static final void setLargeBoldFont(Font value) {
        ensureInit();
        largeBoldFont = value;
    }

    /**
     * Returns the shared array itself, so writes through it change what every other holder sees.
     */
    public static final int[] getAltIconTints() {
        ensureInit();
        return altIconTints;
    }

    public static final void setAltIconTints(int[] value) {
        ensureInit();
        altIconTints = value;
    }

    public static final int getEmoticonTint() {
        ensureInit();
        return emoticonTint;
    }

    public static final void setEmoticonTint(int value) {
        ensureInit();
        emoticonTint = value;
    }

    public static final int getSelectTint() {
        ensureInit();
        return selectTint;
    }

    public static final void setSelectTint(int value) {
        ensureInit();
        selectTint = value;
    }

    public static final Font getTitleFont() {
        ensureInit();
        return titleFont;
    }

    public static final void setTitleFont(Font value) {
        ensureInit();
        titleFont = value;
    }

    public static final int getBackgroundColor() {
        ensureInit();
        return backgroundColor;
    }

    public static final void setBackgroundColor(int value) {
        ensureInit();
        backgroundColor = value;
    }

    public static final Font getCaptionFont() {
        ensureInit();
        return captionFont;
    }

    public static final void setCaptionFont(Font value) {
        ensureInit();
        captionFont = value;
    }

    public static final int getRowCount() {
        ensureInit();
        return rowCount;
    }

    public static final void setRowCount(int value) {
        ensureInit();
        rowCount = value;
    }

    public static final Font getFallbackFont() {
        ensureInit();
        return fallbackFont;
    }

    public static final void setFallbackFont(Font value) {
        ensureInit();
        fallbackFont = value;
    }

    public static final int getCopyrightColor() {
        ensureInit();
        return copyrightColor;
    }

    public static final void setCopyrightColor(int value) {
        ensureInit();
        copyrightColor = value;
    }

    public static final int getBorderColor() {
        ensureInit();
        return borderColor;
    }

    public static final void setBorderColor(int value) {
        ensureInit();
        borderColor = value;
    }

    public static final int getScrollSpeed() {
        ensureInit();
        return scrollSpeed;
    }

    public static final void setScrollSpeed(int value) {
        ensureInit();
        scrollSpeed = value;
    }

    public static final int getScrollLimit() {
        ensureInit();
        return scrollLimit;
    }

    public static final void setScrollLimit(int value) {
        ensureInit();
        scrollLimit = value;
    }

    public static final int getShakeAmount() {
        ensureInit();
        return shakeAmount;
    }

    public static final void setShakeAmount(int value) {
        ensureInit();
        shakeAmount = value;
    }

    public static final int getShakeTime() {
        ensureInit();
        return shakeTime;
    }

    public static final void setShakeTime(int value) {
        ensureInit();
        shakeTime = value;
    }

    public static final int getFlashTime() {
        ensureInit();
        return flashTime;
    }

    public static final void setFlashTime(int value) {
        ensureInit();
        flashTime = value;
    }

    public static final int getFadeStep() {
        ensureInit();
        return fadeStep;
    }

    public static final void setFadeStep(int value) {
        ensureInit();
        fadeStep = value;
    }

    public static final int getFadeTime() {
        ensureInit();
        return fadeTime;
    }

    public static final void setFadeTime(int value) {
        ensureInit();
        fadeTime = value;
    }

    public static final int getPauseTime() {
        ensureInit();
        return pauseTime;
    }

    public static final void setPauseTime(int value) {
        ensureInit();
        pauseTime = value;
    }

    public static final int getMenuSpacing() {
        ensureInit();
        return menuSpacing;
    }

    public static final void setMenuSpacing(int value) {
        ensureInit();
        menuSpacing = value;
    }

    public static final int getLabelColor() {
        ensureInit();
        return labelColor;
    }

    public static final void setLabelColor(int value) {
        ensureInit();
        labelColor = value;
    }

    public static final int getMenuWidth() {
        ensureInit();
        return menuWidth;
    }

    public static final void setMenuWidth(int value) {
        ensureInit();
        menuWidth = value;
    }

    public static final int getIconSize() {
        ensureInit();
        return iconSize;
    }

    public static final void setIconSize(int value) {
        ensureInit();
        iconSize = value;
    }

    public static final int getDisabledTextColor() {
        ensureInit();
        return disabledTextColor;
    }

    public static final void setDisabledTextColor(int value) {
        ensureInit();
        disabledTextColor = value;
    }

    public static final int getOfflineColor() {
        ensureInit();
        return offlineColor;
    }

    public static final void setOfflineColor(int value) {
        ensureInit();
        offlineColor = value;
    }

    public static final int getPanelX() {
        ensureInit();
        return panelX;
    }

    public static final void setPanelX(int value) {
        ensureInit();
        panelX = value;
    }

    public static final int getPanelY() {
        ensureInit();
        return panelY;
    }

    public static final void setPanelY(int value) {
        ensureInit();
        panelY = value;
    }

    public static final int getAccentColor() {
        ensureInit();
        return accentColor;
    }

    public static final void setAccentColor(int value) {
        ensureInit();
        accentColor = value;
    }

    public static final int getTitleBarColor() {
        ensureInit();
        return titleBarColor;
    }

    public static final void setTitleBarColor(int value) {
        ensureInit();
        titleBarColor = value;
    }

    public static final int getBackColor() {
        ensureInit();
        return backColor;
    }

    public static final void setBackColor(int value) {
        ensureInit();
        backColor = value;
    }

    public static final int getOnlineColor() {
        ensureInit();
        return onlineColor;
    }

    public static final void setOnlineColor(int value) {
        ensureInit();
        onlineColor = value;
    }

    public static final Font getMenuPlainFont() {
        ensureInit();
        return menuPlainFont;
    }

    public static final void setMenuPlainFont(Font value) {
        ensureInit();
        menuPlainFont = value;
    }

    public static final Font getMenuBoldFont() {
        ensureInit();
        return menuBoldFont;
    }

    public static final void setMenuBoldFont(Font value) {
        ensureInit();
        menuBoldFont = value;
    }

    public static final Font getMenuUnderlineFont() {
        ensureInit();
        return menuUnderlineFont;
    }

    public static final void setMenuUnderlineFont(Font value) {
        ensureInit();
        menuUnderlineFont = value;
    }

    public static final Font getMenuItalicFont() {
        ensureInit();
        return menuItalicFont;
    }

    public static final void setMenuItalicFont(Font value) {
        ensureInit();
        menuItalicFont = value;
    }

    public static final Font getHudPlainFont() {
        ensureInit();
        return hudPlainFont;
    }

    public static final void setHudPlainFont(Font value) {
        ensureInit();
        hudPlainFont = value;
    }

    public static final Font getHudBoldFont() {
        ensureInit();
        return hudBoldFont;
    }

    public static final void setHudBoldFont(Font value) {
        ensureInit();
        hudBoldFont = value;
    }

    public static final Font getHudUnderlineFont() {
        ensureInit();
        return hudUnderlineFont;
    }

    public static final void setHudUnderlineFont(Font value) {
        ensureInit();
        hudUnderlineFont = value;
    }

    public static final Font getHudItalicFont() {
        ensureInit();
        return hudItalicFont;
    }

    public static final void setHudItalicFont(Font value) {
        ensureInit();
        hudItalicFont = value;
    }

    /**
     * Builds the fonts and default arrays. It is called from ensureInit once per initialization
     * cycle, and again only after cleanupStatics resets the state.
     */
    public static void initStatics() {
        theme = "";
        iconTints = new int[]{21600, 13200, 30000, 0, 0, 27200, 24800, 11200, 19500};
        menuTints = new int[]{35600, 27700, 29100, 8500, 11300, 22400, 19000, 5000, 6200, 6200, 0};
        defaultAltIconTints = new int[]{13200, 13200, 21000, 19500};
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        largeBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // Allocated empty. The four entries stay 0 until a parse fills them.
        altIconTints = new int[4];
        // A separate request for the same attributes as boldFont; the platform may or may not
        // return the same instance.
        titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        captionFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Set after plainFont, since it copies that reference.
        fallbackFont = plainFont;
        menuPlainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        menuBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        // The menu and HUD groups each hold the same four medium system styles: plain, bold,
        // underlined, italic.
        menuUnderlineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
        menuItalicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        hudPlainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        hudBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        hudUnderlineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
        hudItalicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    }

    /** Lazy static initialization state: 0 = not started, 1 = running, 2 = done, 3 = failed. */
    public static int initState;
    /**
     * The thread currently running initStatics, or null. It lets that thread re-enter ensureInit
     * without waiting on itself.
     */
    public static Thread initThread;
    /**
     * Guards lazy setup. The first caller runs initStatics, other threads block on the lock until
     * it finishes, and after a failure every caller gets an exception.
     */
    public static void ensureInit() {
        try {
            // Fast path once setup has completed, taken without locking.
            if (initState == 2) {
                return;
            }
            // Re-entry from inside initStatics must return at once, or the thread would wait on
            // its own running state.
            if (initThread == Thread.currentThread()) {
                return;
            }
            // The object returned here serves only as the monitor for waiting and notification.
            Class lock = ClassLoaderHelper.lookupClass("brkz.d.bp", -87, 3);
            synchronized (lock) {
                // Loops because wait can return before the state changes, and an interruption is
                // ignored so the wait simply resumes.
                while (initState == 1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                // Another thread finished setup while this one waited.
                if (initState == 2) {
                    return;
                }
                // A previous attempt failed. The exception reaches the outer catch and is rethrown
                // from there.
                if (initState == 3) {
                    throw new java.lang.Exception();
                }
                // Claimed inside the lock once the waiting loop has seen a state other than 1.
                initState = 1;
                initThread = Thread.currentThread();
            }
            // A failing initStatics records state 3 instead of propagating, so waiters can be
            // released before this thread throws.
            try {
                initStatics();
            } catch (java.lang.Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // Clears the owner and wakes waiters, who then see state 3 and throw as well.
            if (initState == 3) {
                synchronized (lock) {
                    initThread = null;
                    lock.notifyAll();
                }
                throw new java.lang.RuntimeException();
            }
            // State 2 is published inside the lock so that woken waiters see it and return.
            synchronized (lock) {
                initState = 2;
                lock.notifyAll();
            }
            // Called only after a successful setup; the failure path throws before it.
            ClassLoaderHelper.markInitialized(15, -87, 3);
            initThread = null;
        } catch (Throwable undeclared) {
            // Passes any throwable on unchanged, including the checked Exception thrown for a
            // prior failure, without declaring it.
            throw rethrow(undeclared);
        }
    }

    /** Resets all static fields to their defaults. */
    public static void cleanupStatics() {
        // Returns every field to its pre-initialization value. Resetting initState to 0 makes the
        // next accessor call run initStatics again, and style 0 routes the next loadAll to the
        // main list.
        theme = null;
        style = 0;
        iconTints = null;
        menuTints = null;
        tokenIndex = 0;
        tokens = null;
        defaultAltIconTints = null;
        lives = 0;
        textColor = 0;
        jumpHeight = 0;
        gravity = 0;
        focusColor = 0;
        spawnDelay = 0;
        maxEnemies = 0;
        highlightColor = 0;
        bonusTime = 0;
        comboLimit = 0;
        hitPoints = 0;
        ammoCount = 0;
        reloadTime = 0;
        scoreBase = 0;
        smallFont = null;
        plainFont = null;
        boldFont = null;
        largeFont = null;
        largeBoldFont = null;
        altIconTints = null;
        emoticonTint = 0;
        selectTint = 0;
        titleFont = null;
        backgroundColor = 0;
        captionFont = null;
        rowCount = 0;
        fallbackFont = null;
        copyrightColor = 0;
        borderColor = 0;
        scrollSpeed = 0;
        scrollLimit = 0;
        shakeAmount = 0;
        shakeTime = 0;
        flashTime = 0;
        fadeStep = 0;
        fadeTime = 0;
        pauseTime = 0;
        menuSpacing = 0;
        labelColor = 0;
        menuWidth = 0;
        iconSize = 0;
        disabledTextColor = 0;
        offlineColor = 0;
        panelX = 0;
        panelY = 0;
        accentColor = 0;
        titleBarColor = 0;
        backColor = 0;
        onlineColor = 0;
        menuPlainFont = null;
        menuBoldFont = null;
        menuUnderlineFont = null;
        menuItalicFont = null;
        hudPlainFont = null;
        hudBoldFont = null;
        hudUnderlineFont = null;
        hudItalicFont = null;
        initState = 0;
        initThread = null;
    }

    /** Throws any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable is thrown as is. The
        // declared return type lets callers write throw rethrow(x) so the compiler treats that
        // path as ending.
        throw (T) thrown;
    }

}
