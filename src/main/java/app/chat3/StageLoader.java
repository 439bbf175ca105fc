/*
 * Holds one shared set of layout, colour, font and gameplay settings, and fills it by loading a
 * stage from one of two sources. loadStage calls StringUtil.resetColorCache and then reads either the
 * '|' separated base-36 levelData string or records fetched through RecordCache, depending on
 * mode. Both loaders step through tokens with nextToken, push the results into Labels,
 * Emoticons, roster entries and group chats, then set the GameScene level and reset ListBase. Each
 * accessor first calls ensureInit, which runs initStatics once across threads and waits for it if
 * another thread is running it; releaseStatics clears all state so the next access initializes again.
 */
package app.chat3;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import runtime.ClassLoaderHelper;

public final class StageLoader {

    /**
     * Text read by loadFromText. loadDefault replaces it with the built-in string, as does a
     * failed parse.
     */
    public static String levelData;
    /**
     * Selects the source for loadStage: 2 reads records, any other value parses levelData. Each
     * loader then writes its own value here (1 or 2), so a record load that falls back to the text
     * path leaves mode at 1.
     */
    public static int mode;

    public static int[] iconPalette;
    public static int[] smallPalette;
    /**
     * Index of the next token nextToken will read. Both loaders set it to 0 before they split
     * their input.
     */
    private static int position;
    /**
     * Split fields of the input being parsed. Both loaders set it to null once they finish, so a
     * later nextToken call returns 0 and does not throw.
     */
    private static String[] tokens;
    /**
     * Copied into labelPalette by the record loader, in place of the four values the text loader
     * reads.
     */
    public static int[] defaultLabelPalette;

    /**
     * Gameplay fields from startLives to timeLimit are assigned only by the text loader. A record
     * load keeps whatever values they already had.
     */
    public static int startLives;
    public static int maxBalls;
    public static int ballSpeed;
    public static int paddleWidth;
    public static int brickRows;
    public static int brickCols;
    public static int brickWidth;
    public static int brickHeight;
    public static int gapX;
    public static int gapY;
    public static int bonusChance;
    public static int powerUpChance;
    public static int ballCount;
    public static int timeLimit;

    public static Font smallFont;
    public static Font defaultFont;
    public static Font boldFont;
    public static Font largeFont;
    public static Font boldLargeFont;

    /**
     * Four entries, always written by index 0 to 3. initStatics has to allocate it before either
     * loader runs.
     */
    public static int[] labelPalette;
    public static int hudX;
    public static int hudY;
    public static Font titleFont;
    public static int scoreX;
    public static Font smallBoldFont;
    public static int livesX;
    public static Font bodyFont;

    public static int disabledColor;
    public static int shadowColor;
    public static int levelX;
    public static int levelY;
    public static int gaugeX;
    public static int gaugeY;
    public static int gaugeWidth;
    public static int gaugeHeight;
    public static int menuX;
    public static int menuY;
    public static int textColor;

    /**
     * backgroundColor is also written into slot 0 of Labels.getColorValues() by the text loader.
     */
    public static int backgroundColor;
    public static int highlightColor;
    public static int progressColor;
    public static int focusColor;
    public static int footerColor;
    public static int emoPalette;
    public static int iconY;
    public static int iconSpacing;
    public static int shadowOffset;
    public static int borderColor;
    public static int accentColor;

    public static Font labelFont;
    public static Font labelBoldFont;
    public static Font underlinedFont;
    public static Font italicFont;
    public static Font hintFont;
    public static Font hintBoldFont;
    public static Font hintUnderlinedFont;
    public static Font hintItalicFont;

    /**
     * Constructing an instance only triggers the shared static initialization; no instance state
     * exists.
     */
    public StageLoader() {
        ensureInit();
    }

