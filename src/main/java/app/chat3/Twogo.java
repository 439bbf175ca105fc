/*
 * Acts as the application entry point and holds, in static fields, the connection, the screens and
 * the session collections that the rest of the program reads. startApp prepares the record store,
 * the canvas and the first screens, then either runs first-run setup or connects. login builds the
 * login packet and opens a MessageLink whose type comes from the connection type. initSession runs
 * once a session starts: it resets per-session collections, builds the shared screens once, starts
 * a one-second heartbeat and sends the startup requests. Server updates for contacts that are not
 * yet known are queued as command strings so flushCommands can replay them. shutdown undoes all of
 * this in reverse.
 */
package app.chat3;

import runtime.AppMidlet;
import runtime.ClassLoaderHelper;
import runtime.DisplayHost;
import runtime.SchedulerTimer;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public final class Twogo extends AppMidlet {

	/**
	 * Count of outstanding work items. initSession lowers it by the sizes of the send and ack
	 * vectors it is about to discard, and adjustMaxChatLines adds to it; only adjustMaxChatLines
	 * clamps it at zero.
	 */
	public static int pendingCount;
	/**
	 * Set only by adjustMaxChatLines, which never lets it fall below the number of text lines that
	 * fit on the screen.
	 */
	public static int maxChatLines;
	/**
	 * Starts at 1 from the static initializer, so it has a usable value before computeImageCacheLimit
	 * first runs.
	 */
	public static int imageCacheLimit;

	/**
	 * Free heap measured right after a garbage collection at the end of initSession; it is the
	 * baseline for both maxChatLines and imageCacheLimit.
	 */
	public static long freeMemoryAtStart;

	/**
	 * Replaced only in login, and only when there is no link yet or its state is -1.
	 */
	public static MessageLink link;

	public static SchedulerTimer keepAliveTimer;

	/**
	 * Written and read through the synchronized setPaused and isPaused; the getPausedState and
	 * setPausedState accessors do not lock.
	 */
	public static boolean paused;

	public static Presence loginScreen;
	public static ReconnectScreen reconnectScreen;

	/**
	 * This screen and the others that initSession builds are created together on the first session
	 * only, with menuScreen used as the marker that they exist.
	 */
	public static MessageCache activeChatsScreen;
	public static MainScreen statusScreen;

	public static BuddyScreen contacts;
	public static MessageScreen chatScreen;
	public static RebuildableScene listScreen;
	public static MainMenu menuScreen;
	public static RoomsList roomsScreen;
	public static GatewayList gatewaysScreen;

	public static Notifier alertScreen;
	public static NewsForm newsScreen;
	public static StarsMenu starsScreen;
	public static TextScreen writeScreen;
	public static HelpScreen renameScreen;
	public static GoCreditsMenu creditsScreen;
	public static ProfileScreen profileScreen;
	/**
	 * splashScreen, displayScreen, inviteHandler, dialogScreen, pendingFriend and loginScreen are built
	 * in startApp, before any session, so server events can use them early.
	 */
	public static SplashScreen splashScreen;
	public static Invitation pendingFriend;
	public static Notifications notificationsScreen;
	public static SearchScreen searchScreen;
	public static ContactsScreen contactsScreen;
	public static GroupScreen usersScreen;

	public static Logger logScreen;
	public static InviteHandler inviteHandler;
	public static PromptDialog dialogScreen;
	public static MessageForm displayScreen;

	/**
	 * Holds at most nine lines; logMessage drops the oldest entry before adding a new one.
	 */
	public static Vector recentLines;
	/**
	 * Created on the first session and kept across later sessions; shutdown clears it but does not
	 * set it to null.
	 */
	public static Hashtable friendTable;
	public static Vector pendingSends;
	public static Vector pendingAcks;
	public static Vector blockedList;
	public static Vector groupList;
	public static Vector archive;
	/**
	 * Entries are unique by string content and are replaced with an empty vector at the start of
	 * every session.
	 */
	public static Vector commandQueue;

	public static Twogo instance;
	public static Runtime runtime;

	public Twogo() {
		super(-87, 4);
	}

	/**
	 * Logs in with the caption "Logging In" and the connect flag off.
	 */
	public void connect() {
		login("Logging In", false);
	}

	public void login(String message, boolean connect) {
		// Login packet: "0L", the account fields, the resume flag, property "k" and the connect flag
		String fields[] = {
			AppState.getUserName(),
			AppState.getPassword(),
			AppState.getServerName(),
			AppState.getLocale(),
			AppState.getEncodedUserName()
		};
		// Each field is followed by the separator. For example, with resuming off and connect off
		// the packet is 0L, user, password, client code, carrier, language, 0, the k property and
		// 0, each joined by the separator.
		String sep = MessageLink.getSeparator();
		String packet = "0L" + sep;
		for (int i = 0; i < fields.length; i++) {
			packet += fields[i] + sep;
		}
		if (AppState.hasGoCode()) {
			packet += "1";
		} else {
			packet += "0";
		}
		packet += sep + appProperty("k", -87, 4) + sep;
		if (connect) {
			packet += "1";
		} else {
			packet += "0";
		}
		// The connect screen appears even when an existing link is kept.
		ConnectScreen.show();
		// When a live link already exists, the packet built above is not sent and this call only
		// shows the connect screen.
		if (link == null || link.getState() == -1) {
			if (AppState.getConnectionType() == 'S') {
				link = new DirectSession();
			}
			if (AppState.getConnectionType() == 'P') {
				link = new ProxySession();
			}
			// open receives the caption, the packet and the flag before start is called.
			link.open(message, packet, connect);
			link.start();
		}
	}

	/**
	 * Sets up a new session on the current link. Shared screens and the friend data survive
	 * reconnects, while the queues and the rooms screen are replaced each time.
	 */
	public void initSession() {
		if (!link.ready) {
			ConnectScreen.showMessage("Starting Talkly");
		}

		AppState.reset();

		// Subtracts the old queue sizes before the vectors are replaced, so that pendingCount
		// covers only live items. For example, a count of 5 with 2 sends and 1 ack becomes 2.
		if (pendingSends != null) {
			pendingCount -= pendingSends.size();
		}
		if (pendingAcks != null) {
			pendingCount -= pendingAcks.size();
		}

		NotificationCenter.reset();

		// The friend table, buddy list, blocked list, group list and archive are built only once;
		// a reconnect keeps the roster.
		if (friendTable == null) {
			friendTable = new Hashtable();

			BuddyList.reset();

			blockedList = new Vector();
			groupList = new Vector();
			archive = new Vector();
		}

		// The recent-line buffer is created here. Until it exists, logMessage handles each line at
		// once instead of buffering it.
		recentLines = new Vector();

		pendingSends = new Vector();
		pendingAcks = new Vector();
		commandQueue = new Vector();

		if (menuScreen == null) {
			menuScreen = new MainMenu();
			statusScreen = new MainScreen();

			newsScreen = new NewsForm();

			contacts = new BuddyScreen();
			activeChatsScreen = new MessageCache();

			reconnectScreen = new ReconnectScreen();
			writeScreen = new TextScreen();
			creditsScreen = new GoCreditsMenu();

			starsScreen = new StarsMenu();
			profileScreen = new ProfileScreen();
			renameScreen = new HelpScreen();

			alertScreen = new Notifier();
			notificationsScreen = new Notifications();
			logScreen = new Logger();
			searchScreen = new SearchScreen();
			contactsScreen = new ContactsScreen();
			usersScreen = new GroupScreen();

			gatewaysScreen = new GatewayList();
		}

		// Unlike the screens above, this one is rebuilt for every session.
		roomsScreen = new RoomsList();

		// Cancelling the previous timer first ensures that only one heartbeat runs.
		stopKeepAlive();

		keepAliveTimer = new SchedulerTimer(-87, 4);
		// The heartbeat starts with no delay and then repeats every 1000 ms.
		keepAliveTimer.scheduleAtFixedRate(new HeartbeatTask(), 0L, 1000L);

		link.send("ZD");

		// A resumed session skips the startup data requests.
		if (!AppState.hasGoCode()) {
			requestStartupData();
		}

		// The collection runs first so that the free-memory sample reflects the heap after setup
		// rather than leftover garbage.
		System.gc();

		freeMemoryAtStart = runtime.freeMemory();
	}

	/**
	 * A call that follows a pause only clears the pause flag and returns, leaving all state as it
	 * was.
	 */
	public void startApp() {
		if (isPaused()) {
			setPaused(false);

			return;
		}

		// The two older stores are always deleted. The current store is deleted only when the rms
		// property equals 1, and it is then opened fresh.
		RecordCache.deleteStore("twogo");
		RecordCache.deleteStore("twogo1.1");

		// The null check comes before equals, so a missing property leaves the store in place.
		if (appProperty("rms", -87, 4) != null && appProperty("rms", -87, 4).equals("1")) {
			RecordCache.deleteStore("twogo1.5");
		}
		RecordCache.open("twogo1.5");

		// instance and canvas must be set before anything draws, vibrates or uses the display.
		instance = this;
		canvas = new SceneCanvas(DisplayHost.getDisplay(this));
		runtime = Runtime.getRuntime();

		SceneCanvas.showScene(new BackgroundScreen());

		setPaused(false);
		GameScene.setFullscreen(false);

		RecordCache.loadImageResources();
		AppState.loadSettings();

		splashScreen = new SplashScreen();
		// The splash is shown only on a run that is not the first and only when a splash image
		// exists.
		if (!SceneCanvas.isFirstRun() && Emoticons.getSplashImage() != null) {
			splashScreen.show(null, true, RecordCache.get("splashURL"));
		}

		Emoticons.loadSheets();
		StageLoader.loadStage();

		displayScreen = new MessageForm();

		inviteHandler = new InviteHandler();
		dialogScreen = new PromptDialog();
		pendingFriend = new Invitation();

		loginScreen = new Presence();

		// The first run goes to setup. Otherwise the app connects here only when there is no
		// splash image; when there is one, connect is not called at this point.
		if (SceneCanvas.isFirstRun()) {
			SetupScreen.showStep();
		} else {
			if (Emoticons.getSplashImage() == null) {
				connect();
			}
		}

		splashScreen.start();
	}

	public void pauseApp() {
		setPaused(true);
	}

	/**
	 * The lock makes a pause flag written from the platform's lifecycle thread visible to other
	 * threads.
	 */
	public synchronized static void setPaused(boolean value) {
		paused = value;
	}

	public synchronized static boolean isPaused() {
		return paused;
	}

	/**
	 * The conditional flag is ignored, so the app always shuts down.
	 */
	public void destroyApp(boolean conditional) {
		shutdown();
	}

	/**
	 * Any error from cancel is swallowed, and the reference is always cleared so a later call will
	 * not cancel the same timer again.
	 */
	public void stopKeepAlive() {
		try {
			if (keepAliveTimer != null) {
				keepAliveTimer.cancel();
			}
		} catch (Throwable e) {
		}

		keepAliveTimer = null;
	}

	/**
	 * A logout packet is sent only while the link state is 1, then the link is closed. The
	 * collections are emptied in place, and notifyDestroyed comes last.
	 */
	public void shutdown() {
		stopKeepAlive();

		if (link != null && link.getState() == 1) {
			link.send("0L");
		}
		if (link != null) {
			link.close();
		}

		MidiPlayer.releaseAll();

		RecordCache.close();

		if (recentLines != null) {
			recentLines.removeAllElements();
		}
		if (friendTable != null) {
			friendTable.clear();
		}

		if (pendingSends != null) {
			pendingSends.removeAllElements();
		}
		if (pendingAcks != null) {
			pendingAcks.removeAllElements();
		}

		if (blockedList != null) {
			blockedList.removeAllElements();
		}
		if (groupList != null) {
			groupList.removeAllElements();
		}
		if (archive != null) {
			archive.removeAllElements();
		}

		notifyDestroyed();
	}

	/**
	 * After the friend's note is set, playAlert is called with alert slot 7 and track 2.
	 */
	public void addContact(String uid, String label) {
		BuddyList.setNote(uid, label);

		playAlert(7, 2);
	}

	/**
	 * When the contact is not found, the queued string ends with ';'. Because queueCommand removes
	 * duplicates, a repeated identical update for the same user is stored once.
	 */
	public void setFriendStatus(char code, String user) {
		// A blocked user's update is dropped
		if (BuddyList.isBlocked(user)) {
			return;
		}

		Contact contact = BuddyList.findBuddy(user);
		if (contact == null) {
			// Contact not known yet: keep the update for later
			queueCommand("P" + MessageLink.getSeparator() + code + MessageLink.getSeparator() + user + ";");

			return;
		}

		contact.setPresence(code);
	}

	/**
	 * text must not be empty, because charAt(0) is read first. For example, "`3hi" gives format 3
	 * and the text "hi", while "`xhi" fails to parse, so it keeps format 0 and the whole string.
	 */
	public void deliverMessage(String group, String uid, String text) {
		int format = 0;

		// A leading '`' carries a one-digit format code
		if (text.charAt(0) == '`') {
			try {
				format = Integer.parseInt(text.substring(1, 2));
				text = text.substring(2);
			} catch (Exception e) {
			}
		}

		// A chat window is checked first and a group chat second. When neither is found, the
		// message is dropped. A uid of "*" adds plain text with no sender.
		if (ChatWindow.find(group) != null) {
			if (uid.equals("*")) {
				ChatWindow.find(group).getPanel().appendText(text, 0, false);
			} else {
				ChatWindow.find(group).getPanel().appendText(uid + ": " + text, format, false);
			}
		} else if (GroupChat.findGroup(group) != null) {
			if (uid.equals("*")) {
				GroupChat.findGroup(group).getPanel().appendText(text, 0, false);
			} else {
				GroupChat.findGroup(group).getPanel().appendText(uid + ": " + text, format, false);
			}
		}
	}

	/**
	 * The fields are positional: 1 is the key, 2 is parsed as a long and 5 as an int. A parse
	 * failure propagates to the caller, and keys already in friendTable are skipped.
	 */
	public void addFriendEntry(String values[]) {
		if (!friendTable.containsKey(values[1])) {
			BuddyList.addBuddyEntry(values[1], new Long(Long.parseLong(values[2])), values[3], values[4], Integer.parseInt(values[5]), values[6]);
		}
	}

	/**
	 * Here the key comes from index 3, and indexes 2 and 1 are passed to the buddy update in that
	 * order.
	 */
	public void removeFriendEntry(String values[]) {
		if (!friendTable.containsKey(values[3])) {
			BuddyList.addRequest(values[3], values[2], values[1]);
		}
	}

	/**
	 * Vector.contains compares with equals, so the check is on string content rather than
	 * identity.
	 */
	public static void queueCommand(String command) {
		if (!commandQueue.contains(command)) {
			commandQueue.addElement(command);
		}
	}

	/**
	 * Commands are sent in the order they were queued, and the queue is cleared only after the
	 * loop finishes.
	 */
	public static void flushCommands() {
		for (int i = 0; i < commandQueue.size(); i++) {
			Outbox.send((String) commandQueue.elementAt(i));
		}

		commandQueue.removeAllElements();
	}

	/**
	 * The second resolution field is the screen height minus the header and footer image heights;
	 * for example, 240x320 with heights of 30 and 20 gives 240x270. A text colour of
	 * Integer.MIN_VALUE is sent as "null", and each capability is sent as "1" or "0".
	 */
	public void sendClientInfo() {
		String fields[] = {
			"V", AppState.getUserName(), SceneCanvas.getDeviceModel(), appProperty("b", -87, 4),
			System.getProperty("microedition.platform"), System.getProperty("device.model"), System.getProperty("device.firmware"), "v2.0.2",
			SceneCanvas.getScreenWidth() + "x" + SceneCanvas.getScreenHeight(),
			SceneCanvas.getScreenWidth() + "x" + (SceneCanvas.getScreenHeight() - StageLoader.getTitleFont().getHeight() - StageLoader.getSmallBoldFont().getHeight()),
			StageLoader.getSmallFont().getHeight() + "",
			StageLoader.getDefaultFont().getHeight() + "",
			StageLoader.getLargeFont().getHeight() + "",
			RecordCache.getAvailableSize() + "",
			AppState.getConnectionType() + "",
			SceneCanvas.getSoftKey1() + "",
			SceneCanvas.getSoftKey2() + "",
			SceneCanvas.getSoftKeyB() == Integer.MIN_VALUE ? "null" : SceneCanvas.getSoftKeyB() + "",
			String.valueOf(SceneCanvas.colorCount()),
			String.valueOf(SceneCanvas.numAlphaLevels()),
			String.valueOf(runtime.totalMemory()),
			String.valueOf(runtime.freeMemory()),
			hasSmsSupport() ? "1" : "0",
			hasPimSupport() ? "1" : "0",
			hasFileSupport() ? "1" : "0",
			hasVideoCapture() ? "1" : "0",
			hasAmmsSupport() ? "1" : "0",
			hasLocationSupport() ? "1" : "0",
			hasBluetoothSupport() ? "1" : "0",
			hasM2gSupport() ? "1" : "0"
		};
		link.sendFields(fields);
	}

	/**
	 * Uses the same device layout as sendClientInfo but adds the u property, the password and the
	 * stored splashId, and leaves out the memory and capability fields.
	 */
	public void sendSplashInfo() {
		String fields[] = {
			"W", AppState.getUserName(), appProperty("u", -87, 4), AppState.getPassword(),
			SceneCanvas.getDeviceModel(), appProperty("b", -87, 4),
			System.getProperty("microedition.platform"), System.getProperty("device.model"), System.getProperty("device.firmware"), "v2.0.2",
			SceneCanvas.getScreenWidth() + "x" + SceneCanvas.getScreenHeight(),
			SceneCanvas.getScreenWidth() + "x" + (SceneCanvas.getScreenHeight() - StageLoader.getTitleFont().getHeight() - StageLoader.getSmallBoldFont().getHeight()),
			StageLoader.getSmallFont().getHeight() + "",
			StageLoader.getDefaultFont().getHeight() + "",
			StageLoader.getLargeFont().getHeight() + "",
			RecordCache.getAvailableSize() + "",
			AppState.getConnectionType() + "",
			SceneCanvas.getSoftKey1() + "",
			SceneCanvas.getSoftKey2() + "",
			SceneCanvas.getSoftKeyB() == Integer.MIN_VALUE ? "null" : SceneCanvas.getSoftKeyB() + "",
			RecordCache.get("splashId")
		};
		link.sendFields(fields);
	}

	/**
	 * Updates a field on a known contact's chat screen; unknown users are ignored and nothing is queued
	 * for them.
	 */
	public void updateFriendField(String user, String label, String value) {
		Contact contact = null;

		if ((contact = BuddyList.findBuddy(user)) == null) {
			return;
		}

		// Two leading characters are removed without reading a format, so "`2Name" becomes "Name".
		// A one-character label makes substring throw, the error is caught, and the label is kept.
		if (label.charAt(0) == '`') {
			try {
				label = label.substring(2);
			} catch (Exception e) {
			}
		}
		contact.getChatScreen().appendText(label + ": " + value, 0, false);
	}

	/**
	 * An unknown contact is queued as an M command for later replay. Otherwise the backquote
	 * format prefix is parsed the same way as in deliverMessage.
	 */
	public void setFriendValue(String uid, String text) {
		Contact contact = BuddyList.findBuddy(uid);
		if (contact == null) {
			queueCommand("M" + MessageLink.getSeparator() + uid + MessageLink.getSeparator() + text + ";");

			return;
		}

		int format = 0;
		if (text.charAt(0) == '`') {
			try {
				format = Integer.parseInt(text.substring(1, 2));
				text = text.substring(2);
			} catch (Exception e) {
			}
		}
		contact.getChatScreen().appendText(text, format, true);
	}

	public void updateGroupField(String user, String value) {
		Contact contact = null;

		// The lookup key is the user plus the Labels suffix.
		if ((contact = BuddyList.findBuddy(user + Labels.getEmptyString())) == null) {
			return;
		}
		contact.getChatScreen().appendText(value, 0, false);
	}

	/**
	 * Reads positional profile fields 1 through 12, and any failure to parse a number propagates.
	 */
	public void applyProfile(String values[]) {
		AppState.setUserName(StringUtil.beforeAt(values[1]));
		AppState.setPictureId(Long.parseLong(values[2]));

		AppState.setNickname(values[3]);
		AppState.setTagline(values[4]);
		AppState.setStatusText(values[5]);

		AppState.setHintText(values[6]);
		AppState.setErrorText(values[7]);
		AppState.setNoticeText(values[8]);

		// The level is compared with the old value before it is stored, so the frame swap and
		// repaint happen only when the level rises.
		int level = StringUtil.parseIndex(values[9]);
		if (level > AppState.getLevel()) {
			Emoticons.getIcons()[1] = Emoticons.getSmallIcons()[level];

			canvas.repaint();
		}
		AppState.setLevel(level);

		AppState.setStars(Integer.parseInt(values[10]));
		AppState.setPoints(Integer.parseInt(values[11]));
		AppState.setCredits(Integer.parseInt(values[12]));

		// When the profile arrives while the connect screen is showing, it ends the login through
		// reconnect; otherwise only a visible status screen is refreshed.
		if (ConnectScreen.getInstance().isShown()) {
			reconnect();
		} else if (statusScreen.isShown()) {
			statusScreen.refresh();
		}
	}

	/**
	 * Marks the session as reconnecting, updates the menu title and picks the reconnect or menu
	 * scene based on offline mode. It sends SUL only when the link is not ready, and always sends
	 * NIU and MO after that.
	 */
	public static void reconnect() {
		AppState.setReconnecting(true);

		menuScreen.updateTitle();

		if (AppState.getShowOffline()) {
			SceneCanvas.showScene(reconnectScreen);
		} else {
			SceneCanvas.showScene(menuScreen);
		}
		if (!link.ready) {
			link.send("SUL");
		}

		link.send("NIU");
		link.send("MO");

		ConnectScreen.showMessage("Reconnecting");

		MidiPlayer.play(0);

		System.gc();
	}

	/**
	 * The field order 1 to 8 matches the order that sendSettings writes after its SES tag.
	 */
	public void applySettings(String values[]) {
		AppState.setUnreadCount(Integer.parseInt(values[1]));
		AppState.setLastError(values[2]);
		AppState.setBusy(values[3].equals("1"));
		AppState.setShowOffline(values[4].equals("1"));
		AppState.setAutoScroll(values[5].equals("1"));
		AppState.setFontIndex(Integer.parseInt(values[6]));
		AppState.setReconnecting(values[7].equals("1"));
		AppState.setAutoLogin(values[8].equals("1"));
	}

	/**
	 * Does nothing when the contact is unknown or the group chat is already open. The
	 * ActionCommand is created only for its constructor's effect.
	 */
	public void openChat(String user, String group) {
		Contact contact = null;

		if ((contact = BuddyList.findBuddy(user + Labels.getEmptyString())) == null) {
			return;
		}
		if (GroupChat.findGroup(group) != null) {
			return;
		}

		new ActionCommand(null, 'G', user, group);
	}

	/**
	 * Once the buffer exists, lines are kept rather than handled. For example, with nine entries,
	 * adding a tenth removes the oldest first, leaving nine.
	 */
	public void logMessage(String message) {
		if (recentLines == null) {
			handleServerEvent(message);
		} else {
			if (recentLines.size() > 8) {
				recentLines.removeElementAt(0);
			}

			recentLines.addElement(message);
		}
	}

	public static void handleServerEvent(String message) {
		// Drop the trailing terminator before splitting into fields
		String values[] = StringUtil.splitString(message.substring(0, message.length() - 1), MessageLink.getSeparator());
		if (values[0].equals("E")) {
			// Field 3 equal to "1" marks the invite as one to a group chat. It is passed with the
			// current scene so the handler knows where to return.
			boolean group = values[3].equals("1");

			inviteHandler.handleInvite(values[1], values[2], SceneCanvas.currentScene(), group);
		}
		else if (values[0].equals("I")) {
			vibrate();

			displayScreen.show(values[1], values[2], null);
		} else if (values[0].equals("CCS")) {
			dialogScreen.show(pendingFriend, "Accept", "Reject");

			// The text arguments use fields 2 and 1 in that order, and the whole raw message goes
			// to askText. The user id is stored after the dialog is shown.
			String args[] = new String[] { values[2], values[1] };

			dialogScreen.askText("Add Friend", MessageFormatter.format(1, args), message);

			pendingFriend.userId = values[3];
		}
	}

	/**
	 * An empty reply is ignored. Otherwise the unread badge is put before the text, and the status
	 * line shows the text without it.
	 */
	public void sendReply(String to, String text) {
		if (text.equals("")) {
			return;
		}

		link.sendWithKey("CRM", to, AppState.getUnreadBadge() + text);

		chatScreen.setStatus(text);
	}

	public void markChatRead(String uid) {
		link.sendPair("RD", uid);
	}

	/**
	 * Works like sendReply but uses the M tag.
	 */
	public void sendMessage(String to, String text) {
		if (text.equals("")) {
			return;
		}

		link.sendWithKey("M", to, AppState.getUnreadBadge() + text);

		chatScreen.setStatus(text);
	}

	/**
	 * After sending, the stored login is cleared when auto-login is off.
	 */
	public void sendSettings() {
		String fields[] = {
			"SES", String.valueOf(AppState.getUnreadCount()), AppState.getLastError(), AppState.getBusy() ? "1" : "0",
			AppState.getShowOffline() ? "1" : "0", AppState.getAutoScroll() ? "1" : "0", String.valueOf(AppState.getFontIndex()),
			AppState.getReconnecting() ? "1" : "0", AppState.getAutoLogin() ? "1" : "0"
		};
		link.sendFields(fields);

		if (!AppState.getAutoLogin()) {
			LoginStore.clear();
		}
	}

	/**
	 * Sends the current status code and refreshes the status screen only when it is visible.
	 */
	public void sendStatus() {
		link.sendPair("P", String.valueOf(AppState.getPresence()));

		if (statusScreen.isShown()) {
			statusScreen.refresh();
		}
	}

	public void sendPresence(String text, char code) {
		link.sendWithKey("P", String.valueOf(code), text);
	}

	public void sendSyncRequests() {
		link.send("SSI");
		link.send("MPG");
	}

	/**
	 * Sends its requests in a fixed order: CDS, SEG, then SSI and MPG through sendSyncRequests,
	 * and finally RGE.
	 */
	public void requestStartupData() {
		link.send("CDS");
		link.send("SEG");

		sendSyncRequests();

		link.send("RGE");
	}

	public void ignoreEvent(String value, String user) {
	}

	/**
	 * Rejecting a request (P W) already drops it at the server, so there is nothing more to send.
	 */
	public void sendRemoveFriend(String uid) {
	}

	/**
	 * newsScreen is passed as the screen to return to, and the news loading flag is cleared once
	 * the lines are added.
	 */
	public void showNews(int id, String date, String subject, String message) {
		displayScreen.show("Talkly News", subject, newsScreen);

		displayScreen.addLine("Date: " + date);
		displayScreen.addLine("");

		displayScreen.addLine(message);

		newsScreen.setLoading(false);
	}

	/**
	 * A group chat takes priority; the plain chat window is opened only when there is no group
	 * chat.
	 */
	public void closeChat(String group) {
		ChatWindow chat = GroupChat.findGroup(group);

		if (chat == null) {
			ChatWindow.find(group).open();
		} else {
			chat.open();
		}
	}

	/**
	 * When returnToChat is true, the level is added as an extra argument to the RA request.
	 */
	public void sendRequest(String type, String uid, String request, int level, boolean returnToChat) {
		if (returnToChat) {
			link.sendRequest("RA", type, uid, request, level + "");
		} else {
			link.sendRequest("RA", type, uid, request);
		}
	}

	/**
	 * After sending, lists every buddy whose group equals uid, using indexes 0 up to the
	 * friendTable size. Group contacts also get the text added to their chat screen with a "(GRP)"
	 * prefix.
	 */
	public void sendGroupMessage(String uid, String text, GameScene screen) {
		if (text.equals("")) {
			return;
		}

		link.sendWithKey("H", uid, AppState.getUnreadBadge() + text);

		displayScreen.show("Talkly", "Your group message was sent to the following friends:", screen);
		displayScreen.addLine("");

		for (int i = 0; i < friendTable.size(); i++) {
			Contact contact = BuddyList.getBuddy(i);

			if (contact != null) {
				if (contact.item.getGroup().equals(uid)) {
					displayScreen.addLine(contact.getLabel());

					if (contact.isGroup()) {
						contact.getChatScreen().appendText("(GRP)" + text, 0, false);
					}
				}
			}
		}
		SceneCanvas.showScene(displayScreen);
	}

	/**
	 * The repaint always happens, even when the alert is turned off. Flag 9 controls vibration,
	 * and a track of -1 means no sound.
	 */
	public static void playAlert(int index, int track) {
		canvas.repaint();

		if (!AppState.getAlertFlags()[index]) {
			return;
		}

		if (AppState.getAlertFlags()[9]) {
			vibrate();
		}
		if (track != -1) {
			MidiPlayer.play(track);
		}
	}

	/**
	 * Vibrates for 600 ms through the display of the running instance.
	 */
	public static void vibrate() {
		DisplayHost.getDisplay(instance).vibrate(600);
	}

	/**
	 * For example, with 2,000,000 bytes of free memory the budget is 2000. A pending count of 4
	 * gives 500, which stays above a floor of 20 (a 320-pixel screen with 16-pixel lines). A count
	 * of 0 divides by zero and falls back to the floor, and moreChatLines replaces the result with
	 * five times the floor, 100.
	 */
	public static void adjustMaxChatLines(int step) {

		pendingCount += step;

		if (pendingCount < 0) {
			pendingCount = 0;
		}

		int height = SceneCanvas.getScreenHeight() / StageLoader.getDefaultFont().getHeight();
		int budget = (int) (freeMemoryAtStart / 1000);

		try {
			maxChatLines = budget / pendingCount;
		} catch (ArithmeticException e) {
			maxChatLines = height;
		}

		if (maxChatLines < height) {
			maxChatLines = height;
		}


		if (AppState.getMoreChatLines()) {
			maxChatLines = height * 5;

		}
	}

	public static void computeImageCacheLimit(int imageSize) {
		// The cast applies to the product before the divisions, so the rest of the arithmetic is
		// int. For example, 2,000,000 bytes with an imageSize of 4 gives 50,000. imageSize must not be zero,
		// because the division is not guarded.
		imageCacheLimit = (int) (freeMemoryAtStart * 10) / 100 / imageSize;

		if (imageCacheLimit < 1) {
			imageCacheLimit = 1;
		}

	}

	/**
	 * Loads a resource relative to this class through the platform helper.
	 */
	public InputStream openResourceStream(String name) {
		return ClassLoaderHelper.getResourceAsStream(getClass(), name, -87, 4);
	}

	/**
	 * Reports SMS support when the messaging class can be looked up; any exception means false.
	 */
	public static boolean hasSmsSupport() {
		try {
			ClassLoaderHelper.lookupClass("javax.wireless.messaging.MessageConnection", -87, 4);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * This check and the others below treat the presence of the system property as support for
	 * that API.
	 */
	public static boolean hasPimSupport() {
		return System.getProperty("microedition.pim.version") != null;
	}

	public static boolean hasFileSupport() {
		return System.getProperty("microedition.io.file.FileConnection.version") != null;
	}

	public static boolean hasVideoCapture() {
		// The comparison ignores case, and a missing property counts as false.
		String value = System.getProperty("supports.video.capture");

		return value != null && value.toLowerCase().equals("true");
	}

	public static boolean hasAmmsSupport() {
		return System.getProperty("microedition.amms.version") != null;
	}

	public static boolean hasLocationSupport() {
		return System.getProperty("microedition.location.version") != null;
	}

	public static boolean hasBluetoothSupport() {
		return System.getProperty("bluetooth.api.version") != null;
	}

	public static boolean hasM2gSupport() {
		return System.getProperty("microedition.m2g.version") != null;
	}

	public final static int getPendingCount() {
		return pendingCount;
	}

	public final static void setPendingCount(int value) {
		Twogo.pendingCount = value;
	}

	public final static int getMaxChatLines() {
		return maxChatLines;
	}

	public final static void setMaxChatLines(int value) {
		Twogo.maxChatLines = value;
	}

	public final static int getImageCacheLimit() {
		return imageCacheLimit;
	}

	public final static void setImageCacheLimit(int value) {
		Twogo.imageCacheLimit = value;
	}

	public final static long getFreeMemoryAtStart() {
		return freeMemoryAtStart;
	}

	public final static void setFreeMemoryAtStart(long value) {
		Twogo.freeMemoryAtStart = value;
	}

	public final static MessageLink getLink() {
		return link;
	}

	public final static void setLink(MessageLink value) {
		Twogo.link = value;
	}

	public final static SchedulerTimer getKeepAliveTimer() {
		return keepAliveTimer;
	}

	public final static void setKeepAliveTimer(SchedulerTimer value) {
		Twogo.keepAliveTimer = value;
	}

	/**
	 * Unlike isPaused and setPaused, these accessors are not synchronized.
	 */
	public final static boolean getPausedState() {
		return paused;
	}

	public final static void setPausedState(boolean value) {
		Twogo.paused = value;
	}

	public final static Presence getLoginScreen() {
		return loginScreen;
	}

	public final static void setLoginScreen(Presence value) {
		Twogo.loginScreen = value;
	}

	public final static ReconnectScreen getReconnectScreen() {
		return reconnectScreen;
	}

	public final static void setReconnectScreen(ReconnectScreen value) {
		Twogo.reconnectScreen = value;
	}

	public final static MessageCache getActiveChatsScreen() {
		return activeChatsScreen;
	}

	public final static void setActiveChatsScreen(MessageCache value) {
		Twogo.activeChatsScreen = value;
	}

	public final static MainScreen getStatusScreen() {
		return statusScreen;
	}

	public final static void setStatusScreen(MainScreen value) {
		Twogo.statusScreen = value;
	}

	public final static BuddyScreen getContacts() {
		return contacts;
	}

	public final static void setContacts(BuddyScreen value) {
		Twogo.contacts = value;
	}

	public final static MessageScreen getChatScreen() {
		return chatScreen;
	}

	public final static void setChatScreen(MessageScreen value) {
		Twogo.chatScreen = value;
	}

	public final static RebuildableScene getListScreen() {
		return listScreen;
	}

	public final static void setListScreen(RebuildableScene value) {
		Twogo.listScreen = value;
	}

	public final static MainMenu getMenuScreen() {
		return menuScreen;
	}

	public final static void setMenuScreen(MainMenu value) {
		Twogo.menuScreen = value;
	}

	public final static RoomsList getRoomsScreen() {
		return roomsScreen;
	}

	public final static void setRoomsScreen(RoomsList value) {
		Twogo.roomsScreen = value;
	}

	public final static GatewayList getGatewaysScreen() {
		return gatewaysScreen;
	}

	public final static void setGatewaysScreen(GatewayList value) {
		Twogo.gatewaysScreen = value;
	}

	public final static Notifier getAlertScreen() {
		return alertScreen;
	}

	public final static void setAlertScreen(Notifier value) {
		Twogo.alertScreen = value;
	}

	public final static NewsForm getNewsScreen() {
		return newsScreen;
	}

	public final static void setNewsScreen(NewsForm value) {
		Twogo.newsScreen = value;
	}

	public final static StarsMenu getStarsScreen() {
		return starsScreen;
	}

	public final static void setStarsScreen(StarsMenu value) {
		Twogo.starsScreen = value;
	}

	public final static TextScreen getWriteScreen() {
		return writeScreen;
	}

	public final static void setWriteScreen(TextScreen value) {
		Twogo.writeScreen = value;
	}

	public final static HelpScreen getRenameScreen() {
		return renameScreen;
	}

	public final static void setRenameScreen(HelpScreen value) {
		Twogo.renameScreen = value;
	}

	public final static GoCreditsMenu getCreditsScreen() {
		return creditsScreen;
	}

	public final static void setCreditsScreen(GoCreditsMenu value) {
		Twogo.creditsScreen = value;
	}

	public final static ProfileScreen getProfileScreen() {
		return profileScreen;
	}

	public final static void setProfileScreen(ProfileScreen value) {
		Twogo.profileScreen = value;
	}

	public final static SplashScreen getSplashScreen() {
		return splashScreen;
	}

	public final static void setSplashScreen(SplashScreen value) {
		Twogo.splashScreen = value;
	}

	public final static Invitation getPendingFriend() {
		return pendingFriend;
	}

	public final static void setPendingFriend(Invitation value) {
		Twogo.pendingFriend = value;
	}

	public final static Notifications getNotificationsScreen() {
		return notificationsScreen;
	}

	public final static void setNotificationsScreen(Notifications value) {
		Twogo.notificationsScreen = value;
	}

	public final static SearchScreen getSearchScreen() {
		return searchScreen;
	}

	public final static void setSearchScreen(SearchScreen value) {
		Twogo.searchScreen = value;
	}

	public final static ContactsScreen getContactsScreen() {
		return contactsScreen;
	}

	public final static void setContactsScreen(ContactsScreen value) {
		Twogo.contactsScreen = value;
	}

	public final static GroupScreen getUsersScreen() {
		return usersScreen;
	}

	public final static void setUsersScreen(GroupScreen value) {
		Twogo.usersScreen = value;
	}

	public final static Logger getLogScreen() {
		return logScreen;
	}

	public final static void setLogScreen(Logger value) {
		Twogo.logScreen = value;
	}

	public final static InviteHandler getInviteHandler() {
		return inviteHandler;
	}

	public final static void setInviteHandler(InviteHandler value) {
		Twogo.inviteHandler = value;
	}

	public final static PromptDialog getDialogScreen() {
		return dialogScreen;
	}

	public final static void setDialogScreen(PromptDialog value) {
		Twogo.dialogScreen = value;
	}

	public final static MessageForm getDisplayScreen() {
		return displayScreen;
	}

	public final static void setDisplayScreen(MessageForm value) {
		Twogo.displayScreen = value;
	}

	public final static Vector getRecentLines() {
		return recentLines;
	}

	public final static void setRecentLines(Vector value) {
		Twogo.recentLines = value;
	}

	public final static Hashtable getFriendTable() {
		return friendTable;
	}

	public final static void setFriendTable(Hashtable value) {
		Twogo.friendTable = value;
	}

	public final static Vector getPendingSends() {
		return pendingSends;
	}

	public final static void setPendingSends(Vector value) {
		Twogo.pendingSends = value;
	}

	public final static Vector getPendingAcks() {
		return pendingAcks;
	}

	public final static void setPendingAcks(Vector value) {
		Twogo.pendingAcks = value;
	}

	public final static Vector getBlockedList() {
		return blockedList;
	}

	public final static void setBlockedList(Vector value) {
		Twogo.blockedList = value;
	}

	public final static Vector getGroupList() {
		return groupList;
	}

	public final static void setGroupList(Vector value) {
		Twogo.groupList = value;
	}

	public final static Vector getArchive() {
		return archive;
	}

	public final static void setArchive(Vector value) {
		Twogo.archive = value;
	}

	public final static Vector getCommandQueue() {
		return commandQueue;
	}

	public final static void setCommandQueue(Vector value) {
		Twogo.commandQueue = value;
	}

	public final static SceneCanvas getCanvas() {
		return canvas;
	}

	public final static void setCanvas(SceneCanvas value) {
		Twogo.canvas = value;
	}

	public final static Twogo getInstance() {
		return instance;
	}

	public final static void setInstance(Twogo value) {
		Twogo.instance = value;
	}

	public final static Runtime getRuntime() {
		return runtime;
	}

	public final static void setRuntime(Runtime value) {
		Twogo.runtime = value;
	}

	/**
	 * Set in startApp. playAlert and applyProfile request a repaint through it.
	 */
	public static SceneCanvas canvas;

	static {
		imageCacheLimit = 1;

	}

}
