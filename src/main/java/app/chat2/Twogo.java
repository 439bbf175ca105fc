/*
 * Runs the lifecycle of a MIDP chat client and keeps the state that the rest of the program reads
 * through static fields: screens, the active session, message and command queues, and memory-based
 * sizing figures. startApp opens the record store, shows the splash and either starts setup or
 * logs in with connect. Logging in builds an auth record for a new DirectSession or ProxySession,
 * and initSession later builds the queues and screens once and starts a one-second heartbeat.
 * Server records arrive as String arrays or raw strings and are sent on to BuddyRegistry, chat
 * views and screens, while the outgoing methods build records and pass them to session.
 */
package app.chat2;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;


import runtime.AppMidlet;
import runtime.ClassLoaderHelper;
import runtime.DisplayHost;
import runtime.SchedulerTimer;

public final class Twogo extends AppMidlet
{
    /**
     * Cap used by addRecentMessage; because its check is "size > 8", the list settles at nine
     * entries, not eight.
     */
    private final static int  MESSAGES_COUNT=8;

    /************************
     * Variables 
     ************************/
    public static FieldDelimiter session;
    /**
     * Replaced on every initSession and cancelled by cancelHeartbeat; null while no timer runs.
     */
    public static SchedulerTimer heartbeatTimer;
    public static PresenceForm presence;
    /**
     * Read and written only through the synchronized accessors below, so pauseApp and startApp see
     * the same value.
     */
    public static boolean paused = false;
    public static ReconnectScreen reconnectScreen;
    public static MessageCache messageCache;
    public static MainScreen mainScreen;
    public static SettingsScreen buddyList;
    public static ChatView activeChat;
    public static ListScreen listScreen;
    public static MainMenuForm mainMenu;
    public static RoomListMenu roomList;
    public static Poller poller;
    public static Notifier notifier;
    public static NewsForm newsForm;
    public static AlertScreen alertScreen;
    public static TextScreen textScreen;
    public static HelpScreen helpScreen;
    public static CreditsMenu creditsMenu;
    public static ProfileScreen profileScreen;
    public static SplashScreen splashScreen;
    public static Invitation invitation;
    public static Notifications notifications;
    public static InviteHandler inviteHandler;
    public static PromptDialog promptDialog;
    public static MessageScreen messageForm;
    public static Logger logger;
    public static SearchScreen searchScreen;
    public static ContactsScreen contactsScreen;
    public static GroupScreen groupScreen;
    /**
     * Running total changed by adjustSessionCount and reduced by the old queue sizes in
     * initSession; clamped at zero by adjustSessionCount.
     */
    public static int pendingCount = 0;
    /**
     * Derived from freeMemoryAtStart and pendingCount in adjustSessionCount; never below the
     * number of base-font lines that fit on screen.
     */
    public static int rowCount = 0;
    /**
     * At least 1; set by computeBatchSize as a share of start-up free memory divided by a caller's
     * cost.
     */
    public static int batchSize = 1;
    public static Vector recentMessages;
    public static Hashtable contactTable;
    /**
     * Left null until the first initSession, which callers such as addRecentMessage use to detect
     * that no session has started yet.
     */
    public static Vector chats,pendingItems;
    public static Vector groupChats,errorQueue, offlineQueue;
    /**
     * Deferred commands added by queueCommand (no duplicates) and drained in insertion order by
     * flushCommands.
     */
    public static Vector commandQueue;
    public static MainCanvas mainCanvas;
    public static Twogo instance;
    public static Runtime runtime;
    /**
     * Heap baseline taken right after the System.gc in initSession; 0 until then, which makes
     * adjustSessionCount fall back to minCount.
     */
    public static long freeMemoryAtStart = 0;

    /************************
     * Members 
     ************************/

    public Twogo() {
        super( -87, 2 );
    }

    public void connect() {
        // Uses autoPickPresence false, so the auth record ends in "0".
        startSession("Logging In", false);
    }