    // Tokens are base-36 numbers
    public static int nextToken() {
        // Each call consumes one field. For example "z" gives 35, "10" gives 36 and "-1" gives -1.
        // A field that is not valid base-36 makes parseInt throw NumberFormatException, and
        // reading past the last field throws ArrayIndexOutOfBoundsException.
        ensureInit();
        if(tokens == null) {
            return 0;
        }
        return Integer.parseInt(tokens[position++], 36);
    }

    // ========================================================================
    //  Load current stage
    // ========================================================================

    public static void loadStage() {
        // The cached colours are cleared before either loader writes new colour values.
        ensureInit();
        StringUtil.resetColorCache();
        if(mode == 2) {
            loadFromResources();
        } else {
            loadFromText();
        }
    }

    // ========================================================================
    //  Parse level data string
    // ========================================================================

    private static void loadFromText() {
        // Mode is set first, so the path that actually ran is recorded even when loadFromResources
        // falls back to this one.
        mode = 1;
        position = 0;
        tokens = StringUtil.split(levelData, '|');
        // Exactly 61 fields are required. Anything else, null included, swaps in the built-in
        // string and parses again from the start, so any levelData the caller set is discarded.
        if(tokens == null || tokens.length != 61) {
            levelData = "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
            loadFromText();
            return;
        }

        // First 10 fields are ignored
        for(int i = 0; i < 10; i++) {
            nextToken();
        }

        // Fields 10 to 13 fill labelPalette. The order of the nextToken calls below is the file
        // format, so adding or dropping a call shifts every later field. In total 57 of the 61
        // fields are consumed, and the last four are never read.
        for(int i = 0; i < 4; i++) {
            labelPalette[i] = nextToken();
        }

        // After the four icon offsets come the HUD coordinates, the score position and the ball
        // count.
        hudX = nextToken();
        hudY = nextToken();
        scoreX = nextToken();
        ballCount = nextToken();

        // Fields 18 to 25 form one block: grid size, brick size, gaps and the two chance values.
        brickRows = nextToken();
        brickCols = nextToken();
        brickWidth = nextToken();
        brickHeight = nextToken();
        gapX = nextToken();
        gapY = nextToken();
        bonusChance = nextToken();
        powerUpChance = nextToken();

        livesX = nextToken();

        // These two fields are read only to move the position past them.
        nextToken();
        nextToken();

        // The timer position and level position follow, then the time limit at field 33.
        disabledColor = nextToken();
        shadowColor = nextToken();

        levelX = nextToken();
        levelY = nextToken();

        timeLimit = nextToken();

        // Gauge rectangle as x, y, width, height.
        gaugeX = nextToken();
        gaugeY = nextToken();
        gaugeWidth = nextToken();
        gaugeHeight = nextToken();

        menuX = nextToken();
        // A skipped field sits between menuX and menuY, so both menu values depend on this read.
        nextToken();
        menuY = nextToken();
        textColor = nextToken();

        // The two colours are followed by one skipped field and the text layout triple.
        backgroundColor = nextToken();
        highlightColor = nextToken();
        nextToken();
        progressColor = nextToken();
        focusColor = nextToken();
        footerColor = nextToken();

        // Fields 48 to 51 are the starting lives, ball limit, ball speed and paddle width.
        startLives = nextToken();
        maxBalls = nextToken();
        ballSpeed = nextToken();
        paddleWidth = nextToken();

        emoPalette = nextToken();
        iconY = nextToken();
        iconSpacing = nextToken();
        shadowOffset = nextToken();
        // On this path the border colour has no field of its own. It copies the highlight colour
        // just read, and accentColor takes the next field.
        borderColor = highlightColor;
        accentColor = nextToken();

        // Only the first chat colour comes from the text. The remaining Labels colours keep
        // their current values.
        Labels.getColorValues()[0] = backgroundColor;
        // Filters are applied only after every field above is set, and then each roster entry and
        // each group chat is refreshed so they pick up the new values. A null collection
        // skips its loop.
        Emoticons.applyIconFilters();
        if(Twogo.getContacts() != null) {
            for(int i = 0; i < Twogo.getContacts().size(); i++) {
                Cleanup.slot(i).resetIcon();
            }
        }
        if(Labels.getGroupChats() != null) {
            for(int i = 0; i < Labels.getGroupChats().size(); i++) {
                Entries.entry(i).refresh();
            }
        }
        // The text path always starts at level 0, and ListBase is reset after the level change.
        GameScene.setLevel(0);
        ListBase.reset();
        // Clearing tokens ends the parse; later nextToken calls return 0.
        tokens = null;
    }

