/*
 * Holds stage and theme settings in static fields, plus a set of fonts built once at start-up.
 * loadStage fills the settings from one of two sources. One is the pipe-separated, base-36
 * theme string. The other, when style is 2, is stored records that also supply four sprite
 * images and the colour table. Both paths read fields strictly by position through the shared
 * tokens array and pos cursor via nextToken, and both fall back to the built-in string when the
 * field count is wrong. Afterwards they push the new colours to icons, buddies and chats and
 * repaint. Accessors, the constructor and loadStage all run ensureInit first, which runs
 * initStatics once across threads; cleanup returns everything to the uninitialized state.
 */
package app.chat2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

/**
 * All state is static, and the constructor only forces initialization, so instances carry nothing
 * of their own.
 */
public final class StageLoader {
   public static String theme;
   /**
    * parseTheme sets this to 1 and loadFromRecords sets it to 2. loadStage treats 2 as "read
    * records" and every other value, including the 0 left by cleanup, as "parse theme".
    */
   public static int style;
   public static int[] iconTints;
   public static int[] starTints;
   /**
    * Index of the next field for nextToken. Both loaders reset it to 0 before splitting, and each
    * read advances it by one.
    */
   private static int pos;
   /**
    * Fields of the string being parsed. A successful load sets this to null, so later nextToken
    * calls return 0 rather than reading old fields.
    */
   private static String[] tokens;
   /**
    * loadFromRecords copies these values element by element into chatIconTints, so the record path
    * never makes the two fields share one array.
    */
   public static int[] defaultChatIconTints;
   public static int startLives;
   public static int maxLives;
   public static int bonusPoints;
   public static int comboLimit;
   public static int onlineTint;
   public static int offlineTint;
   public static int awayTint;
   public static int requestTint;
   public static int enemyCount;
   public static int enemySpeed;
   public static int powerupChance;
   public static int powerupDuration;
   public static int shieldTime;
   public static int barColor;
   /**
    * The fonts below come from MIDP's Font.getFont(face, style, size). Face 0 is the system face.
    * Style 0 is plain, 1 bold, 2 italic and 4 underlined. Size 0 is medium, 8 small and 16 large.
    */
   public static Font smallFont;
   public static Font defaultFont;
   public static Font boldFont;
   public static Font largeFont;
   public static Font largeBoldFont;
   /**
    * Four entries from initStatics. parseTheme fills them from the fields at indexes 10 to 13,
    * and loadFromRecords copies them from defaultChatIconTints.
    */
   public static int[] chatIconTints;
   public static int emoteTint;
   public static int gridHeight;
   public static Font italicFont;
   public static int rowCount;
   public static Font boldSmallFont;
   public static int columnCount;
   public static Font baseFont;
   public static int cellSize;
   public static int padding;
   public static int margin;
   public static int borderWidth;
   public static int borderColor;
   public static int textColor;
   public static int buttonTextColor;
   public static int highlightColor;
   public static int highlightBorderColor;
   public static int trailLength;
   public static int wallCount;
   public static int defaultColor;
   public static int stageWidth;
   public static int stageHeight;
   public static int tileSize;
   public static int scrollSpeed;
   public static int cameraX;
   public static int cameraY;
   public static int fadeTime;
   public static int musicVolume;
   public static int backgroundColor;
   public static int accentColor;
   public static Font menuFont;
   public static Font menuBoldFont;
   public static Font menuSpecialFont;
   public static Font menuItalicFont;
   public static Font hudFont;
   public static Font hudBoldFont;
   public static Font hudSpecialFont;
   public static Font hudItalicFont;
   /**
    * The changes to 2 and 3 that wake waiting threads are made inside synchronized(lock); the fast
    * path in ensureInit reads this field without the lock.
    */
   public static int initState;
   /**
    * The thread currently running initStatics. It is cleared on both success and failure, and it
    * lets ensureInit recognise a call from that same thread.
    */
   public static Thread initThread;