    /**
     * Builds a delimiter-separated auth record: "0L", user name, password, config code, config
     * link, saved user, a go-code-changed flag, the "k" app property and the auto-pick flag, each
     * followed by FieldDelimiter's delimiter. With a delimiter shown as |, it looks like
     * "0L|user|pass|code|link|saved|0|k|1". A new session is made only when none exists or its
     * status is -1; otherwise the record is dropped and only the wait screen is shown.
     */
    public void startSession(String text, boolean autoPickPresence) {
        String authData = "0L" + FieldDelimiter.getDelimiter();
        authData += AppSettings.getUserName() + FieldDelimiter.getDelimiter();
        authData += AppSettings.getPassword() + FieldDelimiter.getDelimiter();
        authData += AppSettings.getConfigCode() + FieldDelimiter.getDelimiter();
        authData += AppSettings.getConfigLink() + FieldDelimiter.getDelimiter();
        authData += AppSettings.getSavedUser() + FieldDelimiter.getDelimiter();
        if (AppSettings.isGoCodeChanged())
            authData += "1";
        else
            authData += "0";
        
        authData += FieldDelimiter.getDelimiter() + appProperty( "k", -87, 2 );
        authData += FieldDelimiter.getDelimiter();
        if (autoPickPresence)
            authData += "1";
        else authData += "0";

        WaitScreen.showWaitScreen();
        if (session == null || session.getStatus() == -1)
        {
            // The connection mode chooses the transport: 'S' gives DirectSession and 'P' gives
            // ProxySession.
            if (AppSettings.getConnectionMode() == 'S')
                session = new DirectSession();
            if (AppSettings.getConnectionMode() == 'P')
                session = new ProxySession();
            // prepare must come before start so that the session has the wait text, auth record
            // and presence flag when it begins.
            session.prepare(text, authData, autoPickPresence);
            session.start();
        }
    }
    
    /**
     * Called once a session is up, on each connect or resume. The contact table and the group
     * chats, error and offline queues survive later calls, but the recent messages, chats, pending
     * items and command queue are rebuilt each time. Screens are built only on the first call,
     * guarded by mainMenu.
     */
    public void initSession()
    {
        if (!session.resumed)
            WaitScreen.setMessage ("Starting 2go");
        AppSettings.saveSettings();
        
        // reset contacts
        if (chats != null)
            pendingCount -= chats.size();
        if (pendingItems != null)
            pendingCount -= pendingItems.size();
        Conversations.reset();
        if (contactTable == null) {
            contactTable = new Hashtable();
            BuddyRegistry.reset();
            groupChats = new Vector();
            errorQueue = new Vector();
            offlineQueue = new Vector();
        }
        recentMessages = new Vector();
        chats = new Vector();
        pendingItems = new Vector();
        commandQueue = new Vector();
        
        // create new screens
        if (mainMenu == null) {
            // Everything in this block is built once per run; later sessions reuse the same screen
            // objects.
            mainMenu = new MainMenuForm();
            mainScreen = new MainScreen();
            newsForm = new NewsForm();
            buddyList = new SettingsScreen();
            messageCache = new MessageCache();
            reconnectScreen = new ReconnectScreen();
            textScreen = new TextScreen();
            creditsMenu = new CreditsMenu();
            alertScreen = new AlertScreen();
            profileScreen = new ProfileScreen();
            helpScreen = new HelpScreen();
            invitation = new Invitation();
            notifier = new Notifier();
            notifications = new Notifications();
            logger = new Logger();
            searchScreen = new SearchScreen();
            contactsScreen = new ContactsScreen();
            groupScreen = new GroupScreen();
            poller = new Poller();
        }
        // Unlike the screens above, a fresh instance is made on every session start.
        roomList = new RoomListMenu();
        // Cancelling first keeps two timers from driving ClockTask at the same time after a
        // reconnect.
        cancelHeartbeat(); // stop old timer
        heartbeatTimer = new SchedulerTimer( -87, 2 ); // new timer
        // First run at once, then every 1000 ms at a fixed rate.
        heartbeatTimer.scheduleAtFixedRate(new ClockTask(), 0, 1000);
        
        session.sendCommand("ZD");
        // sendInitialRequests is sent only when the go code is unchanged.
        if(!AppSettings.isGoCodeChanged())
            sendInitialRequests();
        // Collecting first makes the baseline closer to the real free heap; adjustSessionCount and
        // computeBatchSize divide it up later.
        System.gc();
        freeMemoryAtStart =  runtime.freeMemory();
    }
    