    /**
     * Fallback used by the record loader. It overwrites levelData with the built-in string and
     * runs the text loader, which resets mode to 1 and reassigns every text-path field.
     */
    private static void loadDefault() {
        levelData = "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
        loadFromText();
    }

    // ========================================================================
    //  Load from embedded resources (mode 2)
    // ========================================================================

    private static void loadFromResources() {
        // The first chat colour is forced to a fixed constant here. The remaining chat colours are
        // read later from the theme record.
        mode = 2;
        Labels.getColorValues()[0] = 16777215;

        // The record path has no icon offset fields, so the four defaults are used.
        for(int i = 0; i < 4; i++) {
            labelPalette[i] = defaultLabelPalette[i];
        }

        // Each image record is decoded to bytes and turned into an Image for one of the four sheet
        // setters. A missing or undecodable record fails inside these calls; it does not fall back
        // to the default.
        byte[] buf = ByteCodec.decode(RecordCache.get("SPT"));
        Emoticons.setSpare1(Image.createImage(buf, 0, buf.length));
        // Clearing buf drops the reference to one decoded array before the next record is decoded.
        buf = null;
        buf = ByteCodec.decode(RecordCache.get("SPC"));
        Emoticons.setSpare2(Image.createImage(buf, 0, buf.length));
        buf = null;
        buf = ByteCodec.decode(RecordCache.get("SPS"));
        Emoticons.setSpare3(Image.createImage(buf, 0, buf.length));
        buf = ByteCodec.decode(RecordCache.get("SPB"));
        Emoticons.setSpare4(Image.createImage(buf, 0, buf.length));
        buf = null;

        // The theme record uses the same base-36 '|' format as levelData but a different field
        // order, with no skipped fields.
        String theme = RecordCache.get("SPX");
        position = 0;
        tokens = StringUtil.split(theme, '|');
        // A theme record without exactly 35 fields abandons this path for loadDefault. The four
        // sheets set above stay in place.
        if(tokens == null || tokens.length != 35) {
            loadDefault();
            return;
        }

        // The first 25 fields are named settings, and the rest fill the chat colours in order.
        hudX = nextToken();
        hudY = nextToken();
        scoreX = nextToken();
        livesX = nextToken();

        disabledColor = nextToken();
        shadowColor = nextToken();
        levelX = nextToken();
        levelY = nextToken();
        gaugeX = nextToken();
        gaugeY = nextToken();
        gaugeWidth = nextToken();
        gaugeHeight = nextToken();
        menuX = nextToken();
        menuY = nextToken();
        textColor = nextToken();

        backgroundColor = nextToken();
        highlightColor = nextToken();
        progressColor = nextToken();
        focusColor = nextToken();
        footerColor = nextToken();
        emoPalette = nextToken();
        iconY = nextToken();
        iconSpacing = nextToken();
        shadowOffset = nextToken();
        // Unlike the text path, the border colour is a fixed constant and does not follow
        // highlightColor.
        borderColor = 11119017;
        accentColor = nextToken();

        // One field per chat colour entry, in index order, taking over from the constant written
        // to slot 0 above.
        for(int i = 0; i < Labels.getColorValues().length; i++) {
            Labels.getColorValues()[i] = nextToken();
        }

        // The refresh runs in the same order as on the text path: filters, then roster entries,
        // then group chats.
        Emoticons.applyIconFilters();
        if(Twogo.getContacts() != null) {
            for(int i = 0; i < Twogo.getContacts().size(); i++) {
                Cleanup.slot(i).resetIcon();
            }
        }
        if(Labels.getGroupChats() != null) {
            for(int i = 0; i < Labels.getGroupChats().size(); i++) {
                Entries.entry(i).refresh();
            }
        }
        // The level number is stored as decimal text, unlike the base-36 fields. Integer.parseInt
        // throws on a non-numeric record.
        String levelText = RecordCache.get("SPO");
        if(levelText == null) {
            // Without a level record the whole text-path load runs after the theme has been
            // applied, overwriting the theme fields it shares with the text format.
            loadDefault();
        } else {
            GameScene.setLevel(Integer.parseInt(levelText));
            ListBase.reset();
            tokens = null;
        }
    }

