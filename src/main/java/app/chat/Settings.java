/*
 * Holds the chat client's session and settings state in static fields, and moves it between the
 * app's launch properties, the AppConfig store and the UI and sound helpers. Every public method
 * first calls ensureInitialized, which runs staticInit once to set defaults. loadSettings then
 * fills in credentials, server addresses, flags, theme, style and volume, and saveSettings writes
 * them back. The boolean arrays alertFlags and seenFlags are stored as pipe-separated 1/0 text.
 * alertFlags[8] is the sound switch: saveSettings mirrors it into the last menu label and
 * SoundPlayer.play checks it. An image is cached against imageKey and dropped when the key changes.
 */
package app.chat;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

public final class Settings {
    public static String userName;
    public static String password;
    public static String chatServer;
    public static String loginHost;
    public static String userId;
    public static String goCode;
    public static boolean loggedIn;
    public static String statusLabel;
    /**
     * Key of the image held in cachedImage; staticInit sets it to 0 and staticCleanup to null, and
     * updateImageKey unboxes it, so it must be non-null there.
     */
    private static Long imageKey;
    /**
     * Null until storeImage or setCachedImage supplies an image; updateImageKey clears it so the
     * next getOrLoadImage requests the image for the new key.
     */
    private static Image cachedImage;
    public static String footerText;
    public static String helpText;
    public static String aboutText;
    public static String noticeText;
    public static String versionText;
    public static int selectedIndex;
    public static int lastIndex;
    /**
     * Read together with progressTotal by progressPercent; both start at -1 after staticInit.
     */
    public static int progressDone;
    public static int progressTotal;
    public static boolean keepAlive;
    /**
     * Ten entries after staticInit; index 8 switches sound on and off, and loadSettings sets all
     * of them to true except index 4 when nothing valid is stored.
     */
    public static boolean[] alertFlags;
    /**
     * Six entries after staticInit; loadSettings only overwrites them when the stored count
     * matches.
     */
    public static boolean[] seenFlags;
    public static int unreadCount;
    public static String statusMessage;
    /**
     * PresenceMenu sets this to 65, 66 or 88; staticInit starts it at 65.
     */
    public static char presenceCode;
    public static boolean connected;
    public static boolean vibrate;
    public static boolean autoReconnect;
    /**
     * Indexes Labels.getFontSizeValues(); only applyFontSize rebuilds the fonts from it, and
     * setFontSizeIndex just records it.
     */
    private static int fontSizeIndex;
    public static boolean hideOffline;
    public static boolean showIcons;
    public static boolean logging;
    public static char connectionMode;
    /**
     * 0 not started, 1 running, 2 done, 3 failed; ensureInitialized moves it forward and
     * staticCleanup resets it to 0.
     */
    public static int initState;
    /**
     * The thread currently running staticInit, so that it can call back into this class without
     * waiting on itself.
     */
    public static Thread initThread;

    public Settings() {
        ensureInitialized();
    }

    public static String describeUser() {
        ensureInitialized();
        // StringBuffer.append writes "null" for a null String, so before loadSettings or
        // setUserName the result starts with "null".
        return new StringBuffer().append(userName).append(Labels.getEmptyString()).toString();
    }

    /**
     * Side effect: goCode is replaced by the stored value, or "" when none is stored, before it is
     * compared with launch property "k". The method returns true whenever they differ, including
     * when the property is absent, because equals(null) is false. After reloadGoCode has stored
     * the property, it returns false as long as the property stays the same.
     */
    public static synchronized boolean hasGoCodeChanged() {
        ensureInitialized();
        goCode = AppConfig.get("gocode");
        if (goCode == null) {
            goCode = "";
        }
        return !goCode.equals(Twogo.getInstance().appProperty("k", -87, 1));
    }

    public static String unreadBadge() {
        ensureInitialized();
        // Zero gives "" so callers can append the badge unconditionally; a count of 3 gives "`3".
        return unreadCount == 0 ? "" : new StringBuffer().append("`").append(unreadCount).toString();
    }