    /**
     * A resume after pauseApp only clears the flag and returns, so none of the start-up below runs
     * twice.
     */
    public void startApp()
    {
        if( isPaused() )
        {
            setPaused( false );
            return;
        }
        
        // Older store names are always deleted before the current store is opened; the "rms"
        // property set to "1" also wipes "twogo1.5" so it starts empty.
        RecordStoreCache.deleteStore( "twogo" );
        RecordStoreCache.deleteStore( "twogo1.1" );
        if( appProperty( "rms", -87, 2 ) != null )
        {
            if(appProperty( "rms", -87, 2 ).equals("1"))
            RecordStoreCache.deleteStore( "twogo1.5" );
        }
        RecordStoreCache.open( "twogo1.5" );
        
        // instance and mainCanvas must be set before any screen is shown; vibrate and
        // playAlert depend on them.
        instance = this;
        mainCanvas = new MainCanvas( DisplayHost.getDisplay( this ) );
        runtime = Runtime.getRuntime();
        MainCanvas.setScreen( new SplashCanvas() );
        setPaused( false );
        Renderer.initialize(false);
        RecordStoreCache.loadImages();
        AppSettings.loadSettings();
        splashScreen = new SplashScreen();
        // The splash is shown only on devices that don't need fallback keys and that have a splash
        // image.
        if( !MainCanvas.needsFallbackKeys() && SmileyImages.getSplashImage() != null )
                splashScreen.show( null, true,RecordStoreCache.getValue( "splashURL" ) );
        SmileyImages.loadSheets();
        StageLoader.loadStage();
        
        messageForm = new MessageScreen();
        inviteHandler = new InviteHandler();
        promptDialog = new PromptDialog();
        presence = new PresenceForm();
        // try to autologin
        if( MainCanvas.needsFallbackKeys()  )
            SetupStepScreen.showStep();
        else if( SmileyImages.getSplashImage() == null )
            connect();
        splashScreen.activate();
    }

    public void pauseApp()
    {
        setPaused( true );
    }
    
    public static synchronized void setPaused( boolean val )
    {
        paused = val;
    }

    public static synchronized boolean isPaused()
    {
        return paused;
    }

    public void destroyApp( boolean unconditional )
    {
        shutdown();
    }

    /**
     * Any Throwable from cancel is swallowed, and the field is always cleared so a new timer can
     * be made.
     */
    public void cancelHeartbeat() {
        try {
            if (heartbeatTimer != null)
                heartbeatTimer.cancel();
         } catch (Throwable e) {
         }
         heartbeatTimer = null;
    }
    
    public void shutdown() {
        cancelHeartbeat();
        // "0L" goes out only while the session status is 1; the session is closed in any case.
        if (session!= null && session.getStatus() == 1)
            session.sendCommand("0L");
        if(session !=null)
        {
            session.close();
        }
        BuddyRegistry.reset();
        RecordStoreCache.close();
        // Each shared collection is emptied only if it was ever made, since a run can end before
        // initSession.
        if (recentMessages != null)
            recentMessages.removeAllElements();
        if (contactTable != null)
            contactTable.clear();
        if (chats != null)
            chats.removeAllElements();
        if (pendingItems != null)
            pendingItems.removeAllElements();
        if (groupChats != null)
            groupChats.removeAllElements();
        if (offlineQueue != null)
            offlineQueue.removeAllElements();
        if (errorQueue != null)
            errorQueue.removeAllElements();
        notifyDestroyed();
    }
    
    /**
     * Uses alert type 7 with sound 2; playAlert decides whether any of it is heard or felt.
     */
    public void updateBuddyStatus(String screenName, String quoteText) {
        BuddyRegistry.updateBuddyStatusLog(screenName, quoteText);
        playAlert(7, 2);
    }
    
    /**
     * Blocked aliases are ignored. For an alias with no buddy yet, the update is kept in
     * commandQueue as "P", status, alias and ";" so it can be replayed through flushCommands.
     */
    public void sendPresence( char status, String alias ) {
        if( BuddyRegistry.isBlocked( alias ) )
            return;
        // update chat list
        Buddy contact = BuddyRegistry.findBuddy( alias );
        if ( contact == null )
            queueCommand( "P" + FieldDelimiter.getDelimiter() + status + FieldDelimiter.getDelimiter() 
                        + alias + ";" );
        else contact.setStatus( status );
    }
    