   public static void initStatics() {
      theme = "";
      iconTints = new int[]{21600, 13200, 30000, 0, 0, 27200, 24800, 11200, 19500};
      starTints = new int[]{35600, 27700, 29100, 8500, 11300, 22400, 19000, 5000, 6200, 6200, 0};
      defaultChatIconTints = new int[]{13200, 13200, 21000, 19500};
      smallFont = Font.getFont(0, 0, 8);
      defaultFont = Font.getFont(0, 0, 0);
      boldFont = Font.getFont(0, 1, 0);
      largeFont = Font.getFont(0, 0, 16);
      largeBoldFont = Font.getFont(0, 1, 16);
      chatIconTints = new int[4];
      italicFont = Font.getFont(0, 2, 0);
      boldSmallFont = Font.getFont(0, 1, 8);
      // The same Font object as defaultFont, not a separate request.
      baseFont = defaultFont;
      menuFont = Font.getFont(0, 0, 0);
      menuBoldFont = Font.getFont(0, 1, 0);
      menuSpecialFont = Font.getFont(0, 4, 0);
      menuItalicFont = Font.getFont(0, 2, 0);
      hudFont = Font.getFont(0, 0, 0);
      hudBoldFont = Font.getFont(0, 1, 0);
      hudSpecialFont = Font.getFont(0, 4, 0);
      hudItalicFont = Font.getFont(0, 2, 0);
   }

   // Lazy static initialization; initState: 0 = not started, 1 = running, 2 = done, 3 = failed.
   public static void ensureInit() {
      try {
         // Fast path once initialization has succeeded; no lock is taken.
         if (initState == 2) {
            return;
         } else if (initThread == Thread.currentThread()) {
            return;
         } else {
            // Every wait and notification in this method uses the object returned here.
            Class lock = ClassLoaderHelper.lookupClass("brkz.c.bp", -87, 2);
            synchronized(lock) {
               // A loop rather than a single wait: a wakeup does not guarantee another thread has
               // finished. Interrupts are swallowed and the wait simply resumes.
               while(initState == 1) {
                  try {
                     lock.wait();
                  } catch (InterruptedException interrupted) {
                     ;
                  }
               }

               if (initState == 2) {
                  return;
               } else if (initState == 3) {
                  // A previous attempt failed. The outer catch rethrows this Exception, so callers
                  // fail at once until cleanup resets the state.
                  throw new Exception();
               } else {
                  // Claims initialization; other threads now block in the wait loop until the state
                  // becomes 2 or 3.
                  initState = 1;
                  initThread = Thread.currentThread();
               }
            }

            try {
               // An Exception from initStatics marks the state as failed instead of leaving at
               // once, so waiting threads can be released before this thread throws.
               initStatics();
            } catch (Exception failure) {
               initState = 3;
               failure.printStackTrace();
            }

            if (initState == 3) {
               // Clears the owner and wakes waiting threads, which then see state 3 and throw.
               synchronized(lock) {
                  initThread = null;
                  lock.notifyAll();
               }

               throw new RuntimeException();
            } else {
               synchronized(lock) {
                  // State 2 is published under the lock before notifyAll, so woken threads leave
                  // the wait loop and return.
                  initState = 2;
                  lock.notifyAll();
               }

               // Pairs with the ClassLoaderHelper.lookupClass call above and runs only on the success
               // path.
               ClassLoaderHelper.markInitialized(15, -87, 2);
               initThread = null;
            }
         }
      } catch (Throwable thrown) {
         // Every failure, including the checked Exception above, leaves through rethrow, so the
         // method needs no throws clause.
         throw rethrow(thrown);
      }
   }

   // Reads the next base-36 value from the current token list.
   public static int nextToken() {
      ensureInit();
      if (tokens == null) {
         return 0;
      } else {
         // Each field is a signed base-36 integer: "z" gives 35, "10" gives 36 and "-1" gives -1.
         // Reading past the end throws ArrayIndexOutOfBoundsException and a non-digit throws
         // NumberFormatException; neither is caught here.
         return Integer.parseInt(tokens[pos++], 36);
      }
   }

   public static void loadStage() {
      ensureInit();
      // Runs on both paths, before any setting changes.
      StringUtil.resetBarColors();
      // Only 2 selects the stored records; 0, 1 and any other value parse theme.
      if (style == 2) {
         loadFromRecords();
      } else {
         parseTheme();
      }
   }