    /**
     * Every accessor below follows the same pattern: it calls ensureInit first, so the first
     * access from any thread runs initStatics or waits for it.
     */
    public static final String getLevelData() {
        ensureInit();
        return levelData;
    }

    /**
     * Takes effect on the next loadStage only if mode is not 2, and only if the string splits into
     * 61 fields.
     */
    public static final void setLevelData(String levelData) {
        ensureInit();
        StageLoader.levelData = levelData;
    }

    public static final int getMode() {
        ensureInit();
        return mode;
    }

    /**
     * Choose 2 before loadStage to read records. Any other value selects the text path.
     */
    public static final void setMode(int mode) {
        ensureInit();
        StageLoader.mode = mode;
    }

    public static final int[] getIconPalette() {
        ensureInit();
        return iconPalette;
    }

    /**
     * Arrays are stored by reference, so later writes by the caller are seen by this class.
     */
    public static final void setIconPalette(int[] iconPalette) {
        ensureInit();
        StageLoader.iconPalette = iconPalette;
    }

    public static final int[] getSmallPalette() {
        ensureInit();
        return smallPalette;
    }

    public static final void setSmallPalette(int[] smallPalette) {
        ensureInit();
        StageLoader.smallPalette = smallPalette;
    }

    /**
     * Together with setTokens this lets a caller drive nextToken over its own field array.
     */
    public static final int getPosition() {
        ensureInit();
        return position;
    }

    public static final void setPosition(int position) {
        ensureInit();
        StageLoader.position = position;
    }

    public static final String[] getTokens() {
        ensureInit();
        return tokens;
    }

    public static final void setTokens(String[] tokens) {
        ensureInit();
        StageLoader.tokens = tokens;
    }

    public static final int[] getDefaultLabelPalette() {
        ensureInit();
        return defaultLabelPalette;
    }

    public static final void setDefaultLabelPalette(int[] defaultLabelPalette) {
        ensureInit();
        StageLoader.defaultLabelPalette = defaultLabelPalette;
    }

    public static final int getStartLives() {
        ensureInit();
        return startLives;
    }

    public static final void setStartLives(int startLives) {
        ensureInit();
        StageLoader.startLives = startLives;
    }

    public static final int getMaxBalls() {
        ensureInit();
        return maxBalls;
    }

    public static final void setMaxBalls(int maxBalls) {
        ensureInit();
        StageLoader.maxBalls = maxBalls;
    }

    public static final int getBallSpeed() {
        ensureInit();
        return ballSpeed;
    }

    public static final void setBallSpeed(int ballSpeed) {
        ensureInit();
        StageLoader.ballSpeed = ballSpeed;
    }

    public static final int getPaddleWidth() {
        ensureInit();
        return paddleWidth;
    }

    public static final void setPaddleWidth(int paddleWidth) {
        ensureInit();
        StageLoader.paddleWidth = paddleWidth;
    }

    public static final int getBrickRows() {
        ensureInit();
        return brickRows;
    }

    public static final void setBrickRows(int brickRows) {
        ensureInit();
        StageLoader.brickRows = brickRows;
    }

    public static final int getBrickCols() {
        ensureInit();
        return brickCols;
    }

    public static final void setBrickCols(int brickCols) {
        ensureInit();
        StageLoader.brickCols = brickCols;
    }