    /**
     * A payload that starts with '`' has a one-digit size after the marker: "`3hello" gives size 3
     * and payload "hello". If the digit doesn't parse, the payload keeps its prefix and size stays
     * 0. A sender of "*" becomes a notice rather than a message. Private chats are checked before
     * group chats, and a room id found in neither is dropped.
     */
    public void deliverMessage(String roomId, String sender, String payload) {
        int size = 0;
        // check for message flag at the beginning
        if (payload.charAt(0) == '`') {
            try {
                size = Integer.parseInt(payload.substring(1, 2));
                payload = payload.substring(2);
            } catch (Exception e) {}
        }
        ChatItem chat = ChatItem.findChat(roomId);
        if (chat != null) {
            if (sender.equals("*"))
                chat.getView().addNotice(payload);
            else chat.getView().addMessage(sender, payload, size);
        } else {
            chat = GroupChat.findGroupById( roomId);
            if (chat != null) {
                if (sender.equals("*"))
                    chat.getView().addNotice(payload);
                else  chat.getView().addMessage(sender, payload, size);
            }
        }
    }
    
    /**
     * Adds a buddy only if args[1] is not yet a key in contactTable. args[2] and args[5] must be
     * numeric, or the parse exception reaches the caller.
     */
    public void addBuddyFromServer(String args[]) {
        if (!contactTable.containsKey(args[1]))
            BuddyRegistry.addBuddy(args[1], new Long(Long.parseLong(args[2])),
                    args[3], args[4], Integer.parseInt(args[5]), args[6]);
        
    }
    
    /**
     * Uses args[3] as the key and passes the fields to addEntry in reverse order: args[3],
     * args[2], then args[1].
     */
    public void addBuddyEntry(String args[]) {
        if (!contactTable.containsKey(args[3]))
            BuddyRegistry.addEntry(args[3], args[2], args[1]);
    }
    
         
    /**
     * Vector.contains compares with equals, so an identical command string is stored once.
     */
    public static void queueCommand(String command) {
        if (!commandQueue.contains(command))
            commandQueue.addElement(command);
    }

    /**
     * Each queued command goes to Outbox.handle in the order it was added, then the whole queue is
     * cleared.
     */
    public static void flushCommands() {
        for (int i = 0; i < commandQueue.size(); ++i)
            Outbox.handle((String)commandQueue.elementAt(i));
        commandQueue.removeAllElements();
    }
    
    /**
     * Builds the "V" device report. The second size is the usable height, screen height minus
     * header and footer font heights: 240x320 with fonts of 20 and 18 gives "240x282". A device
     * scale of Integer.MIN_VALUE is sent as "null", and the capability probes are sent as "1" or
     * "0".
     */
    public void sendClientInfo() {
        String msg[] = { "V", AppSettings.getUserName(), MainCanvas.getDeviceModel(),appProperty( "b", -87, 2 ),  
                System.getProperty("microedition.platform"), 
                System.getProperty("device.model"),
                System.getProperty("device.firmware"), 
                "v2.0.2",
                MainCanvas.getCanvasWidth() + "x" + MainCanvas.getCanvasHeight(),    
                (MainCanvas.getCanvasWidth() + "x" + (MainCanvas.getCanvasHeight()-(StageLoader.getLargeBoldFont().getHeight()+StageLoader.getBoldFont().getHeight()))),    
                StageLoader.getSmallFont().getHeight() + "",
                StageLoader.getDefaultFont().getHeight() + "",
                StageLoader.getLargeFont().getHeight() + "",
                RecordStoreCache.getAvailableSize() + "", 
                AppSettings.getConnectionMode() + "",
                MainCanvas.getSoftKey1() +"",
                MainCanvas.getSoftKey2() + "",
                (MainCanvas.getSoftKeyBack() == Integer.MIN_VALUE) ? "null" : MainCanvas.getSoftKeyBack()+"", 
                String.valueOf( MainCanvas.colorCount() ),
                String.valueOf( MainCanvas.numAlphaLevels() ),
                String.valueOf( runtime.totalMemory() ),
                String.valueOf( runtime.freeMemory() ),
                supportsSms() ? "1" : "0",
                supportsPim() ? "1" : "0",
                supportsFileConnection() ? "1" : "0",
                supportsVideoCapture() ? "1" : "0",
                supportsAmms() ? "1" : "0",
                supportsLocation() ? "1" : "0",
                supportsBluetooth() ? "1" : "0",
                supportsM2g() ? "1" : "0"
        };
        session.sendArray(msg);
    }
	