   // Parses theme; falls back to the built-in data when it is malformed.
   private static void parseTheme() {
      // Set before validation, so the fallback path also leaves style at 1.
      style = 1;
      pos = 0;
      // Character 124 is '|'.
      tokens = StringUtil.splitByChar(theme, (char)124);
      // The count must be exactly 61, and a null split result also counts as malformed. Fields are
      // read strictly by position, so adding or removing one read shifts every later setting.
      if (tokens != null && tokens.length == 61) {
         // The first ten fields are read and discarded only to move pos to index 10.
         for(int i = 0; i < 10; ++i) {
            nextToken();
         }

         for(int i = 0; i < 4; ++i) {
            chatIconTints[i] = nextToken();
         }

         emoteTint = nextToken();
         gridHeight = nextToken();
         rowCount = nextToken();
         shieldTime = nextToken();
         onlineTint = nextToken();
         offlineTint = nextToken();
         awayTint = nextToken();
         requestTint = nextToken();
         enemyCount = nextToken();
         enemySpeed = nextToken();
         powerupChance = nextToken();
         powerupDuration = nextToken();
         columnCount = nextToken();
         // Bare nextToken calls skip a field so that later fields stay at their positions.
         nextToken();
         nextToken();
         cellSize = nextToken();
         padding = nextToken();
         margin = nextToken();
         borderWidth = nextToken();
         barColor = nextToken();
         borderColor = nextToken();
         textColor = nextToken();
         buttonTextColor = nextToken();
         highlightColor = nextToken();
         highlightBorderColor = nextToken();
         nextToken();
         trailLength = nextToken();
         wallCount = nextToken();
         defaultColor = nextToken();
         stageWidth = nextToken();
         nextToken();
         stageHeight = nextToken();
         tileSize = nextToken();
         scrollSpeed = nextToken();
         startLives = nextToken();
         maxLives = nextToken();
         bonusPoints = nextToken();
         comboLimit = nextToken();
         cameraX = nextToken();
         cameraY = nextToken();
         fadeTime = nextToken();
         musicVolume = nextToken();
         // Reads no field: the background colour copies the value just stored in stageWidth, and
         // the next read goes to accentColor.
         backgroundColor = stageWidth;
         accentColor = nextToken();
         // Entry 0 of the shared colour table takes the defaultColor value; on this path the other
         // entries keep whatever they held.
         ChatConstants.getColorValues()[0] = defaultColor;
         // With the new values in place, icons are re-tinted and every buddy and open chat
         // re-reads its colours. The null checks let this run before those lists exist.
         SmileyImages.applyIconTints();
         int i;
         if (Twogo.contactTable != null) {
            for(i = 0; i < Twogo.contactTable.size(); ++i) {
               BuddyRegistry.getBuddyAt(i).applyColors();
            }
         }

         if (Twogo.chats != null) {
            for(i = 0; i < Twogo.chats.size(); ++i) {
               ContactItem.chatAt(i).refreshColors();
            }
         }

         // This path always uses mode 0, while the record path takes its mode from the SPO record.
         Renderer.setMode(0);
         BaseCanvas.repaintAll();
         // Ends the parse; from here nextToken returns 0 until tokens is set again.
         tokens = null;
      } else {
         // Malformed input replaces theme itself with the built-in data, so the caller's
         // string is lost. The built-in string has exactly 61 fields, so the recursive call takes
         // the parsing branch and recursion stops after one level.
         theme = "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
         parseTheme();
      }
   }

   /**
    * Used by loadFromRecords when the SPX or SPO record cannot be used. Afterwards style is 1,
    * so the next loadStage parses theme instead of reading records.
    */
   private static void loadDefaultData() {
      theme = "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
      parseTheme();
   }

