/*
 * Holds the chat client's login, settings and screen state in static fields, and every accessor
 * first calls ensureInit so the defaults from initStatics exist before any read or write.
 * loadSettings takes credentials, server and locale from the store's fetch calls, then lets values
 * saved in RecordCache override them and restores addresses, alert and seen flags, theme, style
 * and volume. saveSettings writes the same RecordCache keys back, with flag arrays kept as
 * '|'-joined "1"/"0" strings. The picture id and the picture are linked, because a new id drops the
 * cached picture so that getPicture asks for it again. releaseStatics clears everything, including
 * initState, so the next access runs initialization again.
 */
package app.chat3;

import runtime.ClassLoaderHelper;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class AppState {
  public static String userName;
  public static String password;
  public static String serverName;
  public static String locale;
  /**
   * Set only by loadSettings from the store's "u" entry; unlike userName it is never overridden by
   * the cached "uname" value.
   */
  public static String encodedUserName;
  /**
   * Reloaded from RecordCache by hasGoCode and compared with the store's "k" entry.
   */
  public static String goCode;
  public static boolean dirty;
  public static String nickname;
  /**
   * Starts as 0 from initStatics; setPictureId dereferences it, so it must not be null when that
   * method runs.
   */
  private static Long pictureId;
  /**
   * Cleared whenever setPictureId receives a different id.
   */
  private static Image picture;
  public static String tagline;
  public static String statusText;
  public static String hintText;
  public static String errorText;
  public static String noticeText;
  /**
   * This counter and the three below start at -1 from initStatics, meaning no value has been set
   * yet.
   */
  public static int level;
  public static int stars;
  public static int credits;
  public static int points;
  public static boolean online;
  /**
   * Ten entries. Entry 8 is the sound switch, which MidiPlayer.play checks and saveSettings
   * mirrors in the last menu label. Entry 4 defaults to false when nothing valid is saved.
   */
  public static boolean[] alertFlags;
  /**
   * Six entries. Saved values are restored only when the saved count matches.
   */
  public static boolean[] seenFlags;
  public static int unreadCount;
  public static String lastError;
  /**
   * Defaults to 'A'. PresenceScreen sets 'A', 'B' or 'X'.
   */
  public static char presence;
  public static boolean busy;
  public static boolean showOffline;
  public static boolean autoScroll;
  private static int fontIndex;
  public static boolean reconnecting;
  public static boolean autoLogin;
  public static boolean chatOpen;
  public static char sortMode;
  /**
   * Keeps five screens of chat lines in place of one.
   */
  public static boolean moreChatLines;
  /**
   * 0 means not started, 1 means initStatics is running, 2 means done and 3 means it failed.
   */
  public static int initState;
  /**
   * The thread running initStatics, so that thread's own nested accessor calls return at once.
   */
  public static Thread initThread;

  public AppState() {
    ensureInit();
  }

  public static String getUserTag() {
    ensureInit();
    return new StringBuffer().append(userName).append(Labels.getEmptyString()).toString();
  }

  /**
   * Re-reads goCode from RecordCache on every call and treats a missing entry as "". It returns
   * true when that value differs from the store's "k" value. resetGoCode caches the "k" value,
   * which makes the two match.
   */
  public static synchronized boolean hasGoCode() {
    ensureInit();
    goCode = RecordCache.get("gocode");
    if (goCode == null) {
      goCode = "";
    }
    return !goCode.equals(Twogo.getInstance().appProperty("k", -87, 4));
  }

  /**
   * Returns "" for zero, otherwise a backtick followed by the count, so 3 gives "`3".
   */
  public static String getUnreadBadge() {
    ensureInit();
    if (unreadCount == 0) {
      return "";
    }
    return new StringBuffer().append("`").append(unreadCount).toString();
  }

  /**
   * Every setting goes under its own RecordCache key, and loadSettings reads back the same keys.
   */
  public static void saveSettings() {
    ensureInit();
    RecordCache.put("uname", userName);
    RecordCache.put("pass", password);
    RecordCache.put("alert", toFlagString(alertFlags));
    RecordCache.put("seen", toFlagString(seenFlags));
    RecordCache.put("theme", StageLoader.getLevelData());
    RecordCache.put("gocode", goCode);
    RecordCache.put("style", String.valueOf(StageLoader.getMode()));
    // MidiPlayer.getVolume reports 100 when player zero has no volume control, so that value is
    // saved in that case.
    RecordCache.put("vol", new StringBuffer().append(MidiPlayer.getVolume()).append("").toString());
    RecordCache.put("sockAddr", AppSettings.getSockAddr());
    RecordCache.put("sockDNSAddr", AppSettings.getSockDNSAddr());
    RecordCache.put("sockIPAddr", AppSettings.getSockIPAddr());
    RecordCache.put("httpAddr", AppSettings.getHttpAddr());
    // Keeps the last menu label in step with the sound flag.
    if (alertFlags[8]) {
      Labels.getMainMenuItems()[Labels.getMainMenuItems().length - 1] = "Sound Off";
    } else {
      Labels.getMainMenuItems()[Labels.getMainMenuItems().length - 1] = "Sound On";
    }
  }

  /**
   * Store values come first and serve as defaults. Cached user edits then replace them where
   * present, and missing cache keys leave the current value alone.
   */
  public static void loadSettings() {
    ensureInit();
    // If unpacking any of the three values throws, all three are taken raw from the store instead,
    // so a partial unpack is never kept.
    try {
      encodedUserName = ByteCodec.unpack(Twogo.getInstance().appProperty("u", -87, 4));
      userName = ByteCodec.unpack(Twogo.getInstance().appProperty("u", -87, 4));
      password = ByteCodec.unpack(Twogo.getInstance().appProperty("p", -87, 4));
    } catch (Exception e) {
      encodedUserName = userName = Twogo.getInstance().appProperty("u", -87, 4);
      password = Twogo.getInstance().appProperty("p", -87, 4);
    }
    serverName = Twogo.getInstance().appProperty("c", -87, 4);
    locale = Twogo.getInstance().appProperty("l", -87, 4);
    // Cached name and password, if present, win over the store values read above.
    userName = RecordCache.get("uname") == null ? userName : RecordCache.get("uname");
    password = RecordCache.get("pass") == null ? password : RecordCache.get("pass");
    String sockAddr = RecordCache.get("sockAddr");
    String sockDNSAddr = RecordCache.get("sockDNSAddr");
    String sockIPAddr = RecordCache.get("sockIPAddr");
    String httpAddr = RecordCache.get("httpAddr");
    if (sockAddr != null) {
      AppSettings.setSockAddr(sockAddr);
    }
    if (sockDNSAddr != null) {
      AppSettings.setSockDNSAddr(sockDNSAddr);
    }
    if (sockIPAddr != null) {
      AppSettings.setSockIPAddr(sockIPAddr);
    }
    if (httpAddr != null) {
      AppSettings.setHttpAddr(httpAddr);
    }
    // Saved alert flags apply only when splitting yields exactly ten parts, for example
    // "1|1|1|1|0|1|1|1|1|1". Otherwise all flags turn on except entry 4.
    String[] parts = StringUtil.split(RecordCache.get("alert"), '|');
    if (parts != null && parts.length == alertFlags.length) {
      applyFlags(alertFlags, parts);
    } else {
      fillTrue(alertFlags);
      alertFlags[4] = false;
    }
    String seen = RecordCache.get("seen");
    // applyFlags ignores a part count other than six, leaving seenFlags at the false values from
    // initStatics.
    if (seen != null) {
      applyFlags(seenFlags, StringUtil.split(seen, '|'));
    }
    String theme = RecordCache.get("theme");
    if (theme != null) {
      StageLoader.setLevelData(theme);
    }
    String style = RecordCache.get("style");
    if (style != null) {
      // A non-numeric cached value makes parseInt throw, and then none of the later steps run.
      StageLoader.setMode(Integer.parseInt(style));
    } else {
      StageLoader.setMode(1);
    }
    // Runs after the theme and style are set, so the stage is built with them.
    StageLoader.loadStage();
    String vol = RecordCache.get("vol");
    if (vol != null) {
      // MidiPlayer.setVolume does nothing until the players are loaded. 66 is the default level.
      MidiPlayer.setVolume(Integer.parseInt(vol));
    } else {
      MidiPlayer.setVolume(66);
    }
    Cleanup.restore();
  }

  public static Long getPictureId() {
    ensureInit();
    return pictureId;
  }

  /**
   * When no picture is cached, this asks ImageCache for one on every call and still returns the
   * current null. The picture only appears once something calls setPicture.
   */
  public static Image getPicture() {
    ensureInit();
    if (picture == null) {
      ImageCache.requestImage(pictureId, 'T', Twogo.getStatusScreen());
    }
    return picture;
  }

  public static void setPicture(Image image) {
    ensureInit();
    picture = image;
  }

  /**
   * An unchanged id keeps the picture. A new id replaces pictureId and drops the picture, so the next
   * getPicture requests the one for the new id.
   */
  public static void setPictureId(long id) {
    ensureInit();
    if (pictureId.longValue() == id) {
      return;
    }
    pictureId = new Long(id);
    picture = null;
  }

  /**
   * Copies the store's "k" value into goCode and the cache, after which hasGoCode finds them
   * equal.
   */
  public static void resetGoCode() {
    ensureInit();
    goCode = Twogo.getInstance().appProperty("k", -87, 4);
    RecordCache.put("gocode", goCode);
  }

  /**
   * {true, false, true} becomes "1|0|1|" and loses its last '|' in the substring, giving "1|0|1".
   * An empty array would make substring(0, -1) throw.
   */
  private static String toFlagString(boolean[] flags) {
    String result = "";
    for (int i = 0; i < flags.length; i++) {
      result = new StringBuffer().append(result).append(flagToString(flags[i])).append("|").toString();
    }
    return result.substring(0, result.length() - 1);
  }

  private static String flagToString(boolean flag) {
    return flag ? "1" : "0";
  }

  /**
   * A length mismatch leaves every flag unchanged rather than applying part of the values.
   */
  private static void applyFlags(boolean[] flags, String[] values) {
    if (values.length != flags.length) {
      return;
    }
    for (int i = 0; i < flags.length; i++) {
      flags[i] = stringToFlag(values[i]);
    }
  }

  /**
   * Any text other than "1", including "true", reads as false.
   */
  private static boolean stringToFlag(String s) {
    return s.equals("1");
  }

  private static void fillTrue(boolean[] flags) {
    for (int i = 0; i < flags.length; i++) {
      flags[i] = true;
    }
  }

  /**
   * fontIndex is stored before the size lookup, so an index outside Labels.getSizeValues()
   * throws with the new index already kept. The four fonts use MIDP's proportional face with
   * plain, italic, bold and underlined styles at one size.
   */
  public static void setFontIndex(int index) {
    ensureInit();
    fontIndex = index;
    int size = Labels.getSizeValues()[fontIndex];
    StageLoader.setDefaultFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, size));
    StageLoader.setItalicFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, size));
    StageLoader.setBoldFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size));
    StageLoader.setUnderlinedFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, size));
  }

  public static int getFontIndex() {
    ensureInit();
    return fontIndex;
  }

  /**
   * 'S' (socket) while a socket address is set, else 'P' (HTTP polling).
   */
  public static char getConnectionType() {
    ensureInit();
    return AppSettings.getSockAddr() != null && AppSettings.getSockAddr().length() > 0 ? 'S' : 'P';
  }

  public static boolean getMoreChatLines() {
    ensureInit();
    return moreChatLines;
  }

  /**
   * A new session starts without profile numbers, so the first profile counts as a level rise.
   */
  public static void reset() {
    ensureInit();
    level = -1;
    stars = -1;
    credits = -1;
    points = -1;
  }

  public static int getUserNameLength() {
    ensureInit();
    return userName.length();
  }

  /**
   * Integer division, so 3 of 8 gives 37. Both counters at their -1 defaults give 100, and a total
   * of 0 gives 0.
   */
  public static int getProgressPercent() {
    ensureInit();
    if (points == 0) return 0;
    return credits * 100 / points;
  }

  public final static String getUserName() {
    ensureInit();
    return userName;
  }

  public final static void setUserName(String value) {
    ensureInit();
    userName = value;
  }

  public final static String getPassword() {
    ensureInit();
    return password;
  }

  public final static void setPassword(String value) {
    ensureInit();
    password = value;
  }

  public final static String getServerName() {
    ensureInit();
    return serverName;
  }

  public final static void setServerName(String value) {
    ensureInit();
    serverName = value;
  }

  public final static String getLocale() {
    ensureInit();
    return locale;
  }

  public final static void setLocale(String value) {
    ensureInit();
    locale = value;
  }

  public final static String getEncodedUserName() {
    ensureInit();
    return encodedUserName;
  }

  public final static void setEncodedUserName(String value) {
    ensureInit();
    encodedUserName = value;
  }

  public final static String getGoCode() {
    ensureInit();
    return goCode;
  }

  public final static void setGoCode(String value) {
    ensureInit();
    goCode = value;
  }

  public final static boolean getDirty() {
    ensureInit();
    return dirty;
  }

  public final static void setDirty(boolean value) {
    ensureInit();
    dirty = value;
  }

  public final static String getNickname() {
    ensureInit();
    return nickname;
  }

  public final static void setNickname(String value) {
    ensureInit();
    nickname = value;
  }

  /**
   * Returns the same field as getPictureId.
   */
  public final static Long getPictureIdValue() {
    ensureInit();
    return pictureId;
  }

  /**
   * Unlike setPictureId, this keeps the current picture and accepts null.
   */
  public final static void setPictureIdValue(Long value) {
    ensureInit();
    pictureId = value;
  }

  public final static Image getPictureValue() {
    ensureInit();
    return picture;
  }

  public final static void setPictureValue(Image value) {
    ensureInit();
    picture = value;
  }

  public final static String getTagline() {
    ensureInit();
    return tagline;
  }

  public final static void setTagline(String value) {
    ensureInit();
    tagline = value;
  }

  public final static String getStatusText() {
    ensureInit();
    return statusText;
  }

  public final static void setStatusText(String value) {
    ensureInit();
    statusText = value;
  }

  public final static String getHintText() {
    ensureInit();
    return hintText;
  }

  public final static void setHintText(String value) {
    ensureInit();
    hintText = value;
  }

  public final static String getErrorText() {
    ensureInit();
    return errorText;
  }

  public final static void setErrorText(String value) {
    ensureInit();
    errorText = value;
  }

  public final static String getNoticeText() {
    ensureInit();
    return noticeText;
  }

  public final static void setNoticeText(String value) {
    ensureInit();
    noticeText = value;
  }

  public final static int getLevel() {
    ensureInit();
    return level;
  }

  public final static void setLevel(int value) {
    ensureInit();
    level = value;
  }

  public final static int getStars() {
    ensureInit();
    return stars;
  }

  public final static void setStars(int value) {
    ensureInit();
    stars = value;
  }

  public final static int getCredits() {
    ensureInit();
    return credits;
  }

  public final static void setCredits(int value) {
    ensureInit();
    credits = value;
  }

  public final static int getPoints() {
    ensureInit();
    return points;
  }

  public final static void setPoints(int value) {
    ensureInit();
    points = value;
  }

  public final static boolean getOnline() {
    ensureInit();
    return online;
  }

  public final static void setOnline(boolean value) {
    ensureInit();
    online = value;
  }

  /**
   * Returns the live array, so changing its entries changes the shared flags directly.
   */
  public final static boolean[] getAlertFlags() {
    ensureInit();
    return alertFlags;
  }

  public final static void setAlertFlags(boolean[] value) {
    ensureInit();
    alertFlags = value;
  }

  public final static boolean[] getSeenFlags() {
    ensureInit();
    return seenFlags;
  }

  public final static void setSeenFlags(boolean[] value) {
    ensureInit();
    seenFlags = value;
  }

  public final static int getUnreadCount() {
    ensureInit();
    return unreadCount;
  }

  public final static void setUnreadCount(int value) {
    ensureInit();
    unreadCount = value;
  }

  public final static String getLastError() {
    ensureInit();
    return lastError;
  }

  public final static void setLastError(String value) {
    ensureInit();
    lastError = value;
  }

  public final static char getPresence() {
    ensureInit();
    return presence;
  }

  public final static void setPresence(char value) {
    ensureInit();
    presence = value;
  }

  public final static boolean getBusy() {
    ensureInit();
    return busy;
  }

  public final static void setBusy(boolean value) {
    ensureInit();
    busy = value;
  }

  public final static boolean getShowOffline() {
    ensureInit();
    return showOffline;
  }

  public final static void setShowOffline(boolean value) {
    ensureInit();
    showOffline = value;
  }

  public final static boolean getAutoScroll() {
    ensureInit();
    return autoScroll;
  }

  public final static void setAutoScroll(boolean value) {
    ensureInit();
    autoScroll = value;
  }

  public final static int getFontIndexValue() {
    ensureInit();
    return fontIndex;
  }

  /**
   * Unlike setFontIndex, this leaves the StageLoader fonts unchanged.
   */
  public final static void setFontIndexValue(int value) {
    ensureInit();
    fontIndex = value;
  }

  public final static boolean getReconnecting() {
    ensureInit();
    return reconnecting;
  }

  public final static void setReconnecting(boolean value) {
    ensureInit();
    reconnecting = value;
  }

  public final static boolean getAutoLogin() {
    ensureInit();
    return autoLogin;
  }

  public final static void setAutoLogin(boolean value) {
    ensureInit();
    autoLogin = value;
  }

  public final static boolean getChatOpen() {
    ensureInit();
    return chatOpen;
  }

  public final static void setChatOpen(boolean value) {
    ensureInit();
    chatOpen = value;
  }

  public final static char getSortMode() {
    ensureInit();
    return sortMode;
  }

  public final static void setSortMode(char value) {
    ensureInit();
    sortMode = value;
  }

  /**
   * Credentials, server, locale, goCode, lastError, fontIndex and several booleans are not set
   * here. They keep whatever value they hold until loadSettings or a setter assigns them.
   */
  public static void initStatics() {
    nickname = "...";
    pictureId = new Long(0);
    picture = null;
    tagline = "chewing bubble gum";
    statusText = "...";
    hintText = "...";
    errorText = "...";
    noticeText = "...";
    level = -1;
    stars = -1;
    credits = -1;
    points = -1;
    online = false;
    // These array lengths must match the part counts that loadSettings expects in the saved
    // strings.
    alertFlags = new boolean[10];
    seenFlags = new boolean[6];
    unreadCount = 0;
    presence = 'A';
    reconnecting = false;
    autoLogin = true;
    chatOpen = false;
    sortMode = 'S';
  }

  // Runs the deferred static initialization once; other threads wait until it has finished.
  public static void ensureInit() {
    try {
      // Fast path once initialization has finished.
      if (initState == 2) {
        return;
      }
      // Lets the initializing thread call back into the class without waiting on itself.
      if (initThread == Thread.currentThread()) {
        return;
      }
      // The Class object returned here serves as the monitor for waiting and notifying.
      Class monitor = ClassLoaderHelper.lookupClass("brkz.e.a", -87, 4);
      synchronized (monitor) {
        // Waits while another thread is initializing. Interrupts are ignored, and the loop checks
        // the state again.
        while (initState == 1) {
          try {
            monitor.wait();
          } catch (InterruptedException ex) {
          }
        }
        // After waiting, the other thread may have finished or failed, so the state is checked
        // again.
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
        initStatics();
      } catch (Exception ex) {
        initState = 3;
        ex.printStackTrace();
      }
      // On failure, clears the owner and wakes the waiters, who then see state 3 and throw as
      // well.
      if (initState == 3) {
        synchronized (monitor) {
          initThread = null;
          monitor.notifyAll();
        }
        throw new RuntimeException();
      }
      // Publishes the finished state under the lock so that waiting threads wake and return.
      synchronized (monitor) {
        initState = 2;
        monitor.notifyAll();
      }
      ClassLoaderHelper.markInitialized(5, -87, 4);
      initThread = null;
    } catch (Throwable thrown) {
      // Passes any throwable on unchanged, without wrapping it.
      throw rethrow(thrown);
    }
  }

  /**
   * Resetting initState to 0 makes the next accessor rerun initStatics. Credentials stay null
   * until loadSettings runs again.
   */
  public static void releaseStatics() {
    userName = null;
    password = null;
    serverName = null;
    locale = null;
    encodedUserName = null;
    goCode = null;
    dirty = false;
    nickname = null;
    pictureId = null;
    picture = null;
    tagline = null;
    statusText = null;
    hintText = null;
    errorText = null;
    noticeText = null;
    level = 0;
    stars = 0;
    credits = 0;
    points = 0;
    online = false;
    alertFlags = null;
    seenFlags = null;
    unreadCount = 0;
    lastError = null;
    presence = 0;
    busy = false;
    showOffline = false;
    autoScroll = false;
    fontIndex = 0;
    reconnecting = false;
    autoLogin = false;
    chatOpen = false;
    sortMode = 0;
    initState = 0;
    initThread = null;
  }

  // Throws any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked throwable leave undeclared. The RuntimeException return
    // type lets callers write "throw rethrow(x)" so the compiler treats the call as ending the
    // method.
    throw (T) thrown;
  }

}