    /**
     * Writes every persisted setting under the same AppConfig keys that loadSettings reads back.
     */
    public static void saveSettings() {
        ensureInitialized();
        AppConfig.put("uname", userName);
        AppConfig.put("pass", password);
        AppConfig.put("alert", encodeFlags(alertFlags));
        AppConfig.put("seen", encodeFlags(seenFlags));
        AppConfig.put("theme", GameConfig.getConfigData());
        AppConfig.put("gocode", goCode);
        AppConfig.put("style", String.valueOf(GameConfig.getLoadMode()));
        // The volume comes from SoundPlayer.getVolume, which reports 100 when channel 0 cannot be
        // queried, so 100 is what gets saved then; appending "" turns the int into text.
        AppConfig.put("vol", new StringBuffer().append(SoundPlayer.getVolume()).append("").toString());
        AppConfig.put("sockAddr", AppSettings.getSockAddr());
        AppConfig.put("sockDNSAddr", AppSettings.getSockDnsAddr());
        AppConfig.put("sockIPAddr", AppSettings.getSockIpAddr());
        AppConfig.put("httpAddr", AppSettings.getHttpAddr());
        // The last menu item always offers the opposite of the current sound state: with flag 8 on
        // it reads "Sound Off". It is rewritten on every save so the label follows the flag.
        if (alertFlags[8]) {
            Labels.getShortcutMenuItems()[Labels.getShortcutMenuItems().length - 1] = "Sound Off";
        } else {
            Labels.getShortcutMenuItems()[Labels.getShortcutMenuItems().length - 1] = "Sound On";
        }
    }

    /**
     * Launch properties give the starting values, and values saved in AppConfig override them, so
     * a saved name and password win over the packaged ones. Theme and style are applied before
     * GameConfig.start. Volume is applied afterwards through SoundPlayer.setVolume, which changes
     * nothing unless the players already exist.
     */
    public static void loadSettings() {
        ensureInitialized();
        try {
            // userId and userName are both decoded from property "u"; if Base64Codec.decode throws,
            // the catch uses the raw property text for all three values instead.
            Settings.userId = new String(Base64Codec.decode(Twogo.getInstance().appProperty("u", -87, 1)));
            userName = new String(Base64Codec.decode(Twogo.getInstance().appProperty("u", -87, 1)));
            password = new String(Base64Codec.decode(Twogo.getInstance().appProperty("p", -87, 1)));
        } catch (Exception e) {
            Settings.userId = userName = Twogo.getInstance().appProperty("u", -87, 1);
            password = Twogo.getInstance().appProperty("p", -87, 1);
        }
        chatServer = Twogo.getInstance().appProperty("c", -87, 1);
        loginHost = Twogo.getInstance().appProperty("l", -87, 1);
        // Only userName is overridden here; userId keeps the launch value even when a different
        // name is stored.
        userName = AppConfig.get("uname") == null ? userName : AppConfig.get("uname");
        password = AppConfig.get("pass") == null ? password : AppConfig.get("pass");
        String sockAddr = AppConfig.get("sockAddr");
        String sockDnsAddr = AppConfig.get("sockDNSAddr");
        String sockIpAddr = AppConfig.get("sockIPAddr");
        String httpAddr = AppConfig.get("httpAddr");
        // A missing key keeps whatever AppSettings already holds; only stored addresses replace
        // it.
        if (sockAddr != null) {
            AppSettings.setSockAddr(sockAddr);
        }
        if (sockDnsAddr != null) {
            AppSettings.setSockDnsAddr(sockDnsAddr);
        }
        if (sockIpAddr != null) {
            AppSettings.setSockIpAddr(sockIpAddr);
        }
        if (httpAddr != null) {
            AppSettings.setHttpAddr(httpAddr);
        }
        String[] alertParts = StringUtil.splitByChar(AppConfig.get("alert"), '|');
        // A missing value, or one whose part count differs from alertFlags (10 by default), resets
        // every alert flag to true and then clears index 4, so sound at index 8 starts on. For
        // example, a stored "1|0|1" has 3 parts and triggers the reset.
        if (alertParts == null || alertParts.length != alertFlags.length) {
            setAllFlags(alertFlags);
            alertFlags[4] = false;
        } else {
            decodeFlags(alertFlags, alertParts);
        }
        String seenText = AppConfig.get("seen");
        // With nothing stored, the seen flags keep their current values; decodeFlags also leaves
        // them alone if the count differs.
        if (seenText != null) {
            decodeFlags(seenFlags, StringUtil.splitByChar(seenText, '|'));
        }
        String theme = AppConfig.get("theme");
        if (theme != null) {
            GameConfig.setConfigData(theme);
        }
        String style = AppConfig.get("style");
        // Integer.parseInt throws NumberFormatException on non-numeric stored text, which leaves
        // this method before GameConfig.start runs; with nothing stored, style 1 is used.
        if (style != null) {
            GameConfig.setLoadMode(Integer.parseInt(style));
        } else {
            GameConfig.setLoadMode(1);
        }
        GameConfig.start();
        String volume = AppConfig.get("vol");
        // Volume 66 is used when none is stored.
        if (volume != null) {
            SoundPlayer.setVolume(Integer.parseInt(volume));
        } else {
            SoundPlayer.setVolume(66);
        }
        ItemList.reload();
    }

