/*
 * Serves as the app entry point and the shared static state of a chat client: it runs the app
 * lifecycle, builds the login request, and turns server tokens into updates on contacts, chats and
 * settings. startApp resets storage, builds the display and helper dialogs, then either shows
 * setup, shows a splash, or calls connect. Once logged in, initSession loads contacts once,
 * replaces the per-session queues, builds the screens once and starts a one-second timer. Incoming
 * server data is routed to ContactRegistry, ChatItem, GroupChat and the dialogs, while outgoing
 * requests go through the single shared ChatConnection. Every static accessor first calls
 * ensureInit, which runs staticInit once for all threads.
 */
package app.ui;

import runtime.AppMidlet;
import runtime.ClassLoaderHelper;
import runtime.DisplayHost;
import runtime.SchedulerTimer;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds nearly all app state in static fields, so every screen and handler reads the same
 * connection, screens and queues, and resetState can return them all to defaults together.
 */
public final class Twogo extends AppMidlet {

    /**
     * Count used as the divisor in updateMaxItems; initSession lowers it by the sizes of the
     * previous session's outbox and incomingItems, and updateMaxItems never lets it drop below
     * zero.
     */
    public static int pendingCount;

    /**
     * Derived by updateMaxItems from memoryAtStart and pendingCount; it is never smaller than
     * the number of list rows that fit on screen.
     */
    public static int maxItems;

    /**
     * Starts at 1 through staticInit and is recomputed by updateImageCacheLimit, which also keeps
     * it at 1 or more.
     */
    public static int imageCacheLimit;

    /**
     * Free heap measured just after a garbage collection at the end of initSession; both
     * updateMaxItems and updateImageCacheLimit scale their results from it, so both give minimum
     * values until a session has started.
     */
    public static long memoryAtStart;

    /**
     * connectWith replaces this only when it is null or reports state -1, so a live connection is
     * reused across calls; shutdown sends the logout token only while it reports state 1.
     */
    public static ChatConnection connection;

    /**
     * Runs a ClockTask every second; cancelTimer always nulls it so that initSession never leaves
     * two timers running.
     */
    public static SchedulerTimer clockTimer;

    /**
     * Set by pauseApp and read by startApp, which uses it to tell a resume from a first start.
     */
    public static boolean paused;

    public static MainScreen mainScreen;

    public static ReconnectScreen reconnectScreen;

    public static DataStore dataStore;

    public static AlertScreen alertScreen;

    public static BuddyListScreen contactList;

    public static ChatForm chatScreen;

    public static ConversationForm formScreen;

    public static MainMenuScreen homeScreen;

    public static RoomsMenu roomsMenu;

    public static GatewayScreen gatewayScreen;

    public static SettingsScreen settingsScreen;

    public static NewsScreen newsScreen;

    public static StarLevelsScreen starLevelsScreen;

    public static MessageScreen messageScreen;

    public static ProfileScreen profileScreen;

    public static GoCreditsMenu creditsMenu;

    public static GroupScreen groupScreen;

    public static SplashCanvas splashCanvas;

    public static FriendRequestScreen friendRequest;

    public static InviteScreen inviteScreen;

    public static GalleryScreen galleryScreen;

    public static AboutScreen aboutScreen;

    public static PictureScreen pictureScreen;

    public static MenuScreen menuScreen;

    public static ChatNotifier chatNotifier;

    public static DialogScreen dialogScreen;

    public static MessageDialog alertDisplay;

    /**
     * Holds at most nine raw server strings, since logMessage drops the oldest first; while it is
     * null, logMessage dispatches data to handleServerCommand instead of storing it.
     */
    public static Vector recentMessages;

    /**
     * Created only once in initSession; its being null is what triggers the one-time contact load,
     * and the friend handlers check names against its keys before adding or removing.
     */
    public static Hashtable contactsByName;

    /**
     * Replaced with an empty Vector on every initSession, after its old size has been subtracted
     * from pendingCount.
     */
    public static Vector outbox;

    /**
     * Handled exactly like outbox: its size is subtracted from pendingCount before a new empty
     * Vector replaces it on each session.
     */
    public static Vector incomingItems;

    /**
     * Created together with contactsByName and friendRequestItems, so these survive a reconnect
     * and are only emptied by shutdown.
     */
    public static Vector openChats;

    public static Vector friendRequestItems;

    public static Vector groupList;

    /**
     * Deduplicated queue of command strings for contacts that were not yet known; flushCommands
     * writes them to Log and empties it.
     */
    public static Vector pendingCommands;

    /**
     * Also repainted directly by playAlert and applyLoginResponse so that state changes show up
     * even when no screen has changed.
     */
    public static GameCanvas canvas;

    /**
     * Set in startApp and used by playVibrate to get the Display, so vibration only works after
     * startApp has run.
     */
    public static Twogo instance;

    public static Runtime runtime;

    /**
     * Init progress for ensureInit: 0 not started, 1 running, 2 done, 3 failed.
     */
    public static int initState;

    /**
     * Thread currently running staticInit; lets that same thread return from ensureInit without
     * waiting on itself.
     */
    public static Thread initThread;

    /**
     * Runs the shared initialisation before any instance state is used.
     */
    public Twogo() {
        super(-87, 3);
        ensureInit();
    }

    /**
     * Normal login with the default label and without forcing a new session.
     */
    public void connect() {
        connectWith("Logging In", false);
    }