    /**
     * The "W" record repeats the device fields of sendClientInfo up to the device scale. It adds
     * the "u" property, the password and the stored splashId, and leaves out the memory and
     * capability fields.
     */
    public void sendSplashInfo() {
        String msg[] = { 
                "W", AppSettings.getUserName(), appProperty( "u", -87, 2 ), AppSettings.getPassword(), MainCanvas.getDeviceModel(), appProperty( "b", -87, 2 ), 
                System.getProperty("microedition.platform"), 
                System.getProperty("device.model"),
                System.getProperty("device.firmware"), 
                "v2.0.2",
                MainCanvas.getCanvasWidth() + "x" + MainCanvas.getCanvasHeight(),    
                (MainCanvas.getCanvasWidth() + "x" + (MainCanvas.getCanvasHeight()-(StageLoader.getLargeBoldFont().getHeight()+StageLoader.getBoldFont().getHeight()))),    
                StageLoader.getSmallFont().getHeight() + "",
                StageLoader.getDefaultFont().getHeight() + "",
                StageLoader.getLargeFont().getHeight() + "",
                RecordStoreCache.getAvailableSize() + "", 
                AppSettings.getConnectionMode() +"",
                MainCanvas.getSoftKey1() + "",
                MainCanvas.getSoftKey2() + "",
                (MainCanvas.getSoftKeyBack() == Integer.MIN_VALUE) ? "null" : MainCanvas.getSoftKeyBack()+"", RecordStoreCache.getValue( "splashId" )
        };
        session.sendArray(msg);
    }

    /**
     * Unknown senders are ignored. A '`' marker drops the first two characters, so "`5color"
     * becomes "color".
     */
    public void updateBuddyAttribute(String sessionAlias, String attrib, String value) {
        Buddy sender;
        
        if ((sender = BuddyRegistry.findBuddy(sessionAlias)) == null)
            return;
        
        // check attribute flag
        if (attrib.charAt(0) == '`')
            try {
                attrib = attrib.substring(2);
            } catch (Exception e) {}
        sender.getChat().setAttribute(attrib, value);
    }
    
    /**
     * A message for an alias with no buddy is queued as an "M" command with the raw payload, so it
     * is replayed later. Otherwise the same '`' size prefix as in deliverMessage is removed before
     * the chat gets it.
     */
    public void receiveMessage( String sessionAlias, String payload ) {
        Buddy contact = BuddyRegistry.findBuddy( sessionAlias );
        
        // get new message
        if (contact == null) {
            queueCommand( "M" + FieldDelimiter.getDelimiter() + sessionAlias + FieldDelimiter.getDelimiter() 
                        + payload + ";" );
            return;
        }
        
        int size = 0;
         // check for message flag at the beginning
        if (payload.charAt(0) == '`') {
            try {
                size = Integer.parseInt(payload.substring(1, 2));
                payload = payload.substring(2);
            } catch (Exception e) {}
        }

        contact.getChat().receive( payload, size );
    }
    
    public void setBuddyStatusText( String sessionAlias, String statusText ) {
        Buddy sender;
        // The lookup adds ChatConstants' suffix to the alias, unlike receiveMessage, which uses
        // the alias as given.
        if ((sender = BuddyRegistry.findBuddy(  sessionAlias + ChatConstants.getSuffix() )) == null)
            return;
        sender.getChat().setStatusText(  statusText );
    }

