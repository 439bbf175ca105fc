/*
 * Holds the client's login, server, display, alert and presence settings as static fields shared
 * across the UI, and moves them between application properties, RecordCache records and the font,
 * sound and connection helpers. loadSettings fills the fields from properties first and then lets
 * stored records override them. saveSettings writes them back under the same keys, with the alert
 * and seen arrays stored as pipe-separated 0/1 strings. Every public member first calls
 * ensureInit, which runs initStatics once across threads, and cleanupStatics returns every field,
 * the init state included, to its zero value so initialisation can run again.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

public final class AppInfo
{
  public static String userName;
  public static String password;
  public static String serverCode;
  public static String serverLabel;
  public static String loginName;
  public static String goCode;
  public static boolean goChanged;
  public static String ellipsis;
  /**
   * Boxed id, set to 0 by initStatics; setSessionId compares against it with longValue, so it
   * relies on initStatics having run.
   */
  private static Long sessionId;
  /**
   * Cached image for the current sessionId; cleared when the id changes and filled later through
   * setIcon.
   */
  private static Image icon;
  public static String hint;
  public static String titleText;
  public static String subtitleText;
  public static String detailText;
  public static String footerText;
  public static int starLevel;
  public static int selectionEnd;
  public static int progressDone;
  public static int goCredits;
  public static boolean enabled;
  /**
   * initStatics allocates ten flags; index 8 gates playback in AlertSound.play and picks the sound
   * menu label, and index 4 starts false when no valid stored value exists.
   */
  public static boolean[] alertFlags;
  /**
   * initStatics allocates six flags, persisted under "seen"; a stored value with a different field
   * count leaves them as they are.
   */
  public static boolean[] seenFlags;
  public static int badgeCount;
  public static String extra;
  /**
   * Starts as 'A'; PresenceMenu replaces it with 'A', 'B' or 'X'.
   */
  public static char presenceCode;
  public static boolean ready;
  public static boolean busy;
  public static boolean hidden;
  /**
   * Index into ChatResources.getSizeValues(); setFontSize also rebuilds the fonts, setFontSizeIndex
   * does not.
   */
  private static int fontSizeIndex;
  public static boolean notified;
  public static boolean vibrate;
  public static boolean muted;
  public static char statusCode;
  public static int initState;
  /**
   * Set while this thread runs initStatics, so nested ensureInit calls from the same thread return
   * at once instead of waiting on themselves.
   */
  public static Thread initThread;

  /**
   * Instances hold no state; constructing one only forces static initialisation.
   */
  public AppInfo()
  {
    ensureInit();
  }

  public static String getUserLabel()
  {
    ensureInit();

    // Built fresh on each call, so it always reflects the current userName followed by
    // ChatResources' suffix.
    return new StringBuffer().append(userName).append(ChatResources.getEmptyText()).toString();
  }

  /**
   * Reloads goCode from the "gocode" record, with a missing record read as "", and reports whether
   * it differs from property "k". For example, no record and property "x" leaves goCode "" and
   * returns true. It is synchronized, so two callers cannot interleave the reload.
   */
  public static synchronized boolean hasGoCodeChanged()
  {
    ensureInit();
    goCode = RecordCache.getValue("gocode");

    if (goCode == null)
      goCode = "";

    return (!goCode.equals(Twogo.getInstance().appProperty("k", -87, 3)));
  }

  public static String getBadgeText() {
    ensureInit();

    // Zero gives "", any other count a backquote plus the number, e.g. 3 gives "`3".
    if (badgeCount == 0) {
      return "";
    }
    return new StringBuffer().append("`").append(badgeCount).toString();
  }

  /**
   * Writes each setting under the key loadSettings reads back. The volume comes from
   * AlertSound.getVolume, which reports 100 when player zero can't give a level.
   */
  public static void saveSettings()
  {
    ensureInit();

    RecordCache.putValue("uname", userName);
    RecordCache.putValue("pass", password);
    // Flags are stored like "1|0|1" for {true, false, true}.
    RecordCache.putValue("alert", encodeFlags(alertFlags));
    RecordCache.putValue("seen", encodeFlags(seenFlags));
    RecordCache.putValue("theme", FontSet.getTheme());
    RecordCache.putValue("gocode", goCode);
    RecordCache.putValue("style", String.valueOf(FontSet.getStyle()));
    // Appending "" turns the int level into a String for storage.
    RecordCache.putValue("vol", new StringBuffer().append(AlertSound.getVolume()).append("").toString());
    RecordCache.putValue("sockAddr", ChatConnection.getSocketAddress());
    RecordCache.putValue("sockDNSAddr", ChatConnection.getDnsAddress());
    RecordCache.putValue("sockIPAddr", ChatConnection.getIpAddress());
    RecordCache.putValue("httpAddr", ChatConnection.getHttpAddress());

    // the last menu entry toggles the sound, so it offers the opposite state
    if (alertFlags[8])
    {
      ChatResources.getMainMenuItems()[(ChatResources.getMainMenuItems().length - 1)] = "Sound Off";
    }
    else
    {
      ChatResources.getMainMenuItems()[(ChatResources.getMainMenuItems().length - 1)] = "Sound On";
    }
  }

  /**
   * The order matters. Properties set loginName, userName, password, serverCode and serverLabel
   * first. Stored "uname" and "pass" records then override only userName and password, so
   * loginName keeps the property value. Addresses, theme, style and volume are applied only when a
   * record exists, otherwise defaults are used. FontSet.loadAll and ResourceHelper.applySettings
   * run last so they see the final values.
   */
  public static void loadSettings()
  {
    ensureInit();
    // Properties are first read as Base64; if decoding throws, the raw property text is used for
    // both names and the password.
    try
    {
      loginName = Base64Codec.decode(Twogo.getInstance().appProperty("u", -87, 3));
      userName = Base64Codec.decode(Twogo.getInstance().appProperty("u", -87, 3));
      password = Base64Codec.decode(Twogo.getInstance().appProperty("p", -87, 3));
    }
    catch (Exception e)
    {
      loginName = (userName = Twogo.getInstance().appProperty("u", -87, 3));
      password = Twogo.getInstance().appProperty("p", -87, 3);
    }

    serverCode = Twogo.getInstance().appProperty("c", -87, 3);
    serverLabel = Twogo.getInstance().appProperty("l", -87, 3);
    // A stored record, when present, wins over the property value.
    userName = (RecordCache.getValue("uname") == null) ? userName : RecordCache.getValue("uname");

    password = (RecordCache.getValue("pass") == null) ? password : RecordCache.getValue("pass");
    String socketAddress = RecordCache.getValue("sockAddr");
    String socketAddressDNS = RecordCache.getValue("sockDNSAddr");
    String socketAddressIP = RecordCache.getValue("sockIPAddr");
    String httpAddress = RecordCache.getValue("httpAddr");

    if (socketAddress != null) {
      ChatConnection.setSocketAddress(socketAddress);
    }
    if (socketAddressDNS != null) {
      ChatConnection.setDnsAddress(socketAddressDNS);
    }
    if (socketAddressIP != null) {
      ChatConnection.setIpAddress(socketAddressIP);
    }
    if (httpAddress != null) {
      ChatConnection.setHttpAddress(httpAddress);
    }

    // A null split, or one whose field count is not alertFlags.length, sets every flag to true
    // except index 4.
    String[] alert = StringUtil.splitByChar(RecordCache.getValue("alert"), '|');
    if ((alert == null) || (alert.length != alertFlags.length)) {
      fillTrue(alertFlags);
      alertFlags[4] = false;
    } else {
      decodeFlags(alertFlags, alert);
    }

    String seenString = RecordCache.getValue("seen");
    if (seenString != null) {
      // decodeFlags itself ignores a value array of the wrong length.
      decodeFlags(seenFlags, StringUtil.splitByChar(seenString, '|'));
    }
    String fontSetName = RecordCache.getValue("theme");
    if (fontSetName != null) {
      FontSet.setTheme(fontSetName);
    }
    String fontSetIndexString = RecordCache.getValue("style");
    if (fontSetIndexString != null) {
      // A non-numeric record makes Integer.parseInt throw NumberFormatException out of
      // loadSettings.
      FontSet.setStyle(Integer.parseInt(fontSetIndexString));
    } else {
      FontSet.setStyle(1);
    }
    // Runs after theme and style are set, so the loaded fonts match them.
    FontSet.loadAll();

    String volumeString = RecordCache.getValue("vol");
    if (volumeString != null)
      AlertSound.setVolume(Integer.parseInt(volumeString));
    else {
      // 66 is the default level when none is stored; AlertSound.setVolume swallows failures, such
      // as players not loaded yet.
      AlertSound.setVolume(66);
    }
    ResourceHelper.applySettings();
  }

  /**
   * Settings the server keeps (SES), the connection kind ('S' socket, 'P' HTTP polling) and the
   * session flags. Sound on is alert flag 8, the switch AlertSound.play reads.
   */
  private static int mode;
  private static String prefix = "";
  private static boolean skipHome;
  private static boolean showTimestamps;
  private static boolean compact;
  private static boolean lowPower;
  private static boolean reconnecting;
  private static char connectionType = 'S';

  public static int getMode() { ensureInit(); return mode; }
  public static void setMode(int value) { ensureInit(); mode = value; }
  public static String getPrefix() { ensureInit(); return prefix; }
  public static void setPrefix(String value) { ensureInit(); prefix = value; }
  public static boolean getSkipHome() { ensureInit(); return skipHome; }
  public static void setSkipHome(boolean value) { ensureInit(); skipHome = value; }
  public static boolean getSoundOn() { ensureInit(); return alertFlags[8]; }
  public static void setSoundOn(boolean value) { ensureInit(); alertFlags[8] = value; }
  public static boolean getShowTimestamps() { ensureInit(); return showTimestamps; }
  public static void setShowTimestamps(boolean value) { ensureInit(); showTimestamps = value; }
  public static boolean getCompact() { ensureInit(); return compact; }
  public static void setCompact(boolean value) { ensureInit(); compact = value; }
  public static boolean getLowPower() { ensureInit(); return lowPower; }
  public static void setReconnecting(boolean value) { ensureInit(); reconnecting = value; }
  public static char getConnectionType() { ensureInit(); return connectionType; }

  public static boolean isOnline()
  {
    ensureInit();

    return (Twogo.getConnection() != null) && (Twogo.getConnection().getState() == 1);
  }

  public static Long getSessionId()
  {
    ensureInit();

    return sessionId;
  }

  /**
   * Returns null until setIcon stores an image, and repeats the request on every call while it is
   * still null.
   */
  public static Image getIcon() {
    ensureInit();

    // not loaded yet: request it, it is delivered later through setIcon
    if (icon == null) {
      ImageCache.requestImage(sessionId, 'T', Twogo.getMainScreen());
    }
    return icon;
  }

  public static void setIcon(Image icon) {
    ensureInit();

    AppInfo.icon = icon;
  }

  /**
   * Setting the same id does nothing and keeps the cached icon. A new id replaces the boxed value
   * and drops the icon so getIcon requests a fresh one: 0 to 42 clears it, 42 to 42 does not.
   */
  public static void setSessionId(long id) {
    ensureInit();

    if (sessionId.longValue() == id) {
      return;
    }
    sessionId = new Long(id);
    icon = null;
  }

  /**
   * Makes goCode equal property "k" and stores it, so hasGoCodeChanged returns false until the
   * record or property differs.
   */
  public static void resetGoCode()
  {
    ensureInit();
    goCode = Twogo.getInstance().appProperty("k", -87, 3);

    RecordCache.putValue("gocode", goCode);
  }

  /**
   * Appends "v|" per flag, then drops the trailing separator: {true, false} gives "1|0|" and then
   * "1|0". flags must be non-empty, or substring(0, -1) throws StringIndexOutOfBoundsException.
   */
  private static String encodeFlags(boolean[] flags)
  {
    String output = "";

    for (int i = 0; i < flags.length; ++i) {
      output = new StringBuffer().append(output).append(flagToString(flags[i])).append("|").toString();
    }
    return output.substring(0, output.length() - 1);
  }

  private static String flagToString(boolean flag) {
    return (flag) ? "1" : "0";
  }

  /**
   * Updates nothing unless both lengths match, so a short or long record never half-updates the
   * array.
   */
  private static void decodeFlags(boolean[] flags, String[] values) {
    if (values.length != flags.length) {
      return;
    }
    for (int i = 0; i < flags.length; ++i)
      flags[i] = stringToFlag(values[i]);
  }

  private static boolean stringToFlag(String value)
  {
    // Only the exact string "1" is true; "0", "true" or anything else reads as false.
    return value.equals("1");
  }

  private static void fillTrue(boolean[] flags) {
    for (int i = 0; i < flags.length; ++i)
      flags[i] = true;
  }

  /**
   * Stores the index, then rebuilds all four FontSet fonts at the size ChatResources lists for it.
   * An index outside that array throws ArrayIndexOutOfBoundsException after fontSizeIndex has
   * already changed.
   */
  public static void setFontSize(int index)
  {
    ensureInit();
    fontSizeIndex = index;

    int sizeValue = ChatResources.getSizeValues()[fontSizeIndex];

    FontSet.setPlainFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, sizeValue));

    FontSet.setMenuItalicFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, sizeValue));

    FontSet.setBoldFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, sizeValue));

    FontSet.setMenuUnderlineFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, sizeValue));
  }

  public static int getFontSize()
  {
    ensureInit();

    return fontSizeIndex;
  }

  public static int getUserNameLength()
  {
    ensureInit();

    return userName.length(); 
  }

  /**
   * Integer percentage rounded down: 3 of 8 gives 300 / 8 = 37. Multiplying first keeps small
   * ratios from truncating to 0, and a goCredits of 0 gives 0.
   */
  public static int getProgressPercent()
  {
    ensureInit();

    if (goCredits == 0) return 0;
    return progressDone * 100 / goCredits; 
  }

  /**
   * The accessors from here on each run ensureInit and then read or write one field without
   * validation.
   */
  public static final String getUserName() {
    ensureInit();

    return userName;
  }
  public static final void setUserName(String value) {
    ensureInit();

    userName = value;
  }
  public static final String getPassword() {
    ensureInit();

    return password;
  }
  public static final void setPassword(String value) {
    ensureInit();

    password = value;
  }
  public static final String getServerCode() {
    ensureInit();

    return serverCode;
  }
  public static final void setServerCode(String value) {
    ensureInit();

    serverCode = value;
  }
  public static final String getServerLabel() {
    ensureInit();

    return serverLabel;
  }
  public static final void setServerLabel(String value) {
    ensureInit();

    serverLabel = value;
  }
  public static final String getLoginName() {
    ensureInit();

    return loginName;
  }
  public static final void setLoginName(String value) {
    ensureInit();

    loginName = value;
  }
  public static final String getGoCode() {
    ensureInit();

    return goCode;
  }
  public static final void setGoCode(String t) {
    ensureInit();

    goCode = t;
  }
  public static final boolean getGoChanged() {
    ensureInit();

    return goChanged;
  }
  public static final void setGoChanged(boolean t) {
    ensureInit();

    goChanged = t;
  }
  public static final String getEllipsis() {
    ensureInit();

    return ellipsis;
  }
  public static final void setEllipsis(String value) {
    ensureInit();

    ellipsis = value;
  }
  /**
   * Same field as getSessionId, but setSessionHandle replaces it without clearing icon, unlike
   * setSessionId.
   */
  public static final Long getSessionHandle() {
    ensureInit();

    return sessionId;
  }
  public static final void setSessionHandle(Long value) {
    ensureInit();

    sessionId = value;
  }
  /**
   * Reads the cached icon without requesting a load, unlike getIcon.
   */
  public static final Image getIconImage() {
    ensureInit();

    return icon;
  }
  public static final void setIconImage(Image value) {
    ensureInit();

    icon = value;
  }
  public static final String getHint() {
    ensureInit();

    return hint;
  }
  public static final void setHint(String value) {
    ensureInit();

    hint = value;
  }
  public static final String getTitleText() {
    ensureInit();

    return titleText;
  }
  public static final void setTitleText(String value) {
    ensureInit();

    titleText = value;
  }
  public static final String getSubtitleText() {
    ensureInit();

    return subtitleText;
  }
  public static final void setSubtitleText(String value) {
    ensureInit();

    subtitleText = value;
  }
  public static final String getDetailText() {
    ensureInit();

    return detailText;
  }
  public static final void setDetailText(String value) {
    ensureInit();

    detailText = value;
  }
  public static final String getFooterText() {
    ensureInit();

    return footerText;
  }
  public static final void setFooterText(String value) {
    ensureInit();

    footerText = value;
  }
  public static final int getStarLevel() {
    ensureInit();

    return starLevel;
  }
  public static final void setStarLevel(int value) {
    ensureInit();

    starLevel = value;
  }
  public static final int getSelectionEnd() {
    ensureInit();

    return selectionEnd;
  }
  public static final void setSelectionEnd(int value) {
    ensureInit();

    selectionEnd = value;
  }
  public static final int getProgressDone() {
    ensureInit();

    return progressDone;
  }
  public static final void setProgressDone(int value) {
    ensureInit();

    progressDone = value;
  }
  public static final int getGoCredits() {
    ensureInit();

    return goCredits;
  }
  public static final void setGoCredits(int value) {
    ensureInit();

    goCredits = value;
  }
  public static final boolean getEnabled() {
    ensureInit();

    return enabled;
  }
  public static final void setEnabled(boolean value) {
    ensureInit();

    enabled = value;
  }
  /**
   * Returns the live array, so element changes by callers are what saveSettings later writes.
   */
  public static final boolean[] getAlertFlags() {
    ensureInit();

    return alertFlags;
  }
  /**
   * play and saveSettings read element 8, so a replacement array needs at least nine elements.
   */
  public static final void setAlertFlags(boolean[] value) {
    ensureInit();

    alertFlags = value;
  }
  public static final boolean[] getSeenFlags() {
    ensureInit();

    return seenFlags;
  }
  public static final void setSeenFlags(boolean[] value) {
    ensureInit();

    seenFlags = value;
  }
  public static final int getBadgeCount() {
    ensureInit();

    return badgeCount;
  }
  public static final void setBadgeCount(int value) {
    ensureInit();

    badgeCount = value;
  }
  public static final String getExtra() {
    ensureInit();

    return extra;
  }
  public static final void setExtra(String value) {
    ensureInit();

    extra = value;
  }
  public static final char getPresenceCode() {
    ensureInit();

    return presenceCode;
  }
  public static final void setPresenceCode(char value) {
    ensureInit();

    presenceCode = value;
  }
  public static final boolean getReady() {
    ensureInit();

    return ready;
  }
  public static final void setReady(boolean value) {
    ensureInit();

    ready = value;
  }
  public static final boolean getBusy() {
    ensureInit();

    return busy;
  }
  public static final void setBusy(boolean value) {
    ensureInit();

    busy = value;
  }
  public static final boolean getHidden() {
    ensureInit();

    return hidden;
  }
  public static final void setHidden(boolean value) {
    ensureInit();

    hidden = value;
  }
  public static final int getFontSizeIndex() {
    ensureInit();

    return fontSizeIndex;
  }
  /**
   * Changes only the index; the fonts stay as the last setFontSize built them.
   */
  public static final void setFontSizeIndex(int value) {
    ensureInit();

    fontSizeIndex = value;
  }
  public static final boolean getNotified() {
    ensureInit();

    return notified;
  }
  public static final void setNotified(boolean value) {
    ensureInit();

    notified = value;
  }
  public static final boolean getVibrate() {
    ensureInit();

    return vibrate;
  }
  public static final void setVibrate(boolean value) {
    ensureInit();

    vibrate = value;
  }
  public static final boolean getMuted() {
    ensureInit();

    return muted;
  }
  public static final void setMuted(boolean value) {
    ensureInit();

    muted = value;
  }
  public static final char getStatusCode() {
    ensureInit();

    return statusCode;
  }
  public static final void setStatusCode(char value) {
    ensureInit();

    statusCode = value;
  }

  /**
   * Default values applied once by ensureInit. Fields not set here, such as the user, password,
   * server and go code, keep their current values until loadSettings fills them.
   */
  public static void initStatics()
  {
    ellipsis = "...";
    sessionId = new Long(0L);

    icon = null;

    hint = "chewing bubble gum";

    titleText = "...";

    subtitleText = "...";

    detailText = "...";

    footerText = "...";

    // All four start at -1, so getProgressPercent before any update computes -100 / -1 = 100.
    starLevel = -1;

    selectionEnd = -1;

    progressDone = -1;

    goCredits = -1;

    enabled = false;

    // Fresh arrays start all false; their lengths, 10 and 6, decide which stored records
    // loadSettings accepts.
    alertFlags = new boolean[10];

    seenFlags = new boolean[6];

    badgeCount = 0;

    presenceCode = 'A';

    // Vibrate is the only notification switch that starts on.
    notified = false; vibrate = true; muted = false;

    statusCode = 'S';
  }

  // Runs initStatics() once; initState is 0 = not started, 1 = running, 2 = done, 3 = failed.
  // Other threads wait on the class object until the running initialisation ends.
  public static void ensureInit()
  {
    try
    {
      // Fast path: once initialisation has finished, no lock is taken.
      if (initState == 2)
        return;

      // This is a re-entrant call from inside initStatics on the initialising thread, and
      // returning avoids waiting on itself.
      if (initThread == Thread.currentThread()) {
        return;
      }
      // The class object found by name is the monitor shared with other threads; every wait and
      // notify uses it.
      Class cls = ClassLoaderHelper.lookupClass("brkz.d.a", -87, 3);
      synchronized (cls) {
        // The loop re-checks after each wake-up, so spurious wake-ups and swallowed interrupts
        // only lead to another wait.
        while (initState == 1)
        {
          try
          {
            cls.wait();
          }
          catch (InterruptedException ex) {
          }
        }
        if (initState == 2) {
          return;
        }

        // A failure is final until cleanupStatics resets the state, so every later caller gets an
        // exception.
        if (initState == 3) {
          throw new Exception();
        }

        // Marks initialisation running and records the owner before initStatics, so nested calls
        // return early.
        initState = 1;
        initThread = Thread.currentThread();
      }

      // Exceptions from initStatics set state 3 and are printed; Errors are not caught here and go
      // to the outer catch.
      try
      {
        initStatics();
      }
      catch (Exception ex)
      {
        initState = 3;
        ex.printStackTrace();
      }

      // On failure the owner is cleared and waiters are woken, so they see state 3 and throw too.
      if (initState == 3) {
        synchronized (cls) {
          initThread = null;
          cls.notifyAll();
        }
        throw new RuntimeException();
      }

      // Writing state 2 under the monitor and notifying releases the threads blocked in the wait
      // loop.
      synchronized (cls) {
        initState = 2;
        cls.notifyAll();
      }

      ClassLoaderHelper.markInitialized(5, -87, 3);
      initThread = null;
    }
    catch (Throwable undeclared)
    {
      // Checked exceptions from the body, such as the one raised for state 3, leave through
      // rethrow without a throws clause.
      throw rethrow(undeclared);
    }
  }

  /**
   * Sets every field to its zero or null value and initState to 0, so the next ensureInit runs
   * initStatics again. The '\000' literal assigns 0 to the int fields. User, server and flag
   * values stay empty until loadSettings runs again.
   */
  public static void cleanupStatics()
  {
    userName = null;

    password = null;

    serverCode = null;

    serverLabel = null;

    loginName = null;

    goCode = null;

    goChanged = false;

    ellipsis = null;

    sessionId = null;

    icon = null;

    hint = null;

    titleText = null;

    subtitleText = null;

    detailText = null;

    footerText = null;

    starLevel = '\000';

    selectionEnd = '\000';

    progressDone = '\000';

    goCredits = '\000';

    enabled = false;

    alertFlags = null;

    seenFlags = null;

    badgeCount = '\000';

    extra = null;

    presenceCode = '\000';

    ready = false;

    busy = false;

    hidden = false;

    fontSizeIndex = '\000';

    notified = false; vibrate = false; muted = false;

    statusCode = '\000';

    initState = 0;

    initThread = null;
  }

  // Throws any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to the type variable is unchecked and erased, so the compiler raises no
    // checked-exception error. The RuntimeException return type only lets callers write throw
    // rethrow(...).
    throw (T) thrown;
  }
}