    /**
     * Joins the login fields with the connection separator in fixed order: "0L", user name,
     * password, server code, server label, login name, the go-code-changed flag, the value from
     * unscramble("k", ...), and the forceNew flag. Each flag is "1" or "0". With separator "|" and
     * forceNew false the string ends in "...|0|<value>|0". A new SocketConnection ('S') or
     * PollingConnection ('P') is opened and started only when there is no usable connection;
     * otherwise the string is built and the wait screen shown, but nothing is sent.
     */
    public void connectWith(String loginLabel, boolean forceNew) {
        String loginString = "0L" + ChatConnection.getSeparator();
        loginString = loginString + AppInfo.getUserName() + ChatConnection.getSeparator();
        loginString = loginString + AppInfo.getPassword() + ChatConnection.getSeparator();
        loginString = loginString + AppInfo.getServerCode() + ChatConnection.getSeparator();
        loginString = loginString + AppInfo.getServerLabel() + ChatConnection.getSeparator();
        loginString = loginString + AppInfo.getLoginName() + ChatConnection.getSeparator();
        if (AppInfo.hasGoCodeChanged()) {
            loginString = loginString + "1";
        } else {
            loginString = loginString + "0";
        }
        // The unscrambled value is enclosed by separators on both sides, while the final forceNew
        // flag has no separator after it.
        loginString = loginString + ChatConnection.getSeparator() + appProperty("k", -87, 3) + ChatConnection.getSeparator();
        if (forceNew) {
            loginString = loginString + "1";
        } else {
            loginString = loginString + "0";
        }
        WaitScreen.showWaitScreen();
        if ((connection == null) || (connection.getState() == -1)) {
            if (AppInfo.getConnectionType() == 'S') {
                connection = new SocketConnection();
            }
            if (AppInfo.getConnectionType() == 'P') {
                connection = new PollingConnection();
            }
            // open receives the label, login string and flag before start, so the connection has
            // its login data before it begins running.
            connection.open(loginLabel, loginString, forceNew);
            connection.start();
        }
    }

    /**
     * Brings up a logged-in session. It saves settings, adjusts pendingCount, loads credits and
     * (on the first session only) contacts, replaces the per-session queues, builds the screens
     * once, restarts the clock timer and sends "ZD". The startup requests are sent only when the go
     * code has not changed, and free memory is measured last so that it reflects everything built
     * here.
     */
    public void initSession() {
        if (!connection.ready) {
            WaitScreen.showMessage("Starting Chatline");
        }
        AppInfo.saveSettings();
        // Must run before outbox and incomingItems are replaced below; otherwise the sizes of the
        // old queues would be lost and pendingCount would keep counting them.
        if (outbox != null) {
            pendingCount = pendingCount - outbox.size();
        }
        if (incomingItems != null) {
            pendingCount = pendingCount - incomingItems.size();
        }
        CreditItem.loadCredits();
        // Contacts and the open chats, friend request items and group lists are loaded once per app
        // run and kept across reconnects.
        if (contactsByName == null) {
            contactsByName = new Hashtable();
            ContactRegistry.loadContacts();
            openChats = new Vector();
            friendRequestItems = new Vector();
            groupList = new Vector();
        }
        // These four collections start empty on every session, so anything left unsent from the
        // previous session is dropped here.
        recentMessages = new Vector();
        outbox = new Vector();
        incomingItems = new Vector();
        pendingCommands = new Vector();
        // homeScreen alone decides whether the whole set of screens exists, so all of them are
        // built together exactly once.
        if (homeScreen == null) {
            homeScreen = new MainMenuScreen();
            alertScreen = new AlertScreen();
            newsScreen = new NewsScreen();
            contactList = new BuddyListScreen();
            dataStore = new DataStore();
            reconnectScreen = new ReconnectScreen();
            messageScreen = new MessageScreen();
            creditsMenu = new GoCreditsMenu();
            starLevelsScreen = new StarLevelsScreen();
            groupScreen = new GroupScreen();
            profileScreen = new ProfileScreen();
            friendRequest = new FriendRequestScreen();
            settingsScreen = new SettingsScreen();
            inviteScreen = new InviteScreen();
            menuScreen = new MenuScreen();
            galleryScreen = new GalleryScreen();
            aboutScreen = new AboutScreen();
            pictureScreen = new PictureScreen();
            gatewayScreen = new GatewayScreen();
        }
        // Unlike the screens above, this menu is rebuilt on every session.
        roomsMenu = new RoomsMenu();
        // Cancels any earlier timer first, so that repeated sessions keep a single ClockTask
        // running.
        cancelTimer();
        clockTimer = new SchedulerTimer(-87, 3);
        // First run is immediate (delay 0), then every 1000 ms.
        clockTimer.scheduleAtFixedRate(new ClockTask(), 0L, 1000L);
        connection.send("ZD");
        if (!AppInfo.hasGoCodeChanged()) {
            requestStartup();
        }
        // Collecting garbage just before reading free memory gives memoryAtStart a steadier
        // baseline for updateMaxItems and updateImageCacheLimit.
        System.gc();
        memoryAtStart = runtime.freeMemory();
    }

    /**
     * On resume it only clears the paused flag and returns, so none of the setup below runs twice.
     * On a first start it removes the "twogo" and "twogo1.1" stores, removes "twogo1.5" only when
     * unscramble("rms", ...) yields "1", then opens "twogo1.5" and builds the display, settings,
     * splash, fonts and helper dialogs.
     */
    public void startApp() {
        if (isPaused()) {
            setPaused(false);
            return;
        }
        RecordCache.deleteStore("twogo");
        RecordCache.deleteStore("twogo1.1");
        if ((appProperty("rms", -87, 3) != null) && (appProperty("rms", -87, 3).equals("1"))) {
            RecordCache.deleteStore("twogo1.5");
        }
        RecordCache.openStore("twogo1.5");
        // instance must be set before anything that vibrates, since playVibrate gets its Display
        // through it.
        instance = this;
        canvas = new GameCanvas(DisplayHost.getDisplay(this));
        runtime = Runtime.getRuntime();
        GameCanvas.setScreen(new BackgroundScreen());
        setPaused(false);
        Screen.setActive(false);
        RecordCache.loadImages();
        AppInfo.loadSettings();
        splashCanvas = new SplashCanvas();
        // The splash is shown only when soft-key setup is not needed and a splash image exists.
        if (!GameCanvas.isSoftKeySetupNeeded()) {
            if (EmoticonCache.getSplash() != null) {
                splashCanvas.showSplash(null, true, RecordCache.getValue("splashURL"));
            }
        }
        EmoticonCache.loadSheets();
        FontSet.loadAll();
        alertDisplay = new MessageDialog();
        chatNotifier = new ChatNotifier();
        dialogScreen = new DialogScreen();
        mainScreen = new MainScreen();
        // Exactly one path runs: setup screen first; otherwise connect only when there is no
        // splash. When a splash exists, connect is not called here.
        if (GameCanvas.isSoftKeySetupNeeded()) {
            SetupScreen.showStep();
        } else if (EmoticonCache.getSplash() == null) {
            connect();
        }
        // splashCanvas is started on every first start, whatever path was taken above.
        splashCanvas.start();
    }