    /**
     * Reads a session-info record by fixed index, 1 to 12; fields 10 to 12 must be integers. Index
     * 9 is the star level. When it goes past the stored one, slot 1 of the active icons is swapped
     * and the canvas repainted before the new value is saved.
     */
    public void applySessionInfo(String[] array) {
        AppSettings.setUserName( StringUtil.localPart(array[1]) );
        AppSettings.setChatId( Long.parseLong(array[2]) );
        AppSettings.setNickname( array[3] );
        AppSettings.setQuoteText( array[4] );
        AppSettings.setLabelL( array[5] );
        AppSettings.setLabelO( array[6] );
        AppSettings.setLabelM( array[7] );
        AppSettings.setLabelN( array[8] );
        int starLevel = StringUtil.parseIndex(array[9]);
        if( starLevel > AppSettings.getStarLevel() )
        {
            SmileyImages.getIcons()[1] = SmileyImages.getStarImages()[ starLevel ];
            mainCanvas.repaint();
        }
        AppSettings.setStarLevel(starLevel);
        AppSettings.setPageCount(Integer.parseInt(array[10]));
        AppSettings.setItemsTotal(Integer.parseInt(array[11]));
        AppSettings.setItemsRead(Integer.parseInt(array[12]));
        // If the wait screen is still up, this record finishes the login through reconnect;
        // otherwise it only refreshes the main screen when visible.
        if (WaitScreen.getInstance().isShown()) {
            reconnect();
        } else if (mainScreen.isShown())
            mainScreen.refresh();
    }

    /**
     * Marks the user logged in and shows the reconnect screen when the listener setting is on,
     * otherwise the main menu. "SUL" goes out only for a session that was not resumed; "NIU"
     * and "MO" go out every time.
     */
    public static void reconnect() {
        AppSettings.setLoggedIn(true);
        
        mainMenu.updateTitle();
        
        if (AppSettings.isListenerEnabled())
            MainCanvas.setScreen(reconnectScreen);
        else MainCanvas.setScreen(mainMenu);
        
        if( !session.resumed )
                session.sendCommand( "SUL" );

        session.sendCommand("NIU");
        session.sendCommand("MO");
        WaitScreen.setMessage("Reconnecting");
        MidiPlayer.play(0);
        System.gc();
    }

    /**
     * Index order matches the array that sendSettings builds, so what is received here and what is
     * sent back line up field for field.
     */
    public void applyUserSettings(String[] array) {
        AppSettings.setUnreadCount( Integer.parseInt(array[1]) );
        AppSettings.setExtraText(array[2]);
        AppSettings.setNotifyEnabled(array[3].equals("1"));
        AppSettings.setListenerEnabled(array[4].equals("1"));
        AppSettings.setSoundEnabled(array[5].equals("1"));
        AppSettings.setFontSize(Integer.parseInt(array[6]));
        AppSettings.setFlagD(array[7].equals("1"));
        AppSettings.setFlagE(array[8].equals("1"));
    }
    
    /**
     * Returns early if the contact has no buddy (looked up with the suffix) or the group already
     * exists. Otherwise it only builds an ActionCommand of type 'G', and the instance isn't kept.
     */
    public void openChat(String contact, String groupName) {
        // find or create new chat
        Buddy sender =
                BuddyRegistry.findBuddy(contact + ChatConstants.getSuffix());
        
        if (sender == null)
            return;
        
        ChatItem room = GroupChat.findGroupById(groupName);
        if( room != null )
            return;
        
        new ActionCommand( null, 'G', contact, groupName );
    }
    
    /**
     * Before the first initSession, recentMessages is null and the message is handled at once;
     * after that it is only stored, with the oldest entry dropped first.
     */
    public void addRecentMessage(String msg) {
        if (recentMessages == null) {
            handleServerMessage(msg);
        } else {
            if (recentMessages.size() > MESSAGES_COUNT)
                recentMessages.removeElementAt(0);
            recentMessages.addElement(msg);
        }
    }
    
    public static void handleServerMessage(String msg) {
        // The last character is cut off before splitting; the commands queued in this file end in
        // ';'. An empty message would make substring throw.
        String args[] = StringUtil.splitByChar(msg.substring(0, msg.length() - 1), FieldDelimiter.getDelimiter());
        if (args[0].equals("E")) {
            boolean mutualAllowance =  (args[3].equals("1"));
            inviteHandler.show(args[1], args[2], MainCanvas.getScreen(), mutualAllowance);
            
        } else if (args[0].equals("I")) {
            vibrate();
            messageForm.show(args[1], args[2],  null);
            
        } else if (args[0].equals("CCS")) {
            // The invitation object answers the dialog buttons and keeps args[3] as the requester's
            // id for that reply.
            promptDialog.setButtons( invitation, "Accept", "Reject" );
            String[] values = new String[] { args[2], args[1] };
            promptDialog.show("Add Friend",
                    MessageFormatter.format( 1, values), msg );
            invitation.requesterId = args[3];
        }
    }
    
