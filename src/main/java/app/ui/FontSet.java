/*
 * Keeps shared fonts and a set of numeric layout and timing values in static fields, and fills the
 * numbers from one of two sources. loadAll picks the source from loadPhase. The main path splits
 * configData on '|' into exactly 61 base-36 tokens and reads them in a fixed order through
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
    public static String configData;

    /**
     * Selects the parse path in loadAll: 2 means the secondary configuration entries, any other
     * value means configData. Each parse sets it again, so a failed secondary parse leaves it at
     * 1.
     */
    public static int loadPhase;

    /**
     * Created by initStatics and exposed through accessors; nothing in this class reads these two
     * arrays.
     */
    public static int[] timeLimits;
    public static int[] scoreLimits;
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
     * Four values copied into fillValues when the secondary path runs, in place of the four tokens
     * the main path reads.
     */
    public static int[] defaultFillValues;
    public static int lives;
    public static int speed;
    public static int jumpHeight;
    public static int gravity;
    public static int spawnRate;
    public static int spawnDelay;
    public static int maxEnemies;
    public static int bonusDrop;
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
    public static int[] fillValues;
    public static int stageWidth;
    public static int stageHeight;
    public static Font titleFont;
    public static int tileSize;
    public static Font captionFont;
    public static int rowCount;
    /**
     * Shares the plainFont instance rather than creating its own font.
     */
    public static Font fallbackFont;
    public static int timerStart;
    public static int timerStep;
    public static int scrollSpeed;
    public static int scrollLimit;
    public static int shakeAmount;
    public static int shakeTime;
    public static int flashTime;
    public static int fadeStep;
    public static int fadeTime;
    public static int pauseTime;
    public static int menuSpacing;
    public static int menuOffset;
    public static int menuWidth;
    public static int iconSize;
    public static int iconGap;
    public static int cursorSize;
    public static int panelX;
    public static int panelY;
    public static int panelWidth;
    public static int panelHeight;
    public static int backColor;
    public static int frameDelay;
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
     * sources by calling setLoadPhase first, since each parse overwrites loadPhase itself.
     */
    public static void loadAll() {
        ensureInit();
        // Runs before either parse path, so the StringUtil cache is reset even when parsing later
        // falls back.
        StringUtil.resetEdgeCache();
        if (loadPhase == 2) {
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
        loadPhase = 1;
        tokenIndex = 0;
        // An empty or null configData yields a null or short token array, which the check below
        // sends to the built-in list.
        tokens = StringUtil.splitByChar(configData, '|');
        if (tokens == null || tokens.length != 61) {
            // Fall back to the built-in default list and parse it instead.
            configData = "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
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
            fillValues[i] = nextInt();
        }
        stageWidth = nextInt();
        stageHeight = nextInt();
        tileSize = nextInt();
        reloadTime = nextInt();
        spawnRate = nextInt();
        spawnDelay = nextInt();
        maxEnemies = nextInt();
        bonusDrop = nextInt();
        bonusTime = nextInt();
        comboLimit = nextInt();
        hitPoints = nextInt();
        ammoCount = nextInt();
        rowCount = nextInt();
        // Skipped positions are still consumed to keep the fixed order. In all 57 of the 61 tokens
        // are read, and the last four are left untouched.
        nextInt();
        nextInt();
        timerStart = nextInt();
        timerStep = nextInt();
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
        menuOffset = nextInt();
        menuWidth = nextInt();
        nextInt();
        iconSize = nextInt();
        iconGap = nextInt();
        cursorSize = nextInt();
        lives = nextInt();
        speed = nextInt();
        jumpHeight = nextInt();
        gravity = nextInt();
        panelX = nextInt();
        panelY = nextInt();
        panelWidth = nextInt();
        panelHeight = nextInt();
        // In this path the background value simply mirrors menuWidth. The secondary path uses a
        // fixed constant instead.
        backColor = menuWidth;
        frameDelay = nextInt();
        // Only the first label color changes here. The other entries keep whatever they held
        // before, for example values from an earlier secondary parse.
        Labels.getLabelColors()[0] = menuOffset;
        // Runs after every numeric field is set, so tinting sees the new values.
        EmoticonCache.tintIcons();

        // Each list is optional. When one exists, every index from 0 up to its current size is
        // re-themed, and size() is re-read on every pass.
        if (Twogo.getCachedMessages() != null) {
            int i = 0;
            while (i < Twogo.getCachedMessages().size()) {
                Cleanup.getItem(i).applyTheme();
                i++;
            }
        }
        if (Twogo.getArchivedItems() != null) {
            int i = 0;
            while (i < Twogo.getArchivedItems().size()) {
                ContactItemBase.getContact(i).refreshTheme();
                i++;
            }
        }
        // The main path always resets the style index to 0. The secondary path reads it from SPO.
        UserInfo.setStyleIndex(0);
        ListBase.refreshAll();
        // Clearing tokens makes any later nextInt return 0 until the next parse.
        tokens = null;
    }

    /** Reinstalls the built-in default list and parses it again. */
    private static void resetConfig() {
        // The same built-in list that parseMainConfig falls back to, kept here for the secondary
        // path's failure cases. Calling this switches loadPhase to 1 and overwrites every value
        // the secondary path set.
        configData = "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
        parseMainConfig();
    }

    /**
     * Order matters: the fill values and images are installed first, and only then are SPX and SPO
     * checked. So images decoded here stay in EmoticonCache even when a bad SPX or a missing SPO
     * triggers the fall back to the main list.
     */
    private static void parseSecondaryConfig() {
        loadPhase = 2;
        // This write is temporary. The label color loop below rewrites entry 0, and on the
        // fallback path the main parse sets it to menuOffset.
        Labels.getLabelColors()[0] = 16777215;
        // The secondary list carries no fill values, so the four defaults are copied in, entry by
        // entry.
        for (int i = 0; i < 4; i++) {
            fillValues[i] = defaultFillValues[i];
        }

        // Image.createImage throws IllegalArgumentException when the bytes are not a decodable
        // image. Such a failure ends the method before loadPhase-dependent values are read, and no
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
        // the gameplay values (lives, speed, spawn and score fields), which keep their previous
        // values.
        stageWidth = nextInt();
        stageHeight = nextInt();
        tileSize = nextInt();
        rowCount = nextInt();
        timerStart = nextInt();
        timerStep = nextInt();
        scrollSpeed = nextInt();
        scrollLimit = nextInt();
        shakeAmount = nextInt();
        shakeTime = nextInt();
        flashTime = nextInt();
        fadeStep = nextInt();
        fadeTime = nextInt();
        pauseTime = nextInt();
        menuSpacing = nextInt();
        menuOffset = nextInt();
        menuWidth = nextInt();
        iconSize = nextInt();
        iconGap = nextInt();
        cursorSize = nextInt();
        panelX = nextInt();
        panelY = nextInt();
        panelWidth = nextInt();
        panelHeight = nextInt();
        // A fixed value here, in contrast to the menuWidth copy made by the main path.
        backColor = 11119017;
        frameDelay = nextInt();

        // Overwrites every label color, including entry 0 set above, in array order.
        for (int i = 0; i < Labels.getLabelColors().length; i++) {
            Labels.getLabelColors()[i] = nextInt();
        }
        // Tinting runs after both the images and the new values are in place.
        EmoticonCache.tintIcons();

        // Same re-theme pass as the main path. If SPO turns out to be missing below, this pass
        // repeats inside resetConfig.
        if (Twogo.getCachedMessages() != null) {
            for (int i = 0; i < Twogo.getCachedMessages().size(); i++) {
                Cleanup.getItem(i).applyTheme();
            }
        }
        if (Twogo.getArchivedItems() != null) {
            for (int i = 0; i < Twogo.getArchivedItems().size(); i++) {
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
    public static final String getConfigData() {
        ensureInit();
        return configData;
    }

    public static final void setConfigData(String value) {
        ensureInit();
        configData = value;
    }

    public static final int getLoadPhase() {
        ensureInit();
        return loadPhase;
    }

    public static final void setLoadPhase(int value) {
        ensureInit();
        loadPhase = value;
    }

    public static final int[] getTimeLimits() {
        ensureInit();
        return timeLimits;
    }

    public static final void setTimeLimits(int[] value) {
        ensureInit();
        timeLimits = value;
    }

    public static final int[] getScoreLimits() {
        ensureInit();
        return scoreLimits;
    }

    public static final void setScoreLimits(int[] value) {
        ensureInit();
        scoreLimits = value;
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

    public static final int[] getDefaultFillValues() {
        ensureInit();
        return defaultFillValues;
    }

    public static final void setDefaultFillValues(int[] value) {
        ensureInit();
        defaultFillValues = value;
    }

    public static final int getLives() {
        ensureInit();
        return lives;
    }

    public static final void setLives(int value) {
        ensureInit();
        lives = value;
    }

    public static final int getSpeed() {
        ensureInit();
        return speed;
    }

    public static final void setSpeed(int value) {
        ensureInit();
        speed = value;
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

    public static final int getSpawnRate() {
        ensureInit();
        return spawnRate;
    }

    public static final void setSpawnRate(int value) {
        ensureInit();
        spawnRate = value;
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

    public static final int getBonusDrop() {
        ensureInit();
        return bonusDrop;
    }

    public static final void setBonusDrop(int value) {
        ensureInit();
        bonusDrop = value;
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
    public static final int[] getFillValues() {
        ensureInit();
        return fillValues;
    }

    public static final void setFillValues(int[] value) {
        ensureInit();
        fillValues = value;
    }

    public static final int getStageWidth() {
        ensureInit();
        return stageWidth;
    }

    public static final void setStageWidth(int value) {
        ensureInit();
        stageWidth = value;
    }

    public static final int getStageHeight() {
        ensureInit();
        return stageHeight;
    }

    public static final void setStageHeight(int value) {
        ensureInit();
        stageHeight = value;
    }

    public static final Font getTitleFont() {
        ensureInit();
        return titleFont;
    }

    public static final void setTitleFont(Font value) {
        ensureInit();
        titleFont = value;
    }

    public static final int getTileSize() {
        ensureInit();
        return tileSize;
    }

    public static final void setTileSize(int value) {
        ensureInit();
        tileSize = value;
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

    public static final int getTimerStart() {
        ensureInit();
        return timerStart;
    }

    public static final void setTimerStart(int value) {
        ensureInit();
        timerStart = value;
    }

    public static final int getTimerStep() {
        ensureInit();
        return timerStep;
    }

    public static final void setTimerStep(int value) {
        ensureInit();
        timerStep = value;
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

    public static final int getMenuOffset() {
        ensureInit();
        return menuOffset;
    }

    public static final void setMenuOffset(int value) {
        ensureInit();
        menuOffset = value;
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

    public static final int getIconGap() {
        ensureInit();
        return iconGap;
    }

    public static final void setIconGap(int value) {
        ensureInit();
        iconGap = value;
    }

    public static final int getCursorSize() {
        ensureInit();
        return cursorSize;
    }

    public static final void setCursorSize(int value) {
        ensureInit();
        cursorSize = value;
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

    public static final int getPanelWidth() {
        ensureInit();
        return panelWidth;
    }

    public static final void setPanelWidth(int value) {
        ensureInit();
        panelWidth = value;
    }

    public static final int getPanelHeight() {
        ensureInit();
        return panelHeight;
    }

    public static final void setPanelHeight(int value) {
        ensureInit();
        panelHeight = value;
    }

    public static final int getBackColor() {
        ensureInit();
        return backColor;
    }

    public static final void setBackColor(int value) {
        ensureInit();
        backColor = value;
    }

    public static final int getFrameDelay() {
        ensureInit();
        return frameDelay;
    }

    public static final void setFrameDelay(int value) {
        ensureInit();
        frameDelay = value;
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
        configData = "";
        timeLimits = new int[]{21600, 13200, 30000, 0, 0, 27200, 24800, 11200, 19500};
        scoreLimits = new int[]{35600, 27700, 29100, 8500, 11300, 22400, 19000, 5000, 6200, 6200, 0};
        defaultFillValues = new int[]{13200, 13200, 21000, 19500};
        // MIDP constants: face 0 is system, style 0 plain, 1 bold, 2 italic, 4 underlined, and
        // size 0 medium, 8 small, 16 large.
        smallFont = Font.getFont(0, 0, 8);
        plainFont = Font.getFont(0, 0, 0);
        boldFont = Font.getFont(0, 1, 0);
        largeFont = Font.getFont(0, 0, 16);
        largeBoldFont = Font.getFont(0, 1, 16);
        // Allocated empty. The four entries stay 0 until a parse fills them.
        fillValues = new int[4];
        // A separate request for the same attributes as boldFont; the platform may or may not
        // return the same instance.
        titleFont = Font.getFont(0, 1, 0);
        captionFont = Font.getFont(0, 1, 8);
        // Set after plainFont, since it copies that reference.
        fallbackFont = plainFont;
        menuPlainFont = Font.getFont(0, 0, 0);
        menuBoldFont = Font.getFont(0, 1, 0);
        // The menu and HUD groups each hold the same four medium system styles: plain, bold,
        // underlined, italic.
        menuUnderlineFont = Font.getFont(0, 4, 0);
        menuItalicFont = Font.getFont(0, 2, 0);
        hudPlainFont = Font.getFont(0, 0, 0);
        hudBoldFont = Font.getFont(0, 1, 0);
        hudUnderlineFont = Font.getFont(0, 4, 0);
        hudItalicFont = Font.getFont(0, 2, 0);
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
        // next accessor call run initStatics again, and loadPhase 0 routes the next loadAll to the
        // main list.
        configData = null;
        loadPhase = 0;
        timeLimits = null;
        scoreLimits = null;
        tokenIndex = 0;
        tokens = null;
        defaultFillValues = null;
        lives = 0;
        speed = 0;
        jumpHeight = 0;
        gravity = 0;
        spawnRate = 0;
        spawnDelay = 0;
        maxEnemies = 0;
        bonusDrop = 0;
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
        fillValues = null;
        stageWidth = 0;
        stageHeight = 0;
        titleFont = null;
        tileSize = 0;
        captionFont = null;
        rowCount = 0;
        fallbackFont = null;
        timerStart = 0;
        timerStep = 0;
        scrollSpeed = 0;
        scrollLimit = 0;
        shakeAmount = 0;
        shakeTime = 0;
        flashTime = 0;
        fadeStep = 0;
        fadeTime = 0;
        pauseTime = 0;
        menuSpacing = 0;
        menuOffset = 0;
        menuWidth = 0;
        iconSize = 0;
        iconGap = 0;
        cursorSize = 0;
        panelX = 0;
        panelY = 0;
        panelWidth = 0;
        panelHeight = 0;
        backColor = 0;
        frameDelay = 0;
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