    public static final int getBrickWidth() {
        ensureInit();
        return brickWidth;
    }

    public static final void setBrickWidth(int brickWidth) {
        ensureInit();
        StageLoader.brickWidth = brickWidth;
    }

    public static final int getBrickHeight() {
        ensureInit();
        return brickHeight;
    }

    public static final void setBrickHeight(int brickHeight) {
        ensureInit();
        StageLoader.brickHeight = brickHeight;
    }

    public static final int getGapX() {
        ensureInit();
        return gapX;
    }

    public static final void setGapX(int gapX) {
        ensureInit();
        StageLoader.gapX = gapX;
    }

    public static final int getGapY() {
        ensureInit();
        return gapY;
    }

    public static final void setGapY(int gapY) {
        ensureInit();
        StageLoader.gapY = gapY;
    }

    public static final int getBonusChance() {
        ensureInit();
        return bonusChance;
    }

    public static final void setBonusChance(int bonusChance) {
        ensureInit();
        StageLoader.bonusChance = bonusChance;
    }

    public static final int getPowerUpChance() {
        ensureInit();
        return powerUpChance;
    }

    public static final void setPowerUpChance(int powerUpChance) {
        ensureInit();
        StageLoader.powerUpChance = powerUpChance;
    }

    public static final int getBallCount() {
        ensureInit();
        return ballCount;
    }

    public static final void setBallCount(int ballCount) {
        ensureInit();
        StageLoader.ballCount = ballCount;
    }

    public static final int getTimeLimit() {
        ensureInit();
        return timeLimit;
    }

    public static final void setTimeLimit(int timeLimit) {
        ensureInit();
        StageLoader.timeLimit = timeLimit;
    }

    public static final Font getSmallFont() {
        ensureInit();
        return smallFont;
    }

    public static final void setSmallFont(Font smallFont) {
        ensureInit();
        StageLoader.smallFont = smallFont;
    }

    public static final Font getDefaultFont() {
        ensureInit();
        return defaultFont;
    }

    public static final void setDefaultFont(Font defaultFont) {
        ensureInit();
        StageLoader.defaultFont = defaultFont;
    }

    public static final Font getBoldFont() {
        ensureInit();
        return boldFont;
    }

    public static final void setBoldFont(Font boldFont) {
        ensureInit();
        StageLoader.boldFont = boldFont;
    }

    public static final Font getLargeFont() {
        ensureInit();
        return largeFont;
    }

    public static final void setLargeFont(Font largeFont) {
        ensureInit();
        StageLoader.largeFont = largeFont;
    }

    public static final Font getBoldLargeFont() {
        ensureInit();
        return boldLargeFont;
    }

    public static final void setBoldLargeFont(Font boldLargeFont) {
        ensureInit();
        StageLoader.boldLargeFont = boldLargeFont;
    }

    public static final int[] getLabelPalette() {
        ensureInit();
        return labelPalette;
    }

    public static final void setLabelPalette(int[] labelPalette) {
        ensureInit();
        StageLoader.labelPalette = labelPalette;
    }

    public static final int getHudX() {
        ensureInit();
        return hudX;
    }

    public static final void setHudX(int hudX) {
        ensureInit();
        StageLoader.hudX = hudX;
    }

    public static final int getHudY() {
        ensureInit();
        return hudY;
    }

    public static final void setHudY(int hudY) {
        ensureInit();
        StageLoader.hudY = hudY;
    }

    public static final Font getTitleFont() {
        ensureInit();
        return titleFont;
    }

    public static final void setTitleFont(Font titleFont) {
        ensureInit();
        StageLoader.titleFont = titleFont;
    }

    public static final int getScoreX() {
        ensureInit();
        return scoreX;
    }

    public static final void setScoreX(int scoreX) {
        ensureInit();
        StageLoader.scoreX = scoreX;
    }

    public static final Font getSmallBoldFont() {
        ensureInit();
        return smallBoldFont;
    }