   // Loads sprites and values from the stored records; falls back to the built-in data on failure.
   private static void loadFromRecords() {
      // Set first; a later fallback through loadDefaultData changes it to 1.
      style = 2;
      // On success the colour loop below overwrites this entry too; on fallback, parseTheme
      // overwrites it with defaultColor.
      ChatConstants.getColorValues()[0] = 16777215;

      // Copies values rather than the array, so chatIconTints stays a separate array from
      // defaultChatIconTints.
      for(int i = 0; i < 4; ++i) {
         chatIconTints[i] = defaultChatIconTints[i];
      }

      // Each sprite record is decoded into image bytes and turned into an Image. Nothing here
      // catches an exception from decoding or image creation, so it reaches the caller of
      // loadStage and the later records are not read.
      byte[] imageBytes = Codec.toBytes(RecordStoreCache.getValue("SPT"));
      SmileyImages.setSpareImageA(Image.createImage(imageBytes, 0, imageBytes.length));
      imageBytes = Codec.toBytes(RecordStoreCache.getValue("SPC"));
      SmileyImages.setSpareImageB(Image.createImage(imageBytes, 0, imageBytes.length));
      imageBytes = Codec.toBytes(RecordStoreCache.getValue("SPS"));
      SmileyImages.setSpareImageC(Image.createImage(imageBytes, 0, imageBytes.length));
      imageBytes = Codec.toBytes(RecordStoreCache.getValue("SPB"));
      SmileyImages.setSpareImageD(Image.createImage(imageBytes, 0, imageBytes.length));
      String tokenData = RecordStoreCache.getValue("SPX");
      pos = 0;
      // Same '|' split as parseTheme, with pos reset so reading starts at the first field.
      tokens = StringUtil.splitByChar(tokenData, (char)124);
      // 35 fields: 25 scalar values, then one per entry of the colour table in the loop below. The
      // count therefore matches a ten-entry table.
      if (tokens != null && tokens.length == 35) {
         emoteTint = nextToken();
         gridHeight = nextToken();
         rowCount = nextToken();
         columnCount = nextToken();
         cellSize = nextToken();
         padding = nextToken();
         margin = nextToken();
         borderWidth = nextToken();
         borderColor = nextToken();
         textColor = nextToken();
         buttonTextColor = nextToken();
         highlightColor = nextToken();
         highlightBorderColor = nextToken();
         trailLength = nextToken();
         wallCount = nextToken();
         defaultColor = nextToken();
         stageWidth = nextToken();
         stageHeight = nextToken();
         tileSize = nextToken();
         scrollSpeed = nextToken();
         cameraX = nextToken();
         cameraY = nextToken();
         fadeTime = nextToken();
         musicVolume = nextToken();
         // A fixed value; this path reads no background colour from the record.
         backgroundColor = 11119017;
         accentColor = nextToken();

         // Fills every colour table entry in order from the remaining fields.
         for(int i = 0; i < ChatConstants.getColorValues().length; ++i) {
            ChatConstants.getColorValues()[i] = nextToken();
         }

         // Pushes the new colours to icons, buddies and chats, as in parseTheme.
         SmileyImages.applyIconTints();
         int i;
         if (Twogo.contactTable != null) {
            for(i = 0; i < Twogo.contactTable.size(); ++i) {
               BuddyRegistry.getBuddyAt(i).applyColors();
            }
         }

         if (Twogo.chats != null) {
            for(i = 0; i < Twogo.chats.size(); ++i) {
               ContactItem.chatAt(i).refreshColors();
            }
         }

         // Read only after the colours are applied. If SPO is missing, the record's sprites and
         // colour entries other than 0 stay in place, while loadDefaultData overwrites the scalar
         // settings and entry 0.
         String modeValue = RecordStoreCache.getValue("SPO");
         if (modeValue == null) {
            loadDefaultData();
            return;
         }

         // Unlike the base-36 fields, this record holds a decimal number; a non-numeric value
         // throws NumberFormatException here.
         Renderer.setMode(Integer.parseInt(modeValue));
         BaseCanvas.repaintAll();
         tokens = null;
      } else {
         // A missing SPX record or any count other than 35 falls back to the built-in data.
         loadDefaultData();
      }
   }

   public StageLoader() {
      // Creating an instance does nothing beyond forcing initialization.
      ensureInit();
   }

   public static final String getTheme() {
      // Every accessor calls ensureInit before touching its field, so going through them triggers
      // the one-time initialization; reading the public fields directly does not.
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
      // Returns the stored array itself, so changes made by the caller are seen by every other
      // reader.
      return iconTints;
   }

   public static final void setIconTints(int[] value) {
      ensureInit();
      // Stores the caller's array reference without copying.
      iconTints = value;
   }

   public static final int[] getStarTints() {
      ensureInit();
      return starTints;
   }

   public static final void setStarTints(int[] value) {
      ensureInit();
      starTints = value;
   }

   public static final int getPos() {
      ensureInit();
      return pos;
   }

   public static final void setPos(int value) {
      // Moves the cursor used by nextToken without checking it; a value outside the tokens array
      // makes the next read throw.
      ensureInit();
      pos = value;
   }