    /**
     * Empty text is ignored. The unread badge is put before the sent text, but the chat log shows
     * the text without it.
     */
    public void sendChatMessage(String roomId, String msg) {
        if (msg.equals(""))
            return;
        session.sendWithParams("CRM", roomId,
                AppSettings.getUnreadBadge() + msg);
        activeChat.appendSent(msg );
    }
    
    /**
     * Asks the server to add the contact to the group; the server then sends it as a friend.
     */
    public void addContact(String id, String name, String group, String contactInfo, boolean notify) {
        sendRoomAnswer(id, name, group, 0, notify);
    }

    public void markRead(String alias) {
        session.sendWithParam("RD", alias);
    }
    
    
    /************************
     * Chat back-end
     ************************/
    
    public void sendMessage(String alias, String payload) {
        // Same as sendChatMessage but under "M" instead of "CRM".
        if (payload.equals(""))
            return;
        session.sendWithParams("M", alias,
                AppSettings.getUnreadBadge() + payload);
        activeChat.appendSent(payload);
    }
     
    /**
     * Flags are sent as "1" or "0". Turning flag E off also empties the image cache here.
     */
    public void sendSettings() {
        String msg[] = { "SES", String.valueOf(AppSettings.getUnreadCount()), AppSettings.getExtraText(),
                AppSettings.isNotifyEnabled() ? "1" : "0",
                AppSettings.isListenerEnabled() ? "1" : "0",
                AppSettings.isSoundEnabled() ? "1" : "0",
                String.valueOf(AppSettings.getFontSize()),
                AppSettings.isFlagD()?"1":"0",
               AppSettings.isFlagE()?"1":"0",

        };
        session.sendArray(msg);
        
        if (!AppSettings.isFlagE())
            ImageCache.clearCache();
        
    }

    public void sendPresenceCode()
    {
        session.sendWithParam("P", String.valueOf(AppSettings.getPresenceCode()));
        if (mainScreen.isShown())
            mainScreen.refresh();
    }

    public void sendPresenceStatus(String sessionAlias, char status)
    {
     // Uses the same "P" command as sendPresenceCode, but with a status and alias instead of the
     // user's own presence code.
     session.sendWithParams("P", String.valueOf(status), sessionAlias);
    }
    
    public void sendSyncRequests() {
        session.sendCommand("SSI");
        session.sendCommand("MPG");
    }
    
    /**
     * Requests go out in a fixed order: CDS, SEG, SSI, MPG, then RGE.
     */
    public void sendInitialRequests() {
        session.sendCommand("CDS");
        session.sendCommand("SEG");
        sendSyncRequests();
        session.sendCommand("RGE");
    }
    
    public void ignoreEvent(String code, String record) {
    }
    
    public void showNews(final int index, String date, String title, String text) {
        // newsForm is passed as the screen to return to, and the item is marked read once shown.
        messageForm.show("2go News", title, newsForm);
        messageForm.appendText("Date: " + date);
        messageForm.appendText("");
        messageForm.appendText(text);
        newsForm.setUnread(false);
    }
    
    public void activateConversation(String id) {
        // A group with this id is opened first; otherwise the private chat for the alias is
        // opened.
        ChatItem chat = GroupChat.findGroupById(  id );
        if( chat == null )
            ChatItem.findChat(  id ).open();
        else chat.open();
    }
    
    public void sendRoomAnswer(String userId, String name, String group,  int extra, boolean withExtra) {
        
        // With the flag set, extra is sent as a fifth field; without it the record has only four
        // fields.
        if (withExtra )
             session.sendRecord("RA",userId, name, group,String.valueOf(extra));
        
        else 
            session.sendRecord("RA",userId, name, group);
    }
    