    public static final void setSmallBoldFont(Font smallBoldFont) {
        ensureInit();
        StageLoader.smallBoldFont = smallBoldFont;
    }

    public static final int getLivesX() {
        ensureInit();
        return livesX;
    }

    public static final void setLivesX(int livesX) {
        ensureInit();
        StageLoader.livesX = livesX;
    }

    public static final Font getBodyFont() {
        ensureInit();
        return bodyFont;
    }

    public static final void setBodyFont(Font bodyFont) {
        ensureInit();
        StageLoader.bodyFont = bodyFont;
    }

    public static final int getDisabledColor() {
        ensureInit();
        return disabledColor;
    }

    public static final void setDisabledColor(int disabledColor) {
        ensureInit();
        StageLoader.disabledColor = disabledColor;
    }

    public static final int getShadowColor() {
        ensureInit();
        return shadowColor;
    }

    public static final void setShadowColor(int shadowColor) {
        ensureInit();
        StageLoader.shadowColor = shadowColor;
    }

    public static final int getLevelX() {
        ensureInit();
        return levelX;
    }

    public static final void setLevelX(int levelX) {
        ensureInit();
        StageLoader.levelX = levelX;
    }

    public static final int getLevelY() {
        ensureInit();
        return levelY;
    }

    public static final void setLevelY(int levelY) {
        ensureInit();
        StageLoader.levelY = levelY;
    }

    public static final int getGaugeX() {
        ensureInit();
        return gaugeX;
    }

    public static final void setGaugeX(int gaugeX) {
        ensureInit();
        StageLoader.gaugeX = gaugeX;
    }

    public static final int getGaugeY() {
        ensureInit();
        return gaugeY;
    }

    public static final void setGaugeY(int gaugeY) {
        ensureInit();
        StageLoader.gaugeY = gaugeY;
    }

    public static final int getGaugeWidth() {
        ensureInit();
        return gaugeWidth;
    }

    public static final void setGaugeWidth(int gaugeWidth) {
        ensureInit();
        StageLoader.gaugeWidth = gaugeWidth;
    }

    public static final int getGaugeHeight() {
        ensureInit();
        return gaugeHeight;
    }

    public static final void setGaugeHeight(int gaugeHeight) {
        ensureInit();
        StageLoader.gaugeHeight = gaugeHeight;
    }

    public static final int getMenuX() {
        ensureInit();
        return menuX;
    }

    public static final void setMenuX(int menuX) {
        ensureInit();
        StageLoader.menuX = menuX;
    }

    public static final int getMenuY() {
        ensureInit();
        return menuY;
    }

    public static final void setMenuY(int menuY) {
        ensureInit();
        StageLoader.menuY = menuY;
    }

    public static final int getTextColor() {
        ensureInit();
        return textColor;
    }

    public static final void setTextColor(int textColor) {
        ensureInit();
        StageLoader.textColor = textColor;
    }

    public static final int getBackgroundColor() {
        ensureInit();
        return backgroundColor;
    }

    public static final void setBackgroundColor(int backgroundColor) {
        ensureInit();
        StageLoader.backgroundColor = backgroundColor;
    }

    public static final int getHighlightColor() {
        ensureInit();
        return highlightColor;
    }

    public static final void setHighlightColor(int highlightColor) {
        ensureInit();
        StageLoader.highlightColor = highlightColor;
    }

    public static final int getProgressColor() {
        ensureInit();
        return progressColor;
    }

    public static final void setProgressColor(int progressColor) {
        ensureInit();
        StageLoader.progressColor = progressColor;
    }

    public static final int getFocusColor() {
        ensureInit();
        return focusColor;
    }

    public static final void setFocusColor(int focusColor) {
        ensureInit();
        StageLoader.focusColor = focusColor;
    }

    public static final int getFooterColor() {
        ensureInit();
        return footerColor;
    }

    public static final void setFooterColor(int footerColor) {
        ensureInit();
        StageLoader.footerColor = footerColor;
    }

    public static final int getEmoPalette() {
        ensureInit();
        return emoPalette;
    }