   public static final String[] getTokens() {
      ensureInit();
      return tokens;
   }

   public static final void setTokens(String[] value) {
      // Replaces the list nextToken reads without resetting pos; null makes nextToken return 0.
      ensureInit();
      tokens = value;
   }

   public static final int[] getDefaultChatIconTints() {
      ensureInit();
      return defaultChatIconTints;
   }

   public static final void setDefaultChatIconTints(int[] value) {
      ensureInit();
      defaultChatIconTints = value;
   }

   public static final int getStartLives() {
      ensureInit();
      return startLives;
   }

   public static final void setStartLives(int value) {
      ensureInit();
      startLives = value;
   }

   public static final int getMaxLives() {
      ensureInit();
      return maxLives;
   }

   public static final void setMaxLives(int value) {
      ensureInit();
      maxLives = value;
   }

   public static final int getBonusPoints() {
      ensureInit();
      return bonusPoints;
   }

   public static final void setBonusPoints(int value) {
      ensureInit();
      bonusPoints = value;
   }

   public static final int getComboLimit() {
      ensureInit();
      return comboLimit;
   }

   public static final void setComboLimit(int value) {
      ensureInit();
      comboLimit = value;
   }

   public static final int getOnlineTint() {
      ensureInit();
      return onlineTint;
   }

   public static final void setOnlineTint(int value) {
      ensureInit();
      onlineTint = value;
   }

   public static final int getOfflineTint() {
      ensureInit();
      return offlineTint;
   }

   public static final void setOfflineTint(int value) {
      ensureInit();
      offlineTint = value;
   }

   public static final int getAwayTint() {
      ensureInit();
      return awayTint;
   }

   public static final void setAwayTint(int value) {
      ensureInit();
      awayTint = value;
   }

   public static final int getRequestTint() {
      ensureInit();
      return requestTint;
   }

   public static final void setRequestTint(int value) {
      ensureInit();
      requestTint = value;
   }

   public static final int getEnemyCount() {
      ensureInit();
      return enemyCount;
   }

   public static final void setEnemyCount(int value) {
      ensureInit();
      enemyCount = value;
   }

   public static final int getEnemySpeed() {
      ensureInit();
      return enemySpeed;
   }

   public static final void setEnemySpeed(int value) {
      ensureInit();
      enemySpeed = value;
   }

   public static final int getPowerupChance() {
      ensureInit();
      return powerupChance;
   }

   public static final void setPowerupChance(int value) {
      ensureInit();
      powerupChance = value;
   }

   public static final int getPowerupDuration() {
      ensureInit();
      return powerupDuration;
   }

   public static final void setPowerupDuration(int value) {
      ensureInit();
      powerupDuration = value;
   }

   public static final int getShieldTime() {
      ensureInit();
      return shieldTime;
   }

   public static final void setShieldTime(int value) {
      ensureInit();
      shieldTime = value;
   }

   public static final int getBarColor() {
      ensureInit();
      return barColor;
   }

   public static final void setBarColor(int value) {
      ensureInit();
      barColor = value;
   }

   public static final Font getSmallFont() {
      ensureInit();
      return smallFont;
   }

   public static final void setSmallFont(Font value) {
      ensureInit();
      smallFont = value;
   }

   public static final Font getDefaultFont() {
      ensureInit();
      return defaultFont;
   }