    /**
     * Only sets the flag; the connection and timer keep running while paused.
     */
    public void pauseApp() {
        setPaused(true);
    }

    /**
     * Synchronized on the class, like isPaused, so the flag is read and written under one lock.
     */
    public static synchronized void setPaused(boolean paused) {
        ensureInit();
        Twogo.paused = paused;
    }

    public static synchronized boolean isPaused() {
        ensureInit();
        return paused;
    }

    /**
     * Shuts down in the same way whether or not the destroy is unconditional.
     */
    public void destroyApp(boolean unconditional) {
        shutdown();
    }

    /**
     * Swallows anything cancel throws and always clears clockTimer, so callers can create a new
     * timer right after.
     */
    public void cancelTimer() {
        try {
            if (clockTimer != null) {
                clockTimer.cancel();
            }
        } catch (Throwable exception) {
        }
        clockTimer = null;
    }

    /**
     * Sends "0L", the same leading token as the login string, only while the connection reports
     * state 1, then closes it, releases resources and the record cache, empties the shared
     * collections and tells the platform the app is done.
     */
    public void shutdown() {
        cancelTimer();
        if ((connection != null) && (connection.getState() == 1)) {
            connection.send("0L");
        }
        if (connection != null) {
            connection.close();
        }
        ResourceHelper.releaseAll();
        RecordCache.close();
        if (recentMessages != null) {
            recentMessages.removeAllElements();
        }
        if (contactsByName != null) {
            contactsByName.clear();
        }
        if (outbox != null) {
            outbox.removeAllElements();
        }
        if (incomingItems != null) {
            incomingItems.removeAllElements();
        }
        if (openChats != null) {
            openChats.removeAllElements();
        }
        if (groupList != null) {
            groupList.removeAllElements();
        }
        if (friendRequestItems != null) {
            friendRequestItems.removeAllElements();
        }
        notifyDestroyed();
    }

    /**
     * Updates the registry entry, then raises alert 7 with sound 2 through playAlert.
     */
    public void updateContact(String name, String message) {
        ContactRegistry.updateEntry(name, message);
        playAlert(7, 2);
    }

    /**
     * Ignored names are dropped. For an unknown name it queues "P<sep><type><sep><name>;", and
     * queueCommand skips an identical queued string; a known contact handles the character itself.
     */
    public void routeInbound(char type, String name) {
        if (ContactRegistry.isIgnored(name)) {
            return;
        }
        ContactEntry entry = ContactRegistry.findContact(name);
        if (entry == null) {
            queueCommand("P" + ChatConnection.getSeparator() + type + ChatConnection.getSeparator() + name + ";");
            return;
        }
        entry.setPresence(type);
    }

    /**
     * A value starting with a backtick carries a one-digit level: "`3hello" gives level 3 and text
     * "hello". If that digit is not a number, level stays 0 and the value keeps its backtick.
     * Private chats are searched before group chats, sender "*" appends plain text, and a room
     * matching neither is ignored. The value must not be empty, because charAt(0) is read
     * unguarded.
     */
    public void applyAttribute(String room, String sender, String value) {
        int level = 0;
        if (value.charAt(0) == '`') {
            try {
                level = Integer.parseInt(value.substring(1, 2));
                value = value.substring(2);
            } catch (Exception exception) {
            }
        }
        if (ChatItem.findChat(room) != null) {
            if (sender.equals("*")) {
                ChatItem.findChat(room).getChatForm().appendText(value);
            } else {
                ChatItem.findChat(room).getChatForm().appendFormatted(sender, value, level);
            }
        } else if (GroupChat.findGroupChat(room) != null) {
            if (sender.equals("*")) {
                GroupChat.findGroupChat(room).getChatForm().appendText(value);
            } else {
                GroupChat.findGroupChat(room).getChatForm().appendFormatted(sender, value, level);
            }
        }
    }

    /**
     * Token layout: [1] name, [2] numeric id parsed as long, [3] and [4] strings, [5] int, [6]
     * string. A name already in contactsByName is skipped, and a non-numeric [2] or [5] throws
     * NumberFormatException to the caller.
     */
    public void addFriendFromTokens(String[] tokens) {
        if (!contactsByName.containsKey(tokens[1])) {
            ContactRegistry.addEntry(tokens[1], new Long(Long.parseLong(tokens[2])), tokens[3], tokens[4], Integer.parseInt(tokens[5]), tokens[6]);
        }
    }

    /**
     * Passes tokens [3], [2] and [1] in that order and acts only when tokens[3] is not a key of
     * contactsByName.
     */
    public void removeFriend(String[] tokens) {
        if (!contactsByName.containsKey(tokens[3])) {
            ContactRegistry.addFriendRequest(tokens[3], tokens[2], tokens[1]);
        }
    }

    /**
     * Uses Vector.contains, so the duplicate check compares with equals and takes time linear in
     * the queue length.
     */
    public static void queueCommand(String data) {
        ensureInit();
        if (!pendingCommands.contains(data)) {
            pendingCommands.addElement(data);
        }
    }

    /**
     * Writes the queued strings to Log in insertion order, then empties the queue.
     */
    public static void flushCommands() {
        ensureInit();
        for (int i = 0; i < pendingCommands.size(); i++) {
            Log.write((String) pendingCommands.elementAt(i));
        }
        pendingCommands.removeAllElements();
    }