    public static final void setEmoPalette(int emoPalette) {
        ensureInit();
        StageLoader.emoPalette = emoPalette;
    }

    public static final int getIconY() {
        ensureInit();
        return iconY;
    }

    public static final void setIconY(int iconY) {
        ensureInit();
        StageLoader.iconY = iconY;
    }

    public static final int getIconSpacing() {
        ensureInit();
        return iconSpacing;
    }

    public static final void setIconSpacing(int iconSpacing) {
        ensureInit();
        StageLoader.iconSpacing = iconSpacing;
    }

    public static final int getShadowOffset() {
        ensureInit();
        return shadowOffset;
    }

    public static final void setShadowOffset(int shadowOffset) {
        ensureInit();
        StageLoader.shadowOffset = shadowOffset;
    }

    public static final int getBorderColor() {
        ensureInit();
        return borderColor;
    }

    public static final void setBorderColor(int borderColor) {
        ensureInit();
        StageLoader.borderColor = borderColor;
    }

    public static final int getAccentColor() {
        ensureInit();
        return accentColor;
    }

    public static final void setAccentColor(int accentColor) {
        ensureInit();
        StageLoader.accentColor = accentColor;
    }

    public static final Font getLabelFont() {
        ensureInit();
        return labelFont;
    }

    public static final void setLabelFont(Font labelFont) {
        ensureInit();
        StageLoader.labelFont = labelFont;
    }

    public static final Font getLabelBoldFont() {
        ensureInit();
        return labelBoldFont;
    }

    public static final void setLabelBoldFont(Font labelBoldFont) {
        ensureInit();
        StageLoader.labelBoldFont = labelBoldFont;
    }

    public static final Font getUnderlinedFont() {
        ensureInit();
        return underlinedFont;
    }

    public static final void setUnderlinedFont(Font underlinedFont) {
        ensureInit();
        StageLoader.underlinedFont = underlinedFont;
    }

    public static final Font getItalicFont() {
        ensureInit();
        return italicFont;
    }

    public static final void setItalicFont(Font italicFont) {
        ensureInit();
        StageLoader.italicFont = italicFont;
    }

    public static final Font getHintFont() {
        ensureInit();
        return hintFont;
    }

    public static final void setHintFont(Font hintFont) {
        ensureInit();
        StageLoader.hintFont = hintFont;
    }

    public static final Font getHintBoldFont() {
        ensureInit();
        return hintBoldFont;
    }

    public static final void setHintBoldFont(Font hintBoldFont) {
        ensureInit();
        StageLoader.hintBoldFont = hintBoldFont;
    }

    public static final Font getHintUnderlinedFont() {
        ensureInit();
        return hintUnderlinedFont;
    }

    public static final void setHintUnderlinedFont(Font hintUnderlinedFont) {
        ensureInit();
        StageLoader.hintUnderlinedFont = hintUnderlinedFont;
    }

    public static final Font getHintItalicFont() {
        ensureInit();
        return hintItalicFont;
    }

    public static final void setHintItalicFont(Font hintItalicFont) {
        ensureInit();
        StageLoader.hintItalicFont = hintItalicFont;
    }

    // 0 = not initialized, 1 = running, 2 = done, 3 = failed
    public static int initState;
    public static Thread initThread;

    /**
     * Gives the fields their startup values.
     */
    public static void initStatics() {
        levelData = "";
        // Coordinate tables are set here and never written by the loaders.
        iconPalette = new int[]{21600, 13200, 30000, 0, 0, 27200, 24800, 11200, 19500};
        smallPalette = new int[]{35600, 27700, 29100, 8500, 11300, 22400, 19000, 5000, 6200, 6200, 0};
        defaultLabelPalette = new int[]{13200, 13200, 21000, 19500};
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        boldLargeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // This array must exist before a stage loads, because both loaders store into it by index.
        labelPalette = new int[4];
        titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        smallBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // bodyFont shares the same Font object as defaultFont rather than getting its own.
        bodyFont = defaultFont;
        labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        labelBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        underlinedFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
        italicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        hintFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        hintBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        hintUnderlinedFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
        hintItalicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    }