   public static final void setDefaultFont(Font value) {
      ensureInit();
      defaultFont = value;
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

   public static final int[] getChatIconTints() {
      ensureInit();
      // The same shared array that both loaders write into, so a caller holding it sees each new
      // stage's values.
      return chatIconTints;
   }

   public static final void setChatIconTints(int[] value) {
      // The array must have at least four entries, because both loaders write indexes 0 to 3.
      ensureInit();
      chatIconTints = value;
   }

   public static final int getEmoteTint() {
      ensureInit();
      return emoteTint;
   }

   public static final void setEmoteTint(int value) {
      ensureInit();
      emoteTint = value;
   }

   public static final int getGridHeight() {
      ensureInit();
      return gridHeight;
   }

   public static final void setGridHeight(int value) {
      ensureInit();
      gridHeight = value;
   }

   public static final Font getItalicFont() {
      ensureInit();
      return italicFont;
   }

   public static final void setItalicFont(Font value) {
      ensureInit();
      italicFont = value;
   }

   public static final int getRowCount() {
      ensureInit();
      return rowCount;
   }

   public static final void setRowCount(int value) {
      ensureInit();
      rowCount = value;
   }

   public static final Font getBoldSmallFont() {
      ensureInit();
      return boldSmallFont;
   }

   public static final void setBoldSmallFont(Font value) {
      ensureInit();
      boldSmallFont = value;
   }

   public static final int getColumnCount() {
      ensureInit();
      return columnCount;
   }

   public static final void setColumnCount(int value) {
      ensureInit();
      columnCount = value;
   }

   public static final Font getBaseFont() {
      ensureInit();
      // Until setBaseFont is called, this is the same object as defaultFont.
      return baseFont;
   }

   public static final void setBaseFont(Font value) {
      // Replacing baseFont leaves defaultFont unchanged, and vice versa.
      ensureInit();
      baseFont = value;
   }

   public static final int getCellSize() {
      ensureInit();
      return cellSize;
   }

   public static final void setCellSize(int value) {
      ensureInit();
      cellSize = value;
   }

   public static final int getPadding() {
      ensureInit();
      return padding;
   }

   public static final void setPadding(int value) {
      ensureInit();
      padding = value;
   }

   public static final int getMargin() {
      ensureInit();
      return margin;
   }

   public static final void setMargin(int value) {
      ensureInit();
      margin = value;
   }

   public static final int getBorderWidth() {
      ensureInit();
      return borderWidth;
   }

   public static final void setBorderWidth(int value) {
      ensureInit();
      borderWidth = value;
   }

   public static final int getBorderColor() {
      ensureInit();
      return borderColor;
   }

   public static final void setBorderColor(int value) {
      ensureInit();
      borderColor = value;
   }

   public static final int getTextColor() {
      ensureInit();
      return textColor;
   }

   public static final void setTextColor(int value) {
      ensureInit();
      textColor = value;
   }

   public static final int getButtonTextColor() {
      ensureInit();
      return buttonTextColor;
   }

   public static final void setButtonTextColor(int value) {
      ensureInit();
      buttonTextColor = value;
   }

   public static final int getHighlightColor() {
      ensureInit();
      return highlightColor;
   }

   public static final void setHighlightColor(int value) {
      ensureInit();
      highlightColor = value;
   }

   public static final int getHighlightBorderColor() {
      ensureInit();
      return highlightBorderColor;
   }

   public static final void setHighlightBorderColor(int value) {
      ensureInit();
      highlightBorderColor = value;
   }

   public static final int getTrailLength() {
      ensureInit();
      return trailLength;
   }

   public static final void setTrailLength(int value) {
      ensureInit();
      trailLength = value;
   }

   public static final int getWallCount() {
      ensureInit();
      return wallCount;
   }

   public static final void setWallCount(int value) {
      ensureInit();
      wallCount = value;
   }

   public static final int getDefaultColor() {
      ensureInit();
      return defaultColor;
   }

   public static final void setDefaultColor(int value) {
      ensureInit();
      defaultColor = value;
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

   public static final int getTileSize() {
      ensureInit();
      return tileSize;
   }

   public static final void setTileSize(int value) {
      ensureInit();
      tileSize = value;
   }

   public static final int getScrollSpeed() {
      ensureInit();
      return scrollSpeed;
   }

   public static final void setScrollSpeed(int value) {
      ensureInit();
      scrollSpeed = value;
   }

   public static final int getCameraX() {
      ensureInit();
      return cameraX;
   }

   public static final void setCameraX(int value) {
      ensureInit();
      cameraX = value;
   }

   public static final int getCameraY() {
      ensureInit();
      return cameraY;
   }

   public static final void setCameraY(int value) {
      ensureInit();
      cameraY = value;
   }

   public static final int getFadeTime() {
      ensureInit();
      return fadeTime;
   }

   public static final void setFadeTime(int value) {
      ensureInit();
      fadeTime = value;
   }

   public static final int getMusicVolume() {
      ensureInit();
      return musicVolume;
   }

   public static final void setMusicVolume(int value) {
      ensureInit();
      musicVolume = value;
   }

   public static final int getBackgroundColor() {
      ensureInit();
      // The loaders never read this setting from its own field: it comes from stageWidth or a
      // fixed value, and the next loadStage replaces anything set here.
      return backgroundColor;
   }

   public static final void setBackgroundColor(int value) {
      ensureInit();
      backgroundColor = value;
   }

   public static final int getAccentColor() {
      ensureInit();
      return accentColor;
   }

   public static final void setAccentColor(int value) {
      ensureInit();
      accentColor = value;
   }

   public static final Font getMenuFont() {
      ensureInit();
      return menuFont;
   }

   public static final void setMenuFont(Font value) {
      ensureInit();
      menuFont = value;
   }

   public static final Font getMenuBoldFont() {
      ensureInit();
      return menuBoldFont;
   }

   public static final void setMenuBoldFont(Font value) {
      ensureInit();
      menuBoldFont = value;
   }

   public static final Font getMenuSpecialFont() {
      ensureInit();
      return menuSpecialFont;
   }

   public static final void setMenuSpecialFont(Font value) {
      ensureInit();
      menuSpecialFont = value;
   }

   public static final Font getMenuItalicFont() {
      ensureInit();
      return menuItalicFont;
   }

   public static final void setMenuItalicFont(Font value) {
      ensureInit();
      menuItalicFont = value;
   }

   public static final Font getHudFont() {
      ensureInit();
      return hudFont;
   }

   public static final void setHudFont(Font value) {
      ensureInit();
      hudFont = value;
   }

   public static final Font getHudBoldFont() {
      ensureInit();
      return hudBoldFont;
   }

   public static final void setHudBoldFont(Font value) {
      ensureInit();
      hudBoldFont = value;
   }

   public static final Font getHudSpecialFont() {
      ensureInit();
      return hudSpecialFont;
   }

   public static final void setHudSpecialFont(Font value) {
      // Like menuSpecialFont, this font is built with style 4, underlined.
      ensureInit();
      hudSpecialFont = value;
   }

   public static final Font getHudItalicFont() {
      ensureInit();
      return hudItalicFont;
   }

   public static final void setHudItalicFont(Font value) {
      ensureInit();
      hudItalicFont = value;
   }

   // Resets all static state so the class can be initialized again.
   public static void cleanup() {
      // No lock is taken. The final initState of 0 makes the next ensureInit run initStatics
      // again, rebuilding tables and fonts, while the numeric settings stay 0 until loadStage
      // runs.
      theme = null;
      // With style at 0, the next loadStage parses theme rather than reading records.
      style = 0;
      iconTints = null;
      starTints = null;
      pos = 0;
      // Cleared along with pos, so nextToken returns 0 until a loader runs.
      tokens = null;
      defaultChatIconTints = null;
      startLives = 0;
      maxLives = 0;
      bonusPoints = 0;
      comboLimit = 0;
      onlineTint = 0;
      offlineTint = 0;
      awayTint = 0;
      requestTint = 0;
      enemyCount = 0;
      enemySpeed = 0;
      powerupChance = 0;
      powerupDuration = 0;
      shieldTime = 0;
      barColor = 0;
      smallFont = null;
      defaultFont = null;
      boldFont = null;
      largeFont = null;
      largeBoldFont = null;
      chatIconTints = null;
      emoteTint = 0;
      gridHeight = 0;
      italicFont = null;
      rowCount = 0;
      boldSmallFont = null;
      columnCount = 0;
      baseFont = null;
      cellSize = 0;
      padding = 0;
      margin = 0;
      borderWidth = 0;
      borderColor = 0;
      textColor = 0;
      buttonTextColor = 0;
      highlightColor = 0;
      highlightBorderColor = 0;
      trailLength = 0;
      wallCount = 0;
      defaultColor = 0;
      stageWidth = 0;
      stageHeight = 0;
      tileSize = 0;
      scrollSpeed = 0;
      cameraX = 0;
      cameraY = 0;
      fadeTime = 0;
      musicVolume = 0;
      backgroundColor = 0;
      accentColor = 0;
      menuFont = null;
      menuBoldFont = null;
      menuSpecialFont = null;
      menuItalicFont = null;
      hudFont = null;
      hudBoldFont = null;
      hudSpecialFont = null;
      hudItalicFont = null;
      initState = 0;
      initThread = null;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable, checked or not, is
      // thrown as is without wrapping. The RuntimeException return type only lets callers write
      // throw rethrow(...); the method never returns normally.
      throw (T) thrown;
   }
}