    /**
     * Sends a "V" record describing the device. The second size is the screen height minus the
     * title and status font heights: for 240x320 with fonts of 20 and 18 it is "240x282". A
     * soft-key code of Integer.MIN_VALUE is sent as "null", and each optional API is a "1" or "0"
     * flag. runtime must already be set by startApp.
     */
    public void sendClientInfo() {
        String[] tokens = {"V", AppInfo.getUserName(), GameCanvas.getClientId(), appProperty("b", -87, 3), System.getProperty("microedition.platform"), System.getProperty("device.model"), System.getProperty("device.firmware"), "v2.0.2", GameCanvas.getScreenWidth() + "x" + GameCanvas.getScreenHeight(), GameCanvas.getScreenWidth() + "x" + (GameCanvas.getScreenHeight() - FontSet.getTitleFont().getHeight() - FontSet.getCaptionFont().getHeight()), FontSet.getSmallFont().getHeight() + "", FontSet.getPlainFont().getHeight() + "", FontSet.getLargeFont().getHeight() + "", RecordCache.getAvailableSize() + "", AppInfo.getConnectionType() + "", GameCanvas.getColorDepth() + "", GameCanvas.getDpi() + "", GameCanvas.getSoftKeyCode() == Integer.MIN_VALUE ? "null" : GameCanvas.getSoftKeyCode() + "", GameCanvas.getNumColors() + "", GameCanvas.numAlphaLevels() + "", runtime.totalMemory() + "", runtime.freeMemory() + "", supportsMessaging() ? "1" : "0", supportsPim() ? "1" : "0", supportsFileConnection() ? "1" : "0", supportsVideoCapture() ? "1" : "0", supportsAmms() ? "1" : "0", supportsLocation() ? "1" : "0", supportsBluetooth() ? "1" : "0", supportsM2G() ? "1" : "0"};
        connection.sendFields(tokens);
    }

    /**
     * "W" record similar to "V" but with the value from unscramble("u", ...), the password and the
     * stored splashId, and without the memory and capability fields.
     */
    public void sendSplashInfo() {
        String[] tokens = {"W", AppInfo.getUserName(), appProperty("u", -87, 3), AppInfo.getPassword(), GameCanvas.getClientId(), appProperty("b", -87, 3), System.getProperty("microedition.platform"), System.getProperty("device.model"), System.getProperty("device.firmware"), "v2.0.2", GameCanvas.getScreenWidth() + "x" + GameCanvas.getScreenHeight(), GameCanvas.getScreenWidth() + "x" + (GameCanvas.getScreenHeight() - FontSet.getTitleFont().getHeight() - FontSet.getCaptionFont().getHeight()), FontSet.getSmallFont().getHeight() + "", FontSet.getPlainFont().getHeight() + "", FontSet.getLargeFont().getHeight() + "", RecordCache.getAvailableSize() + "", AppInfo.getConnectionType() + "", GameCanvas.getColorDepth() + "", GameCanvas.getDpi() + "", GameCanvas.getSoftKeyCode() == Integer.MIN_VALUE ? "null" : GameCanvas.getSoftKeyCode() + "", RecordCache.getValue("splashId")};
        connection.sendFields(tokens);
    }

    /**
     * Unknown contacts are ignored here, unlike setFriendAttribute, which queues them. A backtick
     * key loses its first two characters ("`2nick" becomes "nick") and no level is kept. A key
     * shorter than two characters stays as it is because the exception is caught, but an empty key
     * throws at charAt(0).
     */
    public void updateFriendAttribute(String name, String key, String value) {
        ContactEntry entry = ContactRegistry.findContact(name);
        if (entry == null) {
            return;
        }
        if (key.charAt(0) == '`') {
            try {
                key = key.substring(2);
            } catch (Exception exception) {
            }
        }
        entry.getItem().setField(key, value);
    }

    /**
     * Unknown contacts are queued as "M<sep><name><sep><message>;" for later. Otherwise the
     * backtick level prefix is parsed as in applyAttribute, and the line is set on the contact's
     * item.
     */
    public void setFriendAttribute(String name, String message) {
        int level = 0;
        ContactEntry entry = ContactRegistry.findContact(name);
        if (entry == null) {
            queueCommand("M" + ChatConnection.getSeparator() + name + ChatConnection.getSeparator() + message + ";");
            return;
        }
        if (message.charAt(0) == '`') {
            try {
                level = Integer.parseInt(message.substring(1, 2));
                message = message.substring(2);
            } catch (Exception exception) {
            }
        }
        entry.getItem().setLine(message, level);
    }

    /**
     * Looks up the name with the chat suffix appended, so it reaches only suffixed entries; a
     * missing entry is ignored.
     */
    public void updateSelfAttribute(String name, String message) {
        ContactEntry entry = ContactRegistry.findContact(name + ChatResources.getEmptyText());
        if (entry == null) {
            return;
        }
        entry.getItem().setText(message);
    }

    /**
     * Reads tokens [1] to [12] in fixed positions; a non-numeric [2], [10], [11] or [12] throws
     * NumberFormatException. The icon slot is replaced and repainted only when the new index is
     * higher than the stored one, but the new index is stored either way. Afterwards, a visible
     * wait screen leads to reconnect, otherwise a visible alert screen is refreshed.
     */
    public void applyLoginResponse(String[] tokens) {
        AppInfo.setUserName(StringUtil.stripFromAt(tokens[1]));
        AppInfo.setSessionId(Long.parseLong(tokens[2]));
        AppInfo.setEllipsis(tokens[3]);
        AppInfo.setHint(tokens[4]);
        AppInfo.setTitleText(tokens[5]);
        AppInfo.setSubtitleText(tokens[6]);
        AppInfo.setDetailText(tokens[7]);
        AppInfo.setFooterText(tokens[8]);
        int iconIndex = StringUtil.parseIndex(tokens[9]);
        if (iconIndex > AppInfo.getStarLevel()) {
            EmoticonCache.getIcons()[1] = EmoticonCache.getMenuIcons()[iconIndex];
            canvas.repaint();
        }
        AppInfo.setStarLevel(iconIndex);
        AppInfo.setSelectionEnd(Integer.parseInt(tokens[10]));
        AppInfo.setProgressDone(Integer.parseInt(tokens[11]));
        AppInfo.setGoCredits(Integer.parseInt(tokens[12]));
        if (WaitScreen.getInstance().isShown()) {
            reconnect();
            return;
        }
        if (alertScreen.isShown()) {
            alertScreen.update();
            return;
        }
    }

    /**
     * Shows reconnectScreen or homeScreen depending on the skip-home setting. It sends "SUL" only
     * if the connection is not ready, then always "NIU" and "MO", shows the wait message and plays
     * sound 0.
     */
    public static void reconnect() {
        ensureInit();
        AppInfo.setReconnecting(true);
        homeScreen.updateTitle();
        if (AppInfo.getSkipHome()) {
            GameCanvas.setScreen(reconnectScreen);
        } else {
            GameCanvas.setScreen(homeScreen);
        }
        if (!connection.ready) {
            connection.send("SUL");
        }
        connection.send("NIU");
        connection.send("MO");
        WaitScreen.showMessage("Reconnecting");
        AlertSound.play(0);
        System.gc();
    }