    public static Long getImageKey() {
        ensureInitialized();
        return imageKey;
    }

    /**
     * Does not wait for the image: with nothing cached it asks ImageCache for the image for
     * imageKey and still returns null. Every call made while the cache is empty asks again, until
     * storeImage fills it.
     */
    public static Image getOrLoadImage() {
        ensureInitialized();
        if (cachedImage == null) {
            ImageCache.requestImage(imageKey, 'T', Twogo.getMainScreen());
        }
        return cachedImage;
    }

    public static void storeImage(Image image) {
        ensureInitialized();
        cachedImage = image;
    }

    /**
     * Keeps the cached image when the key is unchanged. Otherwise it stores the new key and drops
     * the image, so going from key 0 to 42 makes the next getOrLoadImage request image 42.
     */
    public static void updateImageKey(long key) {
        ensureInitialized();
        if (imageKey.longValue() == key) {
            return;
        }
        imageKey = new Long(key);
        cachedImage = null;
    }

    /**
     * Adopts launch property "k" as the go code and persists it, so hasGoCodeChanged then returns
     * false while the property stays the same.
     */
    public static void reloadGoCode() {
        ensureInitialized();
        goCode = Twogo.getInstance().appProperty("k", -87, 1);
        AppConfig.put("gocode", goCode);
    }

    /**
     * Adds "1" or "0" plus "|" for each flag, then cuts the final "|": {true,false,true} becomes
     * "1|0|1|" and then "1|0|1".
     */
    private static String encodeFlags(boolean[] flags) {
        String result = "";
        for (int i = 0; i < flags.length; i++) {
            result = new StringBuffer().append(result).append(flagToText(flags[i])).append("|").toString();
        }
        return result.substring(0, result.length() - 1);
    }

    private static String flagToText(boolean flag) {
        return flag ? "1" : "0";
    }

    /**
     * The part count must equal the array length, or the array is left untouched.
     */
    private static void decodeFlags(boolean[] flags, String[] texts) {
        if (texts.length != flags.length) {
            return;
        }
        for (int i = 0; i < flags.length; i++) {
            flags[i] = parseFlag(texts[i]);
        }
    }

    private static boolean parseFlag(String text) {
        // Only exactly "1" reads as true; "0", "true" or " 1" all give false.
        return text.equals("1");
    }

    private static void setAllFlags(boolean[] flags) {
        for (int i = 0; i < flags.length; i++) {
            flags[i] = true;
        }
    }