    /**
     * Empty text is ignored. Every buddy whose contact name matches groupName is listed on the
     * confirmation screen, and those with an open chat also get the text with a "(GRP)" prefix.
     * Buddies are walked by index up to contactTable.size().
     */
    public void sendGroupMessage(String groupName, String msg, Renderer prev) {
        if (msg.equals(""))
            return;
        session.sendWithParams("H", groupName,
                AppSettings.getUnreadBadge() + msg);
        messageForm.show("2go", "Your group message was sent to the following friends:", prev);
        messageForm.appendText("");
        for (int i = 0; i < contactTable.size(); ++i) {
            Buddy contact = BuddyRegistry.getBuddyAt(i);
            if (contact != null && contact.section.getName().equals(groupName))  {
                    messageForm.appendText(contact.getDisplayName());
                    if (contact.hasChat())
                        contact.getChat().appendOutgoing("(GRP)" + msg);
                }
        }
        MainCanvas.setScreen(messageForm);
    }
    
    public static void playAlert(int type, int sound) {
        mainCanvas.repaint();
        if (!AppSettings.getAlertFlags()[type])
            return;
        
        // slot 9 holds the vibration setting
        if (AppSettings.getAlertFlags()[9])
            vibrate();
        // A sound of -1 means vibrate-only or silent.
        if (sound != -1)
            MidiPlayer.play(sound);
    }
     
    public static void vibrate() {
        // Always 600 ms, through the display of the running instance.
        DisplayHost.getDisplay( instance ).vibrate(600);
    }
    
    /**
     * Splits start-up free memory in kilobytes over the pending sessions: a 1,500,000-byte
     * baseline gives 1500, and with 3 pending rowCount is 500. With 0 pending the division throws
     * and rowCount becomes minCount. A 320-pixel screen with a 16-pixel font gives minCount 20,
     * and extended history forces 100.
     */
    public static void adjustSessionCount( int offset ) {
        pendingCount += offset;
        if( pendingCount < 0 )
            pendingCount = 0;
        
        int minCount = MainCanvas.getCanvasHeight() / StageLoader.getBaseFont().getHeight();
        int freeMem = (int) (freeMemoryAtStart / 1000L);
        try {
            rowCount = freeMem/pendingCount;
        } catch( java.lang.ArithmeticException e )
        {
            rowCount = minCount;
        }
        
        if( rowCount < minCount )
            rowCount = minCount;
        
        if( AppSettings.isFlagD() )
            rowCount = minCount * 5;
    }
    
    /**
     * Ten percent of start-up free memory divided by cost: 2,000,000 bytes and cost 500 give
     * 20,000,000 / 100 / 500 = 400; any result under 1 becomes 1.
     */
    public static void computeBatchSize( int cost ) {
        
        batchSize = (int) (freeMemoryAtStart * 10L) / 100 / cost;
        if( batchSize < 1 )
            batchSize = 1;
    }
    
    public InputStream openResource(String address) {
        return ClassLoaderHelper.getResourceAsStream(getClass(), address, -87, 2 );
    }
    
    /**
     * Probes for the messaging API by loading its class; any exception means it isn't there.
     */
    public static boolean supportsSms()
    {
        try
        {
            ClassLoaderHelper.lookupClass( "javax.wireless.messaging.MessageConnection", -87, 2 );
            return true;
        }
        catch( Exception e )
        {
            return false;
        }
    }

    public static boolean supportsPim()
    {
        // This probe and the ones below count an API as present when its version property is set.
        if( System.getProperty( "microedition.pim.version" ) == null )
            return false;
        return true;
    }

    public static boolean supportsFileConnection()
    {
        if( System.getProperty( "microedition.io.file.FileConnection.version" ) == null )
            return false;
        return true;
    }

    public static boolean supportsVideoCapture()
    {
        // Only the string "true" counts, in any letter case; a missing property counts as false.
        String supportsStr = System.getProperty( "supports.video.capture" );
        if( supportsStr == null || !supportsStr.toLowerCase().equals( "true" ) )
            return false;
        return true;
    }

    public static boolean supportsAmms()
    {
        if( System.getProperty( "microedition.amms.version" ) == null )
            return false;
        return true;
    }

    public static boolean supportsLocation()
    {
        if( System.getProperty( "microedition.location.version" ) == null )
            return false;
        return true;
    }

    public static boolean supportsBluetooth()
    {
        if( System.getProperty( "bluetooth.api.version" ) == null )
            return false;
        return true;
    }

    public static boolean supportsM2g()
    {
        if( System.getProperty( "microedition.m2g.version" ) == null )
            return false;
        return true;
    }

} // end of class