    /**
     * Reads tokens [1] to [8] in the same order sendSettings writes them; a flag is true only for
     * the exact string "1". Saving them relabels the shortcut menu's Sound entry.
     */
    public void applySettings(String[] tokens) {
        AppInfo.setMode(Integer.parseInt(tokens[1]));
        AppInfo.setPrefix(tokens[2]);
        AppInfo.setNotified(tokens[3].equals("1"));
        AppInfo.setSkipHome(tokens[4].equals("1"));
        AppInfo.setSoundOn(tokens[5].equals("1"));
        AppInfo.setFontSize(Integer.parseInt(tokens[6]));
        AppInfo.setShowTimestamps(tokens[7].equals("1"));
        AppInfo.setCompact(tokens[8].equals("1"));
        AppInfo.saveSettings();
    }

    /**
     * Proceeds only when the suffixed contact exists and no group chat with this alias is open;
     * the ChatRequest is created for its own effect and the reference is not kept.
     */
    public void openChat(String name, String alias) {
        ContactEntry entry = ContactRegistry.findContact(name + ChatResources.getEmptyText());
        if (entry == null) {
            return;
        }
        if (GroupChat.findGroupChat(alias) != null) {
            return;
        }
        new ChatRequest(null, 'G', name, alias);
    }

    /**
     * Keeps the newest nine strings: at nine entries the oldest is removed before adding, so the
     * size goes from 9 to 8 and back to 9. Before the first session, recentMessages is null and
     * the data is handled at once instead.
     */
    public void logMessage(String data) {
        if (recentMessages == null) {
            handleServerCommand(data);
            return;
        }
        if (recentMessages.size() > 8) {
            recentMessages.removeElementAt(0);
        }
        recentMessages.addElement(data);
    }

    /**
     * Drops the last character (the ";" that queued strings end with) and splits the rest on the
     * separator. "E" shows a chat notice over the current screen, "I" vibrates and shows a dialog,
     * and "CCS" asks to accept a friend request; any other type is ignored. Empty data throws from
     * substring.
     */
    public static void handleServerCommand(String data) {
        ensureInit();
        String[] tokens = StringUtil.splitByChar(data.substring(0, data.length() - 1), ChatConnection.getSeparator());
        if (tokens[0].equals("E")) {
            // Only the exact string "1" in tokens[3] sets the flag passed to showChatNotice.
            chatNotifier.showChatNotice(tokens[1], tokens[2], GameCanvas.getScreen(), tokens[3].equals("1"));
        } else if (tokens[0].equals("I")) {
            playVibrate();
            alertDisplay.showMessage(tokens[1], tokens[2], null);
        } else if (tokens[0].equals("CCS")) {
            dialogScreen.setButtons(friendRequest, "Accept", "Reject");
            // Strings.format receives tokens[2] first and tokens[1] second.
            String[] parts = {tokens[2], tokens[1]};
            dialogScreen.show("Add Friend", Strings.format(1, parts), data);
            // Set after show; the dialog also keeps the whole raw data string, while friendRequest
            // keeps tokens[3].
            friendRequest.pendingFrom = tokens[3];
        }
    }

    /**
     * Empty bodies are not sent. The badge text is prepended only on the wire, so the status line
     * shows the body as typed; chatScreen must already be set.
     */
    public void sendPrivateMessage(String name, String body) {
        if (body.equals("")) {
            return;
        }
        connection.sendTagged("CRM", name, AppInfo.getBadgeText() + body);
        chatScreen.setStatus(body);
    }

    public void markRead(String name) {
        connection.sendCommand("RD", name);
    }

    /**
     * Same as sendPrivateMessage but tagged "M" instead of "CRM".
     */
    public void sendGroupMessage(String name, String body) {
        if (body.equals("")) {
            return;
        }
        connection.sendTagged("M", name, AppInfo.getBadgeText() + body);
        chatScreen.setStatus(body);
    }

    /**
     * Writes "SES" with the eight fields in the order applySettings reads them. When compact mode
     * is off, ImageCache is released right after sending.
     */
    public void sendSettings() {
        String[] tokens = {"SES", String.valueOf(AppInfo.getMode()), AppInfo.getPrefix(), AppInfo.getNotified() ? "1" : "0", AppInfo.getSkipHome() ? "1" : "0", AppInfo.getSoundOn() ? "1" : "0", String.valueOf(AppInfo.getFontSize()), AppInfo.getShowTimestamps() ? "1" : "0", AppInfo.getCompact() ? "1" : "0"};
        connection.sendFields(tokens);
        if (!AppInfo.getCompact()) {
            ImageCache.releaseAll();
        }
    }

    /**
     * Refreshes the alert screen only if it is currently shown.
     */
    public void sendPresenceUpdate() {
        connection.sendCommand("P", String.valueOf(AppInfo.getPresenceCode()));
        if (alertScreen.isShown()) {
            alertScreen.update();
        }
    }

    /**
     * The code character goes in the name position and the id in the body position of a "P"
     * message.
     */
    public void sendCode(String id, char code) {
        connection.sendTagged("P", String.valueOf(code), id);
    }

    public void requestLists() {
        connection.send("SSI");
        connection.send("MPG");
    }

    /**
     * Sends, in order, "CDS", "SEG", then the list requests "SSI" and "MPG", and finally "RGE".
     */
    public void requestStartup() {
        connection.send("CDS");
        connection.send("SEG");
        requestLists();
        connection.send("RGE");
    }

    public void ignoreEvent(String type, String jid) {
    }

    /**
     * The dialog returns to newsScreen when closed, and clearing busy there lets that screen take
     * input again.
     */
    public void showNews(int index, String date, String title, String body) {
        alertDisplay.showMessage("Chatline News", title, newsScreen);
        alertDisplay.addText("Date: " + date);
        alertDisplay.addText("");
        alertDisplay.addText(body);
        newsScreen.setBusy(false);
    }