    /**
     * Stores the index first, then builds four fonts with the same face and size from
     * Labels.getFontSizeValues()[index]. An index outside that array throws
     * ArrayIndexOutOfBoundsException after fontSizeIndex has already changed.
     */
    public static void applyFontSize(int index) {
        ensureInitialized();
        fontSizeIndex = index;
        int size = Labels.getFontSizeValues()[fontSizeIndex];
        // In MIDP, face 64 is Font.FACE_PROPORTIONAL; styles 0, 2, 1 and 4 are plain, italic, bold
        // and underlined.
        GameConfig.setPlainFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, size));
        GameConfig.setBodyFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, size));
        GameConfig.setBoldFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size));
        GameConfig.setHeadingFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, size));
    }

    public static int currentFontSizeIndex() {
        ensureInitialized();
        return fontSizeIndex;
    }

    public static int userNameLength() {
        ensureInitialized();
        // Throws NullPointerException while userName is null, that is before loadSettings or
        // setUserName.
        return userName.length();
    }

    public static int progressPercent() {
        ensureInitialized();
        // Integer division after scaling by 100: 3 of 12 gives 300/12 = 25, and the -1/-1 defaults
        // give 100. A total of 0 gives 0.
        if (progressTotal == 0) {
            return 0;
        }
        return progressDone * 100 / progressTotal;
    }

    public static final String getUserName() {
        ensureInitialized();
        return userName;
    }

    public static final void setUserName(String userName) {
        ensureInitialized();
        Settings.userName = userName;
    }

    public static final String getPassword() {
        ensureInitialized();
        return password;
    }

    public static final void setPassword(String password) {
        ensureInitialized();
        Settings.password = password;
    }

    public static final String getChatServer() {
        ensureInitialized();
        return chatServer;
    }

    public static final void setChatServer(String chatServer) {
        ensureInitialized();
        Settings.chatServer = chatServer;
    }

    public static final String getLoginHost() {
        ensureInitialized();
        return loginHost;
    }

    public static final void setLoginHost(String loginHost) {
        ensureInitialized();
        Settings.loginHost = loginHost;
    }

    public static final String getUserId() {
        ensureInitialized();
        return userId;
    }

    public static final void setUserId(String userId) {
        ensureInitialized();
        Settings.userId = userId;
    }

    public static final String getGoCode() {
        ensureInitialized();
        return goCode;
    }

    public static final void setGoCode(String goCode) {
        ensureInitialized();
        Settings.goCode = goCode;
    }

    public static final boolean getLoggedIn() {
        ensureInitialized();
        return loggedIn;
    }

    public static final void setLoggedIn(boolean loggedIn) {
        ensureInitialized();
        Settings.loggedIn = loggedIn;
    }

    public static final String getStatusLabel() {
        ensureInitialized();
        return statusLabel;
    }

    public static final void setStatusLabel(String statusLabel) {
        ensureInitialized();
        Settings.statusLabel = statusLabel;
    }

    /**
     * Returns the same field as getImageKey.
     */
    public static final Long getImageKeyValue() {
        ensureInitialized();
        return imageKey;
    }

    /**
     * Unlike updateImageKey, this keeps cachedImage and accepts null, which updateImageKey cannot
     * then unbox.
     */
    public static final void setImageKeyValue(Long imageKey) {
        ensureInitialized();
        Settings.imageKey = imageKey;
    }

    public static final Image getCachedImage() {
        ensureInitialized();
        return cachedImage;
    }

    /**
     * Same effect as storeImage.
     */
    public static final void setCachedImage(Image cachedImage) {
        ensureInitialized();
        Settings.cachedImage = cachedImage;
    }

    public static final String getFooterText() {
        ensureInitialized();
        return footerText;
    }

    public static final void setFooterText(String footerText) {
        ensureInitialized();
        Settings.footerText = footerText;
    }

    public static final String getHelpText() {
        ensureInitialized();
        return helpText;
    }

    public static final void setHelpText(String helpText) {
        ensureInitialized();
        Settings.helpText = helpText;
    }

    public static final String getAboutText() {
        ensureInitialized();
        return aboutText;
    }

    public static final void setAboutText(String aboutText) {
        ensureInitialized();
        Settings.aboutText = aboutText;
    }

    public static final String getNoticeText() {
        ensureInitialized();
        return noticeText;
    }

    public static final void setNoticeText(String noticeText) {
        ensureInitialized();
        Settings.noticeText = noticeText;
    }

    public static final String getVersionText() {
        ensureInitialized();
        return versionText;
    }

    public static final void setVersionText(String versionText) {
        ensureInitialized();
        Settings.versionText = versionText;
    }

    public static final int getSelectedIndex() {
        ensureInitialized();
        return selectedIndex;
    }

    public static final void setSelectedIndex(int selectedIndex) {
        ensureInitialized();
        Settings.selectedIndex = selectedIndex;
    }

    public static final int getLastIndex() {
        ensureInitialized();
        return lastIndex;
    }

    public static final void setLastIndex(int lastIndex) {
        ensureInitialized();
        Settings.lastIndex = lastIndex;
    }

    public static final int getProgressDone() {
        ensureInitialized();
        return progressDone;
    }

    public static final void setProgressDone(int progressDone) {
        ensureInitialized();
        Settings.progressDone = progressDone;
    }

    public static final int getProgressTotal() {
        ensureInitialized();
        return progressTotal;
    }

    public static final void setProgressTotal(int progressTotal) {
        ensureInitialized();
        Settings.progressTotal = progressTotal;
    }

    public static final boolean getKeepAlive() {
        ensureInitialized();
        return keepAlive;
    }

    public static final void setKeepAlive(boolean keepAlive) {
        ensureInitialized();
        Settings.keepAlive = keepAlive;
    }

    public static final boolean[] getAlertFlags() {
        ensureInitialized();
        return alertFlags;
    }

    /**
     * Replacing the array changes how many flags saveSettings writes and the count that
     * loadSettings checks stored values against.
     */
    public static final void setAlertFlags(boolean[] alertFlags) {
        ensureInitialized();
        Settings.alertFlags = alertFlags;
    }

    public static final boolean[] getSeenFlags() {
        ensureInitialized();
        return seenFlags;
    }

    public static final void setSeenFlags(boolean[] seenFlags) {
        ensureInitialized();
        Settings.seenFlags = seenFlags;
    }

    public static final int getUnreadCount() {
        ensureInitialized();
        return unreadCount;
    }

    public static final void setUnreadCount(int unreadCount) {
        ensureInitialized();
        Settings.unreadCount = unreadCount;
    }

    public static final String getStatusMessage() {
        ensureInitialized();
        return statusMessage;
    }

    public static final void setStatusMessage(String statusMessage) {
        ensureInitialized();
        Settings.statusMessage = statusMessage;
    }

    public static final char getPresenceCode() {
        ensureInitialized();
        return presenceCode;
    }

    /**
     * PresenceMenu sets this before asking the app to send the status.
     */
    public static final void setPresenceCode(char presenceCode) {
        ensureInitialized();
        Settings.presenceCode = presenceCode;
    }

    public static final boolean getConnected() {
        ensureInitialized();
        return connected;
    }

    public static final void setConnected(boolean connected) {
        ensureInitialized();
        Settings.connected = connected;
    }

    public static final boolean getVibrate() {
        ensureInitialized();
        return vibrate;
    }

    public static final void setVibrate(boolean vibrate) {
        ensureInitialized();
        Settings.vibrate = vibrate;
    }

    public static final boolean getAutoReconnect() {
        ensureInitialized();
        return autoReconnect;
    }

    public static final void setAutoReconnect(boolean autoReconnect) {
        ensureInitialized();
        Settings.autoReconnect = autoReconnect;
    }

    public static final int getFontSizeIndex() {
        ensureInitialized();
        return fontSizeIndex;
    }

    /**
     * Only records the index; the fonts keep their size until applyFontSize runs.
     */
    public static final void setFontSizeIndex(int index) {
        ensureInitialized();
        fontSizeIndex = index;
    }

    public static final boolean getHideOffline() {
        ensureInitialized();
        return hideOffline;
    }

    public static final void setHideOffline(boolean hideOffline) {
        ensureInitialized();
        Settings.hideOffline = hideOffline;
    }

    public static final boolean getShowIcons() {
        ensureInitialized();
        return showIcons;
    }

    public static final void setShowIcons(boolean showIcons) {
        ensureInitialized();
        Settings.showIcons = showIcons;
    }

    public static final boolean getLogging() {
        ensureInitialized();
        return logging;
    }

    public static final void setLogging(boolean logging) {
        ensureInitialized();
        Settings.logging = logging;
    }

    public static final char getConnectionMode() {
        ensureInitialized();
        return connectionMode;
    }

    public static final void setConnectionMode(char connectionMode) {
        ensureInitialized();
        Settings.connectionMode = connectionMode;
    }

    /**
     * Profile and account settings the server sends after login (applySettings, applyFlags) and
     * sendSettings sends back.
     */
    public static String nickname;
    public static String firstName;
    public static String lastName;
    public static String email;
    public static String gender;
    public static String location;
    public static int level;
    public static int stars;
    public static int points;
    public static int credits;
    public static int statusCode;
    public static boolean alertsEnabled;
    public static boolean alternateHome;
    public static boolean showOffline;
    public static int optionMask;
    public static boolean saveHistory;
    public static boolean cacheImages;
    public static boolean lowMemory;
    /**
     * Put before every outgoing chat text; empty unless a text style is chosen.
     */
    public static String messagePrefix = "";

    /**
     * A new session starts logged out with nothing unread.
     */
    public static void resetSession() {
        ensureInitialized();
        loggedIn = false;
        unreadCount = 0;
    }

    public static final void setNickname(String v) { ensureInitialized(); nickname = v; }
    public static final void setFirstName(String v) { ensureInitialized(); firstName = v; }
    public static final void setLastName(String v) { ensureInitialized(); lastName = v; }
    public static final void setEmail(String v) { ensureInitialized(); email = v; }
    public static final void setGender(String v) { ensureInitialized(); gender = v; }
    public static final void setLocation(String v) { ensureInitialized(); location = v; }
    public static final int getLevel() { ensureInitialized(); return level; }
    public static final void setLevel(int v) { ensureInitialized(); level = v; }
    public static final void setStars(int v) { ensureInitialized(); stars = v; }
    public static final void setPoints(int v) { ensureInitialized(); points = v; }
    public static final void setCredits(int v) { ensureInitialized(); credits = v; }
    public static final int getStatusCode() { ensureInitialized(); return statusCode; }
    public static final void setStatusCode(int v) { ensureInitialized(); statusCode = v; }
    public static final boolean isAlertsEnabled() { ensureInitialized(); return alertsEnabled; }
    public static final void setAlertsEnabled(boolean v) { ensureInitialized(); alertsEnabled = v; }
    public static final boolean isAlternateHome() { ensureInitialized(); return alternateHome; }
    public static final void setAlternateHome(boolean v) { ensureInitialized(); alternateHome = v; }
    public static final boolean isShowOffline() { ensureInitialized(); return showOffline; }
    public static final void setShowOffline(boolean v) { ensureInitialized(); showOffline = v; }
    public static final int getOptionMask() { ensureInitialized(); return optionMask; }
    public static final void setOptionMask(int v) { ensureInitialized(); optionMask = v; }
    public static final boolean isSaveHistory() { ensureInitialized(); return saveHistory; }
    public static final void setSaveHistory(boolean v) { ensureInitialized(); saveHistory = v; }
    public static final boolean isCacheImages() { ensureInitialized(); return cacheImages; }
    public static final void setCacheImages(boolean v) { ensureInitialized(); cacheImages = v; }
    public static final boolean isLowMemory() { ensureInitialized(); return lowMemory; }
    public static final String getMessagePrefix() { ensureInitialized(); return messagePrefix; }

    /**
     * Defaults applied once by ensureInitialized. Credentials, server names, goCode and
     * statusMessage are not set here and stay null until loadSettings or their setters run;
     * fontSizeIndex keeps its current value.
     */
    public static void staticInit() {
        statusLabel = "...";
        imageKey = new Long(0L);
        cachedImage = null;
        footerText = "chewing bubble gum";
        helpText = "...";
        aboutText = "...";
        noticeText = "...";
        versionText = "...";
        selectedIndex = -1;
        lastIndex = -1;
        progressDone = -1;
        progressTotal = -1;
        keepAlive = false;
        alertFlags = new boolean[10];
        seenFlags = new boolean[6];
        unreadCount = 0;
        // 65 is the code PresenceMenu uses for Online.
        presenceCode = 65;
        hideOffline = false;
        showIcons = true;
        logging = false;
        connectionMode = 'S';
    }

    // Runs staticInit() once; other threads wait on the class object until it is done.
    public static void ensureInitialized() {
        try {
            // Fast path without locking. It returns when setup is done, or when this is the thread
            // running staticInit, so a call from inside staticInit returns instead of waiting on
            // itself.
            if (initState == 2 || initThread == Thread.currentThread()) {
                return;
            }
            // The Class object returned by ClassLoaderHelper is the shared monitor for waiting and
            // notification.
            Class cls = ClassLoaderHelper.lookupClass("brkz.b.a", -87, 1);
            synchronized (cls) {
                // Waits while another thread runs staticInit; interrupts are ignored and the wait
                // resumes.
                while (initState == 1) {
                    try {
                        cls.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (initState == 2) {
                    return;
                } else if (initState == 3) {
                    // An earlier failure makes every later call fail; the catch at the end passes
                    // this exception on through rethrow.
                    throw new Exception();
                }
                // State 1 and initThread are set under the lock and before staticInit, so only
                // this thread runs it, other threads block and this thread can re-enter.
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                staticInit();
            } catch (java.lang.Exception e2) {
                // A failure is printed and recorded as state 3; waiters are then woken under
                // the lock, see state 3 and throw.
                initState = 3;
                e2.printStackTrace();
            }
            if (initState == 3) {
                synchronized (cls) {
                    initThread = null;
                    cls.notifyAll();
                }
                throw new RuntimeException();
            }
            // On success, state 2 is published under the lock and all waiters are woken.
            synchronized (cls) {
                initState = 2;
                cls.notifyAll();
            }
            ClassLoaderHelper.markInitialized(5, -87, 1);
            initThread = null;
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves through rethrow without being wrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets every field to its Java default and initState to 0, so the next ensureInitialized call
     * runs staticInit again. Until then the values here differ from the staticInit defaults; for
     * example, showIcons is false and selectedIndex is 0.
     */
    public static void staticCleanup() {
        userName = null;
        password = null;
        chatServer = null;
        loginHost = null;
        userId = null;
        goCode = null;
        loggedIn = false;
        statusLabel = null;
        imageKey = null;
        cachedImage = null;
        footerText = null;
        helpText = null;
        aboutText = null;
        noticeText = null;
        versionText = null;
        selectedIndex = 0;
        lastIndex = 0;
        progressDone = 0;
        progressTotal = 0;
        keepAlive = false;
        alertFlags = null;
        seenFlags = null;
        unreadCount = 0;
        statusMessage = null;
        presenceCode = 0;
        connected = false;
        vibrate = false;
        autoReconnect = false;
        fontSizeIndex = 0;
        hideOffline = false;
        showIcons = false;
        logging = false;
        connectionMode = 0;
        initState = 0;
        initThread = null;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