    // Runs the static initializer once; other threads wait until it has finished
    public static void ensureInit() {
        try {
            // Fast path: once initialization has succeeded no lock is taken.
            if(initState == 2) {
                return;
            }
            // A call from the thread that is already running initStatics returns at once, so
            // nested accessor calls during setup do not deadlock on the wait below.
            if(initThread == Thread.currentThread()) {
                return;
            }
            // The Class object returned here serves as the monitor for waiting and notifying.
            Class monitor = ClassLoaderHelper.lookupClass("brkz.e.bp", -87, 4);
            synchronized(monitor) {
                // Waiting in a loop handles spurious wakeups and ignores interrupts until the
                // running thread finishes or fails.
                while(initState == 1) {
                    try {
                        monitor.wait();
                    } catch(InterruptedException e) {
                    }
                }
                if(initState == 2) {
                    return;
                }
                // A failure recorded earlier makes every later call throw. Only releaseStatics returns the
                // state to 0 so initialization can run again.
                if(initState == 3) {
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            // A failure inside initStatics is recorded as state 3 and printed, and is not passed
            // on directly.
            try {
                initStatics();
            } catch(Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // On failure, waiters are woken so they can see state 3 and throw as well, and this
            // caller gets a RuntimeException.
            if(initState == 3) {
                synchronized(monitor) {
                    initThread = null;
                    monitor.notifyAll();
                }
                throw new RuntimeException();
            }
            // Success is published under the lock so waiting threads wake with state 2 and return.
            synchronized(monitor) {
                initState = 2;
                monitor.notifyAll();
            }
            ClassLoaderHelper.markInitialized(15, -87, 4);
            initThread = null;
        } catch(Throwable undeclared) {
            // Checked exceptions thrown above leave the method unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Puts every field back to zero or null. The next accessor call finds state 0 and runs
     * initStatics again.
     */
    public static void releaseStatics() {
        levelData = null;
        mode = 0;
        iconPalette = null;
        smallPalette = null;
        position = 0;
        tokens = null;
        defaultLabelPalette = null;
        startLives = 0;
        maxBalls = 0;
        ballSpeed = 0;
        paddleWidth = 0;
        brickRows = 0;
        brickCols = 0;
        brickWidth = 0;
        brickHeight = 0;
        gapX = 0;
        gapY = 0;
        bonusChance = 0;
        powerUpChance = 0;
        ballCount = 0;
        timeLimit = 0;
        smallFont = null;
        defaultFont = null;
        boldFont = null;
        largeFont = null;
        boldLargeFont = null;
        labelPalette = null;
        hudX = 0;
        hudY = 0;
        titleFont = null;
        scoreX = 0;
        smallBoldFont = null;
        livesX = 0;
        bodyFont = null;
        disabledColor = 0;
        shadowColor = 0;
        levelX = 0;
        levelY = 0;
        gaugeX = 0;
        gaugeY = 0;
        gaugeWidth = 0;
        gaugeHeight = 0;
        menuX = 0;
        menuY = 0;
        textColor = 0;
        backgroundColor = 0;
        highlightColor = 0;
        progressColor = 0;
        focusColor = 0;
        footerColor = 0;
        emoPalette = 0;
        iconY = 0;
        iconSpacing = 0;
        shadowOffset = 0;
        borderColor = 0;
        accentColor = 0;
        labelFont = null;
        labelBoldFont = null;
        underlinedFont = null;
        italicFont = null;
        hintFont = null;
        hintBoldFont = null;
        hintUnderlinedFont = null;
        hintItalicFont = null;
        // The init state is cleared last, after every field is back at its zero value.
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast has no effect and the original throwable propagates
        // with its own type. The declared RuntimeException return type lets callers write it after
        // throw.
        throw (T) thrown;
    }
}