    /**
     * Group chats are checked first; the id must match a group or a private chat, since the
     * private lookup result is used without a null check.
     */
    public void activateContact(String jid) {
        ChatItem chat = GroupChat.findGroupChat(jid);
        if (chat == null) {
            ChatItem.findChat(jid).open();
        } else {
            chat.open();
        }
    }

    /**
     * The index is sent as a fifth field only when prompted is true; otherwise the request has
     * four fields.
     */
    public void sendRequestAction(String action, String dialog, String title, int index, boolean prompted) {
        if (prompted) {
            connection.sendRequest("RA", action, dialog, title, index + "");
        } else {
            connection.sendRequest("RA", action, dialog, title);
        }
    }

    /**
     * Sends an "H" message, then lists every contact whose chat name equals name. Group entries
     * also get the body appended as a "(GRP)" line. Contacts are read by position from 0 to
     * contactsByName.size() minus 1, and null entries are skipped.
     */
    public void sendGroupMessageToAll(String name, String body, Screen parent) {
        if (body.equals("")) {
            return;
        }
        connection.sendTagged("H", name, AppInfo.getBadgeText() + body);
        alertDisplay.showMessage("Chatline", "Your group message was sent to the following friends:", parent);
        alertDisplay.addText("");
        for (int i = 0; i < contactsByName.size(); i++) {
            ContactEntry entry = ContactRegistry.getContactAt(i);
            if ((entry != null) && entry.chat.getName().equals(name)) {
                alertDisplay.addText(entry.getLabel());
                if (entry.isGroup()) {
                    entry.getItem().appendLine("(GRP)" + body);
                }
            }
        }
        GameCanvas.setScreen(alertDisplay);
    }

    /**
     * Repaints every time, even when the alert is disabled. Alert flag [index] gates the rest,
     * flag [9] adds vibration, and sound -1 means no sound.
     */
    public static void playAlert(int index, int sound) {
        ensureInit();
        canvas.repaint();
        if (!AppInfo.getAlertFlags()[index]) {
            return;
        }
        if (AppInfo.getAlertFlags()[9]) {
            playVibrate();
        }
        if (sound != -1) {
            AlertSound.play(sound);
        }
    }

    /**
     * Vibrates for 600 ms; needs instance, set in startApp.
     */
    public static void playVibrate() {
        ensureInit();
        DisplayHost.getDisplay(instance).vibrate(600);
    }

    /**
     * Adds adjustment to pendingCount (floored at 0), then maxItems = (memoryAtStart /
     * 1000) / pendingCount, never less than visible rows. Example: 500000 bytes gives 500; 10
     * pending gives 50; a 320-pixel screen with 16-pixel rows gives 20, so the result is 50. With
     * 100 pending it would be 5, raised to 20. Zero pending causes an ArithmeticException, which
     * falls back to 20. Low power overrides everything with 5 × 20 = 100.
     */
    public static void updateMaxItems(int adjustment) {
        ensureInit();
        pendingCount += adjustment;
        if (pendingCount < 0) {
            pendingCount = 0;
        }
        int visibleRows = GameCanvas.getScreenHeight() / FontSet.getPlainFont().getHeight();
        int memoryKb = (int) (memoryAtStart / 1000L);
        try {
            maxItems = memoryKb / pendingCount;
        } catch (ArithmeticException exception) {
            maxItems = visibleRows;
        }
        if (maxItems < visibleRows) {
            maxItems = visibleRows;
        }
        if (AppInfo.getLowPower()) {
            maxItems = 5 * visibleRows;
        }
    }

    public static void updateImageCacheLimit(int imageSize) {
        ensureInit();
        // Ten percent of memoryAtStart divided by imageSize: 500000 gives 5000000 cast to int,
        // then 50000, and imageSize 100 gives 500. The product is cast to int before dividing, and
        // a zero imageSize throws ArithmeticException.
        imageCacheLimit = ((int) (memoryAtStart * 10L) / 100) / imageSize;
        if (imageCacheLimit < 1) {
            imageCacheLimit = 1;
        }
    }

    public InputStream openResource(String path) {
        return ClassLoaderHelper.getResourceAsStream(getClass(), path, -87, 3);
    }

    /**
     * Detects the messaging API by loading its interface class; any Exception from the lookup
     * means it is not available.
     */
    public static boolean supportsMessaging() {
        ensureInit();
        try {
            ClassLoaderHelper.lookupClass("javax.wireless.messaging.MessageConnection", -87, 3);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public static boolean supportsPim() {
        ensureInit();
        return System.getProperty("microedition.pim.version") != null;
    }

    public static boolean supportsFileConnection() {
        ensureInit();
        return System.getProperty("microedition.io.file.FileConnection.version") != null;
    }

    /**
     * True only when the property exists and equals "true" ignoring case.
     */
    public static boolean supportsVideoCapture() {
        ensureInit();
        String value = System.getProperty("supports.video.capture");
        return (value != null) && value.toLowerCase().equals("true");
    }

    public static boolean supportsAmms() {
        ensureInit();
        return System.getProperty("microedition.amms.version") != null;
    }

    public static boolean supportsLocation() {
        ensureInit();
        return System.getProperty("microedition.location.version") != null;
    }

    public static boolean supportsBluetooth() {
        ensureInit();
        return System.getProperty("bluetooth.api.version") != null;
    }

    public static boolean supportsM2G() {
        ensureInit();
        return System.getProperty("microedition.m2g.version") != null;
    }

    /**
     * Like every accessor below, it runs ensureInit before touching the field, so the first access
     * from any thread waits for initialisation.
     */
    public static final int getPendingCount() {
        ensureInit();
        return pendingCount;
    }

    public static final void setPendingCount(final int value) {
        ensureInit();
        pendingCount = value;
    }

    public static final int getMaxItems() {
        ensureInit();
        return maxItems;
    }

    public static final void setMaxItems(final int value) {
        ensureInit();
        maxItems = value;
    }

    public static final int getImageCacheLimit() {
        ensureInit();
        return imageCacheLimit;
    }

    public static final void setImageCacheLimit(final int value) {
        ensureInit();
        imageCacheLimit = value;
    }

    public static final long getMemoryAtStart() {
        ensureInit();
        return memoryAtStart;
    }

    public static final void setMemoryAtStart(final long value) {
        ensureInit();
        memoryAtStart = value;
    }

    public static final ChatConnection getConnection() {
        ensureInit();
        return connection;
    }

    public static final void setConnection(final ChatConnection value) {
        ensureInit();
        connection = value;
    }

    public static final SchedulerTimer getClockTimer() {
        ensureInit();
        return clockTimer;
    }

    public static final void setClockTimer(final SchedulerTimer value) {
        ensureInit();
        clockTimer = value;
    }

    public static final boolean getPausedState() {
        ensureInit();
        return paused;
    }

    public static final void setPausedState(final boolean value) {
        ensureInit();
        paused = value;
    }

    public static final MainScreen getMainScreen() {
        ensureInit();
        return mainScreen;
    }

    public static final void setMainScreen(final MainScreen value) {
        ensureInit();
        mainScreen = value;
    }

    public static final ReconnectScreen getReconnectScreen() {
        ensureInit();
        return reconnectScreen;
    }

    public static final void setReconnectScreen(final ReconnectScreen value) {
        ensureInit();
        reconnectScreen = value;
    }

    public static final DataStore getDataStore() {
        ensureInit();
        return dataStore;
    }

    public static final void setDataStore(final DataStore value) {
        ensureInit();
        dataStore = value;
    }

    public static final AlertScreen getAlertScreen() {
        ensureInit();
        return alertScreen;
    }

    public static final void setAlertScreen(final AlertScreen value) {
        ensureInit();
        alertScreen = value;
    }

    public static final BuddyListScreen getContactList() {
        ensureInit();
        return contactList;
    }

    public static final void setContactList(final BuddyListScreen value) {
        ensureInit();
        contactList = value;
    }

    public static final ChatForm getChatScreen() {
        ensureInit();
        return chatScreen;
    }

    public static final void setChatScreen(final ChatForm value) {
        ensureInit();
        chatScreen = value;
    }

    public static final ConversationForm getFormScreen() {
        ensureInit();
        return formScreen;
    }

    public static final void setFormScreen(final ConversationForm value) {
        ensureInit();
        formScreen = value;
    }

    public static final MainMenuScreen getHomeScreen() {
        ensureInit();
        return homeScreen;
    }

    public static final void setHomeScreen(final MainMenuScreen value) {
        ensureInit();
        homeScreen = value;
    }

    public static final RoomsMenu getRoomsMenu() {
        ensureInit();
        return roomsMenu;
    }

    public static final void setRoomsMenu(final RoomsMenu value) {
        ensureInit();
        roomsMenu = value;
    }

    public static final GatewayScreen getGatewayScreen() {
        ensureInit();
        return gatewayScreen;
    }

    public static final void setGatewayScreen(final GatewayScreen value) {
        ensureInit();
        gatewayScreen = value;
    }

    public static final SettingsScreen getSettingsScreen() {
        ensureInit();
        return settingsScreen;
    }

    public static final void setSettingsScreen(final SettingsScreen value) {
        ensureInit();
        settingsScreen = value;
    }

    public static final NewsScreen getNewsScreen() {
        ensureInit();
        return newsScreen;
    }

    public static final void setNewsScreen(final NewsScreen value) {
        ensureInit();
        newsScreen = value;
    }

    public static final StarLevelsScreen getStarLevelsScreen() {
        ensureInit();
        return starLevelsScreen;
    }

    public static final void setStarLevelsScreen(final StarLevelsScreen value) {
        ensureInit();
        starLevelsScreen = value;
    }

    public static final MessageScreen getMessageScreen() {
        ensureInit();
        return messageScreen;
    }

    public static final void setMessageScreen(final MessageScreen value) {
        ensureInit();
        messageScreen = value;
    }

    public static final ProfileScreen getProfileScreen() {
        ensureInit();
        return profileScreen;
    }

    public static final void setProfileScreen(final ProfileScreen value) {
        ensureInit();
        profileScreen = value;
    }

    public static final GoCreditsMenu getCreditsMenu() {
        ensureInit();
        return creditsMenu;
    }

    public static final void setCreditsMenu(final GoCreditsMenu value) {
        ensureInit();
        creditsMenu = value;
    }

    public static final GroupScreen getGroupScreen() {
        ensureInit();
        return groupScreen;
    }

    public static final void setGroupScreen(final GroupScreen value) {
        ensureInit();
        groupScreen = value;
    }

    public static final SplashCanvas getSplashCanvas() {
        ensureInit();
        return splashCanvas;
    }

    public static final void setSplashCanvas(final SplashCanvas value) {
        ensureInit();
        splashCanvas = value;
    }

    public static final FriendRequestScreen getFriendRequest() {
        ensureInit();
        return friendRequest;
    }

    public static final void setFriendRequest(final FriendRequestScreen value) {
        ensureInit();
        friendRequest = value;
    }

    public static final InviteScreen getInviteScreen() {
        ensureInit();
        return inviteScreen;
    }

    public static final void setInviteScreen(final InviteScreen value) {
        ensureInit();
        inviteScreen = value;
    }

    public static final GalleryScreen getGalleryScreen() {
        ensureInit();
        return galleryScreen;
    }

    public static final void setGalleryScreen(final GalleryScreen value) {
        ensureInit();
        galleryScreen = value;
    }

    public static final AboutScreen getAboutScreen() {
        ensureInit();
        return aboutScreen;
    }

    public static final void setAboutScreen(final AboutScreen value) {
        ensureInit();
        aboutScreen = value;
    }

    public static final PictureScreen getPictureScreen() {
        ensureInit();
        return pictureScreen;
    }

    public static final void setPictureScreen(final PictureScreen value) {
        ensureInit();
        pictureScreen = value;
    }

    public static final MenuScreen getMenuScreen() {
        ensureInit();
        return menuScreen;
    }

    public static final void setMenuScreen(final MenuScreen value) {
        ensureInit();
        menuScreen = value;
    }

    public static final ChatNotifier getChatNotifier() {
        ensureInit();
        return chatNotifier;
    }

    public static final void setChatNotifier(final ChatNotifier value) {
        ensureInit();
        chatNotifier = value;
    }

    public static final DialogScreen getDialogScreen() {
        ensureInit();
        return dialogScreen;
    }

    public static final void setDialogScreen(final DialogScreen value) {
        ensureInit();
        dialogScreen = value;
    }

    public static final MessageDialog getAlertDisplay() {
        ensureInit();
        return alertDisplay;
    }

    public static final void setAlertDisplay(final MessageDialog value) {
        ensureInit();
        alertDisplay = value;
    }

    public static final Vector getRecentMessages() {
        ensureInit();
        return recentMessages;
    }

    public static final void setRecentMessages(final Vector value) {
        ensureInit();
        recentMessages = value;
    }

    public static final Hashtable getContactsByName() {
        ensureInit();
        return contactsByName;
    }

    public static final void setContactsByName(final Hashtable value) {
        ensureInit();
        contactsByName = value;
    }

    public static final Vector getOutbox() {
        ensureInit();
        return outbox;
    }

    public static final void setOutbox(final Vector value) {
        ensureInit();
        outbox = value;
    }

    public static final Vector getIncomingItems() {
        ensureInit();
        return incomingItems;
    }

    public static final void setIncomingItems(final Vector value) {
        ensureInit();
        incomingItems = value;
    }

    public static final Vector getOpenChats() {
        ensureInit();
        return openChats;
    }

    public static final void setOpenChats(final Vector value) {
        ensureInit();
        openChats = value;
    }

    public static final Vector getFriendRequestItems() {
        ensureInit();
        return friendRequestItems;
    }

    public static final void setFriendRequestItems(final Vector value) {
        ensureInit();
        friendRequestItems = value;
    }

    public static final Vector getGroupList() {
        ensureInit();
        return groupList;
    }

    public static final void setGroupList(final Vector value) {
        ensureInit();
        groupList = value;
    }

    public static final Vector getPendingCommands() {
        ensureInit();
        return pendingCommands;
    }

    public static final void setPendingCommands(final Vector value) {
        ensureInit();
        pendingCommands = value;
    }

    public static final GameCanvas getCanvas() {
        ensureInit();
        return canvas;
    }

    public static final void setCanvas(final GameCanvas value) {
        ensureInit();
        canvas = value;
    }

    public static final Twogo getInstance() {
        ensureInit();
        return instance;
    }

    public static final void setInstance(final Twogo value) {
        ensureInit();
        instance = value;
    }

    public static final Runtime getRuntime() {
        ensureInit();
        return runtime;
    }

    public static final void setRuntime(final Runtime value) {
        ensureInit();
        runtime = value;
    }

    /**
     * The list screen now in front whose rows change when a friend request is answered; a chat
     * opened from it returns there.
     */
    public static BaseScreen currentScreen;

    public static ChangePasswordScreen passwordScreen;

    public static final BaseScreen getCurrentScreen() {
        ensureInit();
        return currentScreen;
    }

    public static final void setCurrentScreen(final BaseScreen value) {
        ensureInit();
        currentScreen = value;
    }

    /**
     * Built on first use, so the form exists only once someone changes the password.
     */
    public static final ChangePasswordScreen getPasswordScreen() {
        ensureInit();
        if (passwordScreen == null) {
            passwordScreen = new ChangePasswordScreen();
        }
        return passwordScreen;
    }

    /**
     * Sets the only field that does not start at its default; ensureInit runs it once per reset.
     */
    public static void staticInit() {
        imageCacheLimit = 1;
    }

    // Runs the static initialiser once; other threads wait on the class object until it is done.
    public static void ensureInit() {
        try {
            // Fast path once initialisation has finished.
            if (initState == 2) {
                return;
            }
            // The initialising thread itself returns at once, so a nested accessor call during
            // staticInit does not wait on its own work.
            if (initThread == Thread.currentThread()) {
                return;
            }
            // The class object loaded by name serves as the monitor for waiting and notifying.
            Class lock = ClassLoaderHelper.lookupClass("brkz.d.Twogo", -87, 3);
            synchronized (lock) {
                // Waits while another thread is running staticInit; InterruptedException is
                // swallowed and the loop checks again.
                while (initState == 1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (initState == 2) {
                    return;
                }
                // A previous failure makes every later call fail; the exception is caught below and
                // rethrown unchecked.
                if (initState == 3) {
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                staticInit();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // On failure, waiters are woken so they see state 3 and fail too, instead of waiting
            // forever.
            if (initState == 3) {
                synchronized (lock) {
                    initThread = null;
                    lock.notifyAll();
                }
                throw new RuntimeException();
            }
            // Success is published under the lock so that woken waiters see state 2 and return.
            synchronized (lock) {
                initState = 2;
                lock.notifyAll();
            }
            ClassLoaderHelper.markInitialized(40, -87, 3);
            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns every static field to its default, including initState 0, so the next ensureInit
     * runs staticInit again and imageCacheLimit goes back to 1.
     */
    public static void resetState() {
        pendingCount = 0;
        maxItems = 0;
        imageCacheLimit = 0;
        memoryAtStart = 0L;
        connection = null;
        clockTimer = null;
        paused = false;
        mainScreen = null;
        reconnectScreen = null;
        dataStore = null;
        alertScreen = null;
        contactList = null;
        chatScreen = null;
        formScreen = null;
        homeScreen = null;
        roomsMenu = null;
        gatewayScreen = null;
        settingsScreen = null;
        newsScreen = null;
        starLevelsScreen = null;
        messageScreen = null;
        creditsMenu = null;
        groupScreen = null;
        splashCanvas = null;
        friendRequest = null;
        inviteScreen = null;
        galleryScreen = null;
        aboutScreen = null;
        pictureScreen = null;
        menuScreen = null;
        chatNotifier = null;
        dialogScreen = null;
        alertDisplay = null;
        recentMessages = null;
        contactsByName = null;
        outbox = null;
        incomingItems = null;
        openChats = null;
        friendRequestItems = null;
        groupList = null;
        pendingCommands = null;
        canvas = null;
        instance = null;
        runtime = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable propagate unchanged; the RuntimeException
        // return type lets callers write "throw rethrow(x)" so the compiler treats the catch block
        // as ending there.
        throw (T) thrown;
    }
}
