/*
 * Runs the chat client's lifecycle and keeps its shared state in static fields. startApp opens the
 * record store, loads settings and either shows the welcome screen or calls connect, which builds
 * the login line and starts a socket or polling client. After login, startSession builds the
 * per-session vectors and screens, starts a one-second heartbeat timer and requests data. The
 * apply, notify and deliver methods turn parsed server fields into updates on contacts, chats and
 * settings, and all outgoing traffic goes through the static connection field. Nearly every static
 * method and accessor first calls ensureInit, which runs staticInit once, and resetStatics returns
 * everything to the unset state.
 */
package app.chat;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import runtime.AppMidlet;
import runtime.ClassLoaderHelper;
import runtime.DisplayHost;
import runtime.SchedulerTimer;

public final class Twogo extends AppMidlet {
    /**
     * Progress of ensureInit: 0 not started, 1 running, 2 finished, 3 failed. resetStatics sets it
     * back to 0.
     */
    public static int classInitState = 0;
    /**
     * The thread currently running staticInit, so a nested ensureInit from that thread returns at
     * once instead of waiting on itself; null otherwise.
     */
    public static Thread classInitThread;

    /**
     * Calls ensureInit so the static fields have their defaults before any lifecycle method runs.
     * startApp later records this object in instance.
     */
    public Twogo() {
        super(-87, 1);
        ensureInit();
    }

    /**
     * Starts an automatic login with the status text 'Logging In'. The manual flag is false, so
     * the login line ends in '0'.
     */
    public void connect() {
        sendLogin("Logging In",false);
    }

    /**
     * The status text and manual flag are handed to a new client through prepare. The manual flag
     * also becomes the last field of the login line, as '1' or '0'.
     */
    public void sendLogin(String status, boolean manual) {
        // Builds the login line: the '0L' command, then user name, password, client, device and
        // carrier codes, each followed by the separator. With separator '|' and values a, b, c, d,
        // e, the text so far is '0L|a|b|c|d|e|'.
        String msg = new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("0L").append(AppSettings.getSeparator()).toString())
                    .append(Settings.getUserName()).toString())
                    .append(AppSettings.getSeparator()).toString())
                    .append(Settings.getPassword()).toString())
                    .append(AppSettings.getSeparator()).toString())
                    .append(Settings.getChatServer()).toString())
                    .append(AppSettings.getSeparator()).toString())
                    .append(Settings.getLoginHost()).toString())
                    .append(AppSettings.getSeparator()).toString())
                    .append(Settings.getUserId()).toString())
                    .append(AppSettings.getSeparator()).toString();

        // Cached-data flag: '1' when Settings already holds cached data, which is also what lets
        // startSession skip requestStartupData.
        msg = Settings.hasGoCodeChanged() ?
            new StringBuffer().append(msg).append("1").toString()
            : new StringBuffer().append(msg).append("0").toString();

        // Adds the separator, the application property 'k' and one more separator, so the manual
        // flag appended next is the final field.
        msg = new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(msg).append(AppSettings.getSeparator()).toString()).append(appProperty("k",-87,1)).toString()).append(AppSettings.getSeparator()).toString();

        msg = manual ? new StringBuffer().append(msg).append("1").toString() : new StringBuffer().append(msg).append("0").toString();

        // MessageScreen is reset on every call, before any client is chosen and even when an
        // existing client is kept below.
        MessageScreen.show();

        // A new client is made only when none exists or the current one reports state -1.
        // Otherwise the line built above is dropped and the running client is left alone.
        if(connection == null || connection.getState() == -1) {
            // Connection mode 'S' selects SocketClient and 'P' selects PollingClient. prepare runs
            // before start so the client gets the status text and login line before it starts.
            if(Settings.getConnectionMode() == 'S') connection = new SocketClient();
            if(Settings.getConnectionMode() == 'P') connection = new PollingClient();
            connection.prepare(status, msg, manual);
            connection.start();
        }
    }

    /**
     * connection must already be set, since its reconnecting flag decides whether the start status
     * is shown.
     */
    public void startSession() {
        if(!connection.reconnecting) MessageScreen.setMessage("Starting ChatApp");

        Settings.resetSession();

        // The old room and group chat vectors are about to be replaced, so their sizes are removed
        // from activeCount first. With 3 room chats, 2 group chats and activeCount 10, the count
        // drops to 5.
        if(roomChats != null) activeCount -= roomChats.size();
        if(groupChats != null) activeCount -= groupChats.size();

        Contacts.reset();

        // The contact table and the friend group, outgoing and retained vectors are made only in
        // the first session and survive later ones. The pending, room chat, group chat and queued
        // vectors below are recreated every time.
        if(contactTable == null) {
            contactTable = new Hashtable();
            ListItem.reset();
            friendGroups = new Vector();
            outgoing = new Vector();
            retainedEntries = new Vector();
        }
        // Once pendingMessages is non-null, addLogEntry buffers commands instead of handling them
        // at once.
        pendingMessages = new Vector();
        roomChats = new Vector();
        groupChats = new Vector();
        queued = new Vector();

        // Screens are built only once, keyed on mainMenu being null. roomList, after the block, is
        // rebuilt in every session.
        if(mainMenu == null) {
            mainMenu=new MainMenu();
            mainScreen=new MainScreen();
            newsForm=new NewsForm();
            friendList=new BuddyList();
            messageCache=new MessageCache();
            Twogo.reconnectScreen = new ReconnectScreen();

            textScreen=new TextScreen();
            goCreditsScreen=new GoCreditsScreen();
            starsScreen=new StarsScreen();
            profileScreen = new ProfileScreen();
            helpScreen = new HelpScreen();
            invitation = new Invitation();
            notifier = new Notifier();
            notifications = new Notifications();
            logger = new Logger();
            searchScreen = new SearchScreen();
            contactsScreen = new ContactsScreen();
            groupScreen = new GroupScreen();
            gatewayList = new GatewayList();
        }
        roomList = new RoomListScreen();

        // Cancelling first keeps a reconnect from leaving two heartbeat timers running. The new
        // timer runs HeartbeatTask at once and then every 1000 ms.
        cancelTimer();
        timer = new SchedulerTimer(-87,1);
        timer.scheduleAtFixedRate(new HeartbeatTask(),0,1000);

        // 'ZD' is always sent. The startup requests follow only when Settings has no cached data.
        connection.sendCommand("ZD");
        if(!Settings.hasGoCodeChanged()) requestStartupData();

        // Collecting garbage before reading free memory gives the baseline that adjustActiveCount
        // and computeMaxCachedImages divide up.
        System.gc();
        freeMemoryAtStart = runtime.freeMemory();
    }

    /**
     * Called on first launch and on each resume, and the paused flag tells the two apart. A resume
     * only clears the flag and reloads nothing.
     */
    public void startApp() {
        if(isPaused()) {
            setPaused(false);
        } else {
            // Two older record stores are always deleted. The current store is also deleted before
            // being opened when the application property 'rms' equals '1', which gives an empty
            // store.
            AppConfig.deleteStore("twogo");
            AppConfig.deleteStore("twogo1.1");
            if(appProperty("rms",-87,1) != null && appProperty("rms",-87,1).equals("1")) AppConfig.deleteStore("twogo1.5");
            AppConfig.openStore("twogo1.5");

            // instance must be set before vibrate or getInstance is used. The Display wrapper is
            // made from this application object.
            instance = this;
            display=new GameScreen(DisplayHost.getDisplay(this));
            runtime = Runtime.getRuntime();

            // The loading screen stays current while the configuration, settings, splash and
            // palette below are loaded.
            GameScreen.setScreen(new SplashScreen());
            setPaused(false);

            Screen.setLoading(false);

            // AppConfig and Settings are loaded before the splash check, which reads AppConfig's
            // 'splashURL'.
            AppConfig.load();
            Settings.loadSettings();

            splashScreen=new SplashScreen();
            // A stored splash is loaded from 'splashURL' only when this is not the first run. This
            // check runs before Emoticons.loadSheets below.
            if(!GameScreen.needsSoftKeyPrompt() && Emoticons.getSplashImage() != null) {
                splashScreen.load(null,true,AppConfig.get("splashURL"));
            }
            Emoticons.loadSheets();
            Palette.init();

            infoScreen=new InfoScreen();
            inviteHandler = new InviteHandler();
            promptDialog = new PromptDialog();

            presence = new PresenceMenu();
            // The home screen exists before the first session: '#' on the wait screen goes there.
            mainScreen = new MainScreen();

            // On the first run the welcome screen is shown. Otherwise connect is called here only
            // when there is no splash; when a splash exists, this method starts no login.
            if(GameScreen.needsSoftKeyPrompt()) WelcomeScreen.showStep();
            else if(Emoticons.getSplashImage() == null) connect();
            splashScreen.finish();
        }
    }

    public void pauseApp() {
        setPaused(true);
    }

    /**
     * Synchronized on the class, so setPaused and isPaused never interleave. isPausedState and
     * setPausedState use the same field without the lock.
     */
    public static synchronized void setPaused(boolean b) {
        ensureInit();
        Twogo.paused = b;
    }

    public static synchronized boolean isPaused() {
        ensureInit();
        return Twogo.paused;
    }

    /**
     * The flag argument is ignored: shutdown always runs and ends with notifyDestroyed.
     */
    public void destroyApp(boolean b) {
        shutdown();
    }

    /**
     * Any throwable from cancel is swallowed and timer is cleared either way, so a second call
     * just leaves timer null.
     */
    public void cancelTimer() {
        try {
            if(timer != null)
                timer.cancel();
        } catch(Throwable ignored) {
        }
        timer = null;
    }

    /**
     * Steps run in a fixed order. The timer stops first so the heartbeat no longer runs, and '0L'
     * is sent only while the client reports state 1. Then the client is closed, resources and the
     * store are released, and the shared collections are emptied before notifyDestroyed.
     */
    public void shutdown() {
        cancelTimer();

        if(Twogo.connection != null && Twogo.connection.getState() == 1) {
            Twogo.connection.sendCommand("0L");
        }

        if(Twogo.connection != null) Twogo.connection.close();

        SoundPlayer.deallocateAll();

        AppConfig.close();

        // Each collection may still be null when shutdown comes before startSession, hence the
        // checks.
        if (pendingMessages != null) pendingMessages.removeAllElements();
        if (contactTable != null ) contactTable.clear();
        if (roomChats != null) roomChats.removeAllElements();
        if (groupChats != null) groupChats.removeAllElements();
        if (friendGroups != null) friendGroups.removeAllElements();
        if (retainedEntries != null) retainedEntries.removeAllElements();
        if (outgoing != null) outgoing.removeAllElements();

        notifyDestroyed();
    }

    /**
     * Stores the note under the uin, then raises alert slot 7 with sound 2 through playAlert.
     */
    public void receiveNote(String uin, String text) {
        ListItem.storeNote(uin,text);
        Twogo.playAlert(7,2);
    }

    /**
     * Status changes from ignored uins are dropped. For an unknown uin the change is queued as a
     * 'P' command: with separator '|', flag 'A' and uin '42', the queued text is 'P|A|42;', which
     * flushQueue replays later.
     */
    public void setStatusFlag(char flag, String uin) {
        if(ListItem.isIgnored(uin))return;
        AlbumEntry entry=ListItem.find(uin);

        if(entry==null)
            Twogo.queueMessage(new StringBuffer().append(new StringBuffer().append("P").append(AppSettings.getSeparator()).toString()).append(flag).toString()
                    +AppSettings.getSeparator()+uin+";");
        else
            entry.setStatus(flag);
    }

    /**
     * text must be non-empty, since its first character is read. The room is looked up as a
     * ChatItem first and as a GroupChat only if that fails; a room found in neither is ignored.
     */
    public void deliverMessage(String room, String uin, String text) {
        char flag='`';
        int style=0;

        // A leading '`' is followed by a one-digit style code
        if(text.charAt(0)==flag){
            // For '`3hi' the style becomes 3 and the text 'hi'. If the digit does not parse, as in
            // '`xhi', style stays 0 and the text keeps its marker, because the substring runs
            // after the parse.
            try{
                style=Integer.parseInt(text.substring(1,2));
                text=text.substring(2);
            }catch(Exception e){

            }
        }

        if(ChatItem.find(room)!=null){
            // A uin of '*' marks a notice with no sender. Any other uin adds a styled message from
            // that sender.
            if(uin.equals("*")) {
                ChatItem.find(room).getConversation().addNotice(text);
            } else {
                ChatItem.find(room).getConversation().addMessage(uin,text,style);
            }
        } else if(ConversationRegistry.findGroupChat(room)!=null) {
            if(uin.equals("*")) {
                ConversationRegistry.findGroupChat(room).getConversation().addNotice(text);
            } else {
                ConversationRegistry.findGroupChat(room).getConversation().addMessage(uin,text,style);
            }
        }
    }

    /**
     * Fields are read by index: 1 uin, 2 album code, 3 group, 4 nick, 5 status, 6 avatar code. A
     * uin already in contactTable is skipped, and a non-numeric album code or status throws
     * NumberFormatException.
     */
    public void addContact(String[] data) {
        String uin=data[1];
        if(!contactTable.containsKey(uin)){
            long lastAlbumCode=Long.parseLong(data[2]);
            String nickGroup=data[3];
            String nick=data[4];
            int status=Integer.parseInt(data[5]);
            String avatarCode=data[6];
            ListItem.add(uin,new Long(lastAlbumCode), nickGroup, nick, status, avatarCode);
        }
    }

    /**
     * The index order differs from addContact: 1 name, 2 group, 3 uin. Uins already known are
     * skipped.
     */
    public void updateContactName(String[] data) {

        String uin=data[3];
        if(!contactTable.containsKey(uin)){
            String group=data[2];
            String name=data[1];
            ListItem.addNamed(uin,group,name);
        }
    }

    /**
     * Strings equal to one already queued are not added, so a deferred command is held once
     * however often it arrives.
     */
    public static void queueMessage(String command) {
        ensureInit();
        if(!queued.contains(command))
            queued.addElement(command);
    }

    /**
     * Replays each deferred command through CommandParser.handle, then empties the queue. size is
     * read on every pass, so a new command appended during handling also runs in this pass; one
     * equal to an existing entry is not added and is removed by the final clear.
     */
    public static void flushQueue()  {
        ensureInit();
        for(int i=0;i< queued.size();i++){
            CommandParser.handle( (String) queued.elementAt(i));
        }
        queued.removeAllElements();
    }

    /**
     * Sends a single field list tagged 'V'. It carries user and device identity, screen and usable
     * size, three font heights, store size, connection mode, soft and clear key codes, colour and
     * alpha counts, memory totals and eight '1'/'0' capability flags.
     */
    public void sendClientInfo() {
        // The usable size subtracts the top and bottom bar font heights, so a 240x320 screen with
        // two 16-pixel bars gives '240x288'. A clear key equal to Integer.MIN_VALUE is sent as the
        // text 'null'.
        String[] tokens = {
            "V",
            Settings.getUserName(),
            GameScreen.getDeviceModel(),
            appProperty("b",-87,1),
            System.getProperty("microedition.platform"),
            System.getProperty("device.model"),
            System.getProperty("device.firmware"),
            "v2.0.2",
            new StringBuffer().append(new StringBuffer().append(GameScreen.getScreenWidth()).append("x").toString()).append(GameScreen.getScreenHeight()).toString(),
            new StringBuffer().append(new StringBuffer().append(GameScreen.getScreenWidth()).append("x").toString()).append(
                    GameScreen.getScreenHeight()-
                    Palette.getTopBarFont().getHeight()-
                    Palette.getBottomBarFont().getHeight()).toString(),
            new StringBuffer().append(Palette.getSmallFont().getHeight()).append("").toString(),
            new StringBuffer().append(Palette.getMediumFont().getHeight()).append("").toString(),
            new StringBuffer().append(Palette.getLargeFont().getHeight()).append("").toString(),
            new StringBuffer().append(AppConfig.getStoreSize()).append("").toString(),
            new StringBuffer().append(Settings.getConnectionMode()).append("").toString(),
            new StringBuffer().append(GameScreen.getLeftSoftKey()).append("").toString(),
            new StringBuffer().append(GameScreen.getRightSoftKey()).append("").toString(),
            GameScreen.getClearKey() == Integer.MIN_VALUE ? "null"
            : new StringBuffer().append(GameScreen.getClearKey()).append("").toString(),
            String.valueOf(GameScreen.colorCount()),
            String.valueOf(GameScreen.numAlphaLevels()),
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

        connection.sendFields(tokens);
    }

    /**
     * Works like sendClientInfo but is tagged 'W'. It puts the application property 'u' and the
     * password after the user name, leaves out the memory and capability fields, and ends with the
     * stored 'splashId'.
     */
    public void sendSplashInfo() {

        String tokens[]={
            "W",
            Settings.getUserName(),
            appProperty("u",-87,1),
            Settings.getPassword(),
            GameScreen.getDeviceModel(),
            appProperty("b",-87,1),
            System.getProperty("microedition.platform"),
            System.getProperty("device.model"),
            System.getProperty("device.firmware"),
            "v2.0.2",
            new StringBuffer().append(new StringBuffer().append(GameScreen.getScreenWidth()).append("x").toString()).append(GameScreen.getScreenHeight()).toString(),
            new StringBuffer().append(new StringBuffer().append(GameScreen.getScreenWidth()).append("x").toString()).append(
                    GameScreen.getScreenHeight()-
                    Palette.getTopBarFont().getHeight()-
                    Palette.getBottomBarFont().getHeight()).toString(),
            new StringBuffer().append(Palette.getSmallFont().getHeight()).append("").toString(),
            new StringBuffer().append(Palette.getMediumFont().getHeight()).append("").toString(),
            new StringBuffer().append(Palette.getLargeFont().getHeight()).append("").toString(),
            new StringBuffer().append(AppConfig.getStoreSize()).append("").toString(),
            new StringBuffer().append(Settings.getConnectionMode()).append("").toString(),
            new StringBuffer().append(GameScreen.getLeftSoftKey()).append("").toString(),
            new StringBuffer().append(GameScreen.getRightSoftKey()).append("").toString(),
            GameScreen.getClearKey() == Integer.MIN_VALUE ? "null"
            : new StringBuffer().append(GameScreen.getClearKey()).append("").toString(),
            AppConfig.get("splashId")
        };

        connection.sendFields(tokens);
    }

    /**
     * Unknown uins are ignored. A label starting with '`' loses its first two characters without
     * parsing them, so '`2nick' becomes 'nick'; a label of just '`' throws inside the try and is
     * kept as it is.
     */
    public void updateChatInfo(String uin,String label,String text) {
        AlbumEntry entry=ListItem.find(uin);

        if(entry == null) return;

        char flag='`';
        if(label.charAt(0)==flag){
            try{
                label=label.substring(2);
            }catch(Exception e){

            }
        }

        entry.getChat().setInfo(label, text);
    }

    /**
     * For a known uin the text goes to its chat as an incoming line, with its optional '`' style.
     * For an unknown uin it is queued as 'M', uin and text joined by the separator and ending in
     * ';', for flushQueue to replay.
     */
    public void receiveMessage(String uin,String text){
        AlbumEntry entry=ListItem.find(uin);
        if(entry==null){
            Twogo.queueMessage(new StringBuffer().append(new StringBuffer().append(new StringBuffer()
                    .append(new StringBuffer().append("M").append(AppSettings.getSeparator()).toString())
                    .append(uin).toString()).append(AppSettings.getSeparator()).toString()).append(text).toString()
                    +";");
        }else{
            char flag='`';
            int style=0;

            // Uses the same style prefix handling as deliverMessage: '`5ok' gives style 5 and text
            // 'ok'.
            if(text.charAt(0)==flag){
                try{
                    style=Integer.parseInt(text.substring(1,2));
                    text=text.substring(2);
                }catch(Exception e){

                }
            }
            entry.getChat().addIncoming(text,style);
        }
    }

    /**
     * The contact key is the nick plus Labels' suffix. Notes for keys not in the list are
     * dropped.
     */
    public void applyNote(String nick, String text) {
        String uin=new StringBuffer().append( nick).append(Labels.getEmptyString()).toString();
        AlbumEntry entry = ListItem.find(uin);

        if(entry == null) return;

        entry.getChat().addNotice(text);
    }

    /**
     * Reads fixed positions 1 to 12: user name decoded by StringUtil, number, nickname, first and
     * last name, email, gender, location, level, stars, points and credits. A bad number throws
     * part way through, and the fields set before it stay changed.
     */
    public void applySettings(String[] data){
        Settings.setUserName(StringUtil.expandPlaceholders(data[1]));
        Settings.updateImageKey(Long.parseLong(data[2]));
        Settings.setNickname(data[3]);
        Settings.setFirstName(data[4]);
        Settings.setLastName(data[5]);
        Settings.setEmail(data[6]);
        Settings.setGender(data[7]);
        Settings.setLocation(data[8]);

        // The comparison runs before setLevel, so it sees the old level. Only a rise replaces icon
        // slot 1 and repaints; for example, old level 2 and new level 3 uses getLevelIcons()[3].
        int level=Integer.parseInt(data[9]);
        if(level>Settings.getLevel()){
            Emoticons.getIconImages()[1]=Emoticons.getStarImages()[level];
            display.repaint();
        }

        Settings.setLevel(level);

        Settings.setStars(Integer.parseInt(data[10]));
        Settings.setPoints(Integer.parseInt(data[11]));
        Settings.setCredits(Integer.parseInt(data[12]));

        // If the message form is showing, the login is finished through reconnect. Otherwise an
        // open main screen is just refreshed.
        if(MessageScreen.getInstance().isShown()){
            Twogo.reconnect();
        }else if(Twogo.mainScreen.isShown()){
            Twogo.mainScreen.refresh();
        }
    }

    /**
     * Marks the user logged in and shows the reconnect screen when alternate home is set, or the
     * main menu otherwise. It then sends 'NIU' and 'MO', with 'SUL' first unless the client is
     * reconnecting. connection and mainMenu must already be set.
     */
    public static void reconnect() {
        ensureInit();
        Settings.setLoggedIn(true);

        Twogo.mainMenu.refresh();
        if (Settings.isAlternateHome())
            GameScreen.setScreen(Twogo.reconnectScreen);
        else
            GameScreen.setScreen(Twogo.mainMenu);
        if (!connection.reconnecting) connection.sendCommand("SUL");
        connection.sendCommand("NIU");
        connection.sendCommand("MO");
        MessageScreen.setMessage("Reconnecting");
        SoundPlayer.play(0);

        System.gc();
    }

    /**
     * Positions 1 to 8 follow the order sendSettings writes, so a list produced by sendSettings
     * reads back into the same settings. A flag is true only for the exact text '1'.
     */
    public void applyFlags(String[] data) {
        Settings.setStatusCode(Integer.parseInt(data[1]));
        Settings.setStatusMessage(data[2]);
        Settings.setAlertsEnabled(data[3].equals("1"));
        Settings.setAlternateHome(data[4].equals("1"));
        Settings.setShowOffline(data[5].equals("1"));
        Settings.setOptionMask(Integer.parseInt(data[6]));
        Settings.setSaveHistory(data[7].equals("1"));
        Settings.setCacheImages(data[8].equals("1"));
    }

    /**
     * Opens a group action only for a known contact (nick plus suffix) and a room that has no
     * GroupChat yet. The ActionCommand is built for its side effects and not kept.
     */
    public void notifyRoom(String nick, String room) {
        String uin=new StringBuffer().append(nick).append(Labels.getEmptyString()).toString();
        AlbumEntry entry = ListItem.find(uin);

        if(entry == null) return;
        if(ConversationRegistry.findGroupChat(room) != null) return;

        new ActionCommand(null,'G',nick,room);
    }

    public void addLogEntry(String command) {
        // Before the session starts, commands are handled at once; afterwards the last few are kept
        if(pendingMessages == null)
            handleCommand(command);
        else{
            // Trims only when more than eight entries are held, so the buffer settles at nine: at
            // size 9 the oldest is removed and the new one makes 9 again.
            if(pendingMessages.size()>8) pendingMessages.removeElementAt(0);
            pendingMessages.addElement(command);
        }
    }

    /**
     * command must be non-empty. Its last character is dropped as a terminator before splitting on the
     * separator, so 'I|a|b;' yields I, a, b. 'E' shows an invite, with tokens[3] equal to '1'
     * meaning a group; 'I' vibrates and shows a message; 'CCS' opens an add-friend prompt; other
     * tags do nothing.
     */
    public static void handleCommand(String command) {
        ensureInit();
        String[] tokens=StringUtil.splitByChar(command.substring(0,command.length()-1),AppSettings.getSeparator());

        if(tokens[0].equals("E")){
            boolean isGroup=tokens[3].equals("1");
            inviteHandler.show(tokens[1],tokens[2],GameScreen.getScreen(),isGroup);
        } else if(tokens[0].equals("I")){
            vibrate();
            infoScreen.showMessage(tokens[1],tokens[2],null);
        } else if(tokens[0].equals("CCS")) {
            promptDialog.setCommands(invitation,"Accept","Reject");
            // The header values go to StringTable format 1 in the order tokens[2], tokens[1], and
            // the whole raw command is handed to the dialog. pendingId is stored after the dialog
            // is shown.
            String[] headers={ tokens[2],tokens[1]};
            promptDialog.show("Add Friend", StringTable.format(1,headers),command);
            invitation.pendingId=tokens[3];
        }
    }

    /**
     * Empty text is not sent. The wire text carries the message prefix from Settings, while
     * chatScreen shows the text without it; chatScreen must already be set.
     */
    public void sendChatMessage(String room, String text) {
        if(text.equals("")) return;
        connection.sendToTarget("CRM",room,new StringBuffer().append(Settings.getMessagePrefix()).append(text).toString());
        chatScreen.appendSent(text);
    }

    public void sendReadReceipt(String uin) {
        connection.sendWithArgument("RD",uin);
    }

    /**
     * Works like sendChatMessage but addresses a uin with the 'M' command.
     */
    public void sendMessage(String uin, String text) {
        if(text.equals("")) return;
        connection.sendToTarget("M",uin, new StringBuffer().append(Settings.getMessagePrefix()).append(text).toString());
        chatScreen.appendSent(text);
    }

    /**
     * Writes the current settings in the field order that applyFlags reads, with booleans as '1'
     * or '0'. When image caching is off, ImageCache is also cleared after sending.
     */
    public void sendSettings() {
        String[] tokens={
            "SES",
            String.valueOf(Settings.getStatusCode()),
            Settings.getStatusMessage(),
            Settings.isAlertsEnabled() ? "1" : "0",
            Settings.isAlternateHome() ? "1" : "0",
            Settings.isShowOffline() ? "1" : "0",
            String.valueOf(Settings.getOptionMask()),
            Settings.isSaveHistory() ? "1" : "0",
            Settings.isCacheImages() ? "1" : "0"
        };

        connection.sendFields(tokens);

        if(!Settings.isCacheImages()) ImageCache.clearCache();
    }

    /**
     * Sends 'P' with the presence status as text, and refreshes the main screen only if it is
     * showing.
     */
    public void sendStatus() {
        connection.sendWithArgument("P", String.valueOf(Settings.getPresenceCode()));
        if(Twogo.mainScreen.isShown()){
            Twogo.mainScreen.refresh();
        }
    }

    /**
     * Here the code character fills the target position and room is the payload, the reverse of
     * the argument order used by the message senders.
     */
    public void sendPresenceCode(String room,char code) {
        connection.sendToTarget("P", String.valueOf(code), room);
    }

    public void requestLists() {
        connection.sendCommand("SSI");
        connection.sendCommand("MPG");
    }

    /**
     * Sends the startup sequence: 'CDS', 'SEG', then 'SSI' and 'MPG' from requestLists, then
     * 'RGE'.
     */
    public void requestStartupData() {
        connection.sendCommand("CDS");
        connection.sendCommand("SEG");
        requestLists();
        connection.sendCommand("RGE");
    }

    public void onGroupChange(String groupId, String name) {
    }

    /**
     * Shows title over newsForm, followed by a date line from date, a blank line and the body,
     * then marks the news as read.
     */
    public void showNews(int type,String date,String title, String body) {
        infoScreen.showMessage("ChatApp News",title,newsForm);
        infoScreen.addText(new StringBuffer().append("Date: ").append(date).toString());
        infoScreen.addText("");
        infoScreen.addText(body);
        newsForm.setUnread(false);
    }

    /**
     * The room must exist as a GroupChat or a ChatItem; the group chat is tried first.
     */
    public void openChat(String room) {
        ChatItem chat=ConversationRegistry.findGroupChat(room);
        if(chat==null)
            ChatItem.find(room).open();
        else chat.open();
    }

    /**
     * With inGroup, the group id is sent as an extra text field through sendRequestWithGroup.
     * Otherwise groupId is ignored.
     */
    public void sendAddRequest(String userId, String name, String group,int groupId,boolean inGroup){
        if(inGroup){
            connection.sendRequestWithGroup("RA", userId, name, group, new StringBuffer().append(groupId).append("").toString());
        }else{
            connection.sendRequest("RA", userId,name,group);
        }
    }

    /**
     * Sends the text with the message prefix, then lists on infoScreen every contact whose
     * group name equals room, copying the text with a '(GRP)' prefix into chats they already have.
     * The loop runs over contactTable's size with ListItem.getAt and skips null entries. The
     * screen is made current only after the list is built.
     */
    public void sendGroupMessage(String room, String text,Screen back) {
        if(text.equals("")) return;
        connection.sendToTarget("H", room, new StringBuffer().append(Settings.getMessagePrefix()).append(text).toString());
        infoScreen.showMessage("ChatApp",
        "Your group message was sent to the following friends:",
        back);
        infoScreen.addText("");

        for(int i=0;i<Twogo.contactTable.size();i++){
            AlbumEntry entry = ListItem.getAt(i);
            if(entry != null) {
                if(entry.group.getName().equals(room)){
                    infoScreen.addText(entry.getDisplayName());
                    if(entry.hasChat())
                        entry.getChat().addOutgoing(new StringBuffer().append("(GRP)").append(text).toString());
                }
            }
        }
        GameScreen.setScreen(infoScreen);
    }

    /**
     * The display is repainted on every call. Vibration and sound follow only when alert slot id
     * is enabled: slot 9 adds vibration, and a sound of -1 is skipped. id must be within the
     * alert settings array.
     */
    public static void playAlert(int id, int sound) {
        ensureInit();
        Twogo.display.repaint();

        if (!(Settings.getAlertFlags())[id]) return;

        if (Settings.getAlertFlags()[9])
            vibrate();

        if(sound==-1) return;

        SoundPlayer.play(sound);
    }

    /**
     * Uses the stored instance to reach the platform display and vibrates for 600 ms, so startApp
     * must have set instance first.
     */
    public static void vibrate() {
        ensureInit();
        DisplayHost.getDisplay(instance).vibrate(600);
    }

    /**
     * Adds num, which may be negative, to activeCount and floors the count at 0. It then sets
     * maxChatLines to thousands of free bytes per active item, never below one screen of rows.
     * Example: a 320-pixel screen and 16-pixel row font give minLines 20, and 1,500,000 free bytes
     * give 1500, so 30 items give 50. With 0 items the division throws and minLines is used, and
     * low memory forces minLines times 5.
     */
    public static void adjustActiveCount(int num) {
        ensureInit();
        Twogo.activeCount = Twogo.activeCount + num;
        if(Twogo.activeCount < 0) Twogo.activeCount = 0;

        int minLines=GameScreen.getScreenHeight()/Palette.getRowFont().getHeight();

        int free=(int)(Twogo.freeMemoryAtStart/1000);

        try{
            Twogo.maxChatLines = free/Twogo.activeCount;
        }catch(ArithmeticException e){
            Twogo.maxChatLines=minLines; //infinity case
        }

        if(Twogo.maxChatLines < minLines)
            Twogo.maxChatLines = minLines;
        if(Settings.isLowMemory())
            Twogo.maxChatLines = minLines*5;
    }

    /**
     * The cast applies to freeMemoryAtStart*10 before the two divisions. For example, 2,000,000
     * bytes gives 20,000,000, then 200,000, and imageSize 20 gives 10,000. imageSize must be
     * non-zero, and the result is at least 1.
     */
    public static void computeMaxCachedImages(int imageSize) {
        ensureInit();
        Twogo.maxCachedImages = (int) (Twogo.freeMemoryAtStart * 10)/100/imageSize;
        if (Twogo.maxCachedImages < 1) Twogo.maxCachedImages = 1;
    }

    /**
     * Loads a resource relative to this class through ClassLoaderHelper.
     */
    public InputStream openResource(String name) {
        return ClassLoaderHelper.getResourceAsStream(getClass(), name,-87,1);
    }

    /**
     * SMS support is detected by looking up the messaging class by name; any exception from the
     * lookup counts as unsupported.
     */
    public static boolean hasSmsSupport() {
        ensureInit();
        try {
            ClassLoaderHelper.lookupClass("javax.wireless.messaging.MessageConnection",-87,1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * This check and the similar ones below count a capability as present when its system property
     * exists at all, whatever its value.
     */
    public static boolean hasPimSupport() {
        ensureInit();
        return System.getProperty("microedition.pim.version") != null;
    }

    public static boolean hasFileSupport() {
        ensureInit();
        return System.getProperty("microedition.io.file.FileConnection.version") != null;
    }

    /**
     * Unlike the other checks, the property must equal 'true' ignoring case; if it is absent, the
     * result is false.
     */
    public static boolean hasVideoCapture() {
        ensureInit();
        String value = System.getProperty("supports.video.capture");
        return value != null ? value.toLowerCase().equals("true") : false;
    }

    public static boolean hasAmmsSupport() {
        ensureInit();
        return System.getProperty("microedition.amms.version") != null;
    }

    public static boolean hasLocationSupport() {
        ensureInit();
        return System.getProperty("microedition.location.version") != null;
    }

    public static boolean hasBluetoothSupport() {
        ensureInit();
        return System.getProperty("bluetooth.api.version") != null;
    }

    public static boolean hasM2gSupport() {
        ensureInit();
        return System.getProperty("microedition.m2g.version") != null;
    }

    /**
     * Count of active room and group chats that adjustActiveCount shares free memory among.
     * startSession subtracts the sizes of the vectors it replaces.
     */
    public static int activeCount;
    /**
     * In this class it is set by adjustActiveCount, never below the screen's row count, and by
     * setMaxChatLines.
     */
    public static int maxChatLines;
    /**
     * Starts at 1 from staticInit and is recomputed by computeMaxCachedImages.
     */
    public static int maxCachedImages;
    /**
     * Free memory measured after garbage collection in startSession.
     */
    public static long freeMemoryAtStart;
    /**
     * The active network client: a SocketClient or PollingClient made by sendLogin, and replaced
     * only when its state is -1.
     */
    public static AppSettings connection;
    public static SchedulerTimer timer;
    public static boolean paused;
    public static PresenceMenu presence;
    public static ReconnectScreen reconnectScreen;
    public static MessageCache messageCache;
    public static MainScreen mainScreen;
    public static BuddyList friendList;
    public static ChatScreen chatScreen;
    public static ListScreen listScreen;
    public static MainMenu mainMenu;
    public static RoomListScreen roomList;
    public static GatewayList gatewayList;
    public static Notifier notifier;
    public static NewsForm newsForm;
    public static StarsScreen starsScreen;
    public static TextScreen textScreen;
    public static HelpScreen helpScreen;
    public static GoCreditsScreen goCreditsScreen;
    public static ProfileScreen profileScreen;
    public static SplashScreen splashScreen;
    public static Invitation invitation;
    public static Notifications notifications;
    public static SearchScreen searchScreen;
    public static ContactsScreen contactsScreen;
    public static GroupScreen groupScreen;
    public static Logger logger;
    public static InviteHandler inviteHandler;
    public static PromptDialog promptDialog;
    public static InfoScreen infoScreen;
    /**
     * Null until startSession runs; addLogEntry uses that null to choose between handling a
     * command and buffering it.
     */
    public static Vector pendingMessages;
    /**
     * Keys are contact uins. addContact and updateContactName skip keys already present, and the
     * table survives across sessions.
     */
    public static Hashtable contactTable;
    public static Vector roomChats;
    public static Vector groupChats;
    public static Vector friendGroups;
    public static Vector outgoing;
    public static Vector retainedEntries;
    /**
     * Commands for uins not yet in the contact list, deferred by setStatusFlag and receiveMessage
     * until flushQueue replays them.
     */
    public static Vector queued;
    public static GameScreen display;
    public static Twogo instance;
    public static Runtime runtime;

    /**
     * Each accessor below calls ensureInit before reading or writing its field, so the first
     * access from any thread runs staticInit.
     */
    public static final int getActiveCount() {
        ensureInit();
        return activeCount;
    }

    public static final void setActiveCount(int v) {
        ensureInit();
        activeCount = v;
    }

    public static final int getMaxChatLines() {
        ensureInit();
        return maxChatLines;
    }

    public static final void setMaxChatLines(int v) {
        ensureInit();
        maxChatLines = v;
    }

    public static final int getMaxCachedImages() {
        ensureInit();
        return maxCachedImages;
    }

    public static final void setMaxCachedImages(int v) {
        ensureInit();
        maxCachedImages = v;
    }

    public static final long getFreeMemoryAtStart() {
        ensureInit();
        return freeMemoryAtStart;
    }

    public static final void setFreeMemoryAtStart(long v) {
        ensureInit();
        freeMemoryAtStart = v;
    }

    public static final AppSettings getConnection() {
        ensureInit();
        return connection;
    }

    public static final void setConnection(AppSettings v) {
        ensureInit();
        connection = v;
    }

    public static final SchedulerTimer getTimer() {
        ensureInit();
        return timer;
    }

    public static final void setTimer(SchedulerTimer v) {
        ensureInit();
        timer = v;
    }

    public static final boolean isPausedState() {
        ensureInit();
        return paused;
    }

    public static final void setPausedState(boolean v) {
        ensureInit();
        paused = v;
    }

    public static final PresenceMenu getPresence() {
        ensureInit();
        return presence;
    }

    public static final void setPresence(PresenceMenu v) {
        ensureInit();
        presence = v;
    }

    public static final ReconnectScreen getReconnectScreen() {
        ensureInit();
        return reconnectScreen;
    }

    public static final void setReconnectScreen(ReconnectScreen v) {
        ensureInit();
        reconnectScreen = v;
    }

    public static final MessageCache getMessageCache() {
        ensureInit();
        return messageCache;
    }

    public static final void setMessageCache(MessageCache v) {
        ensureInit();
        messageCache = v;
    }

    public static final MainScreen getMainScreen() {
        ensureInit();
        return mainScreen;
    }

    public static final void setMainScreen(MainScreen v) {
        ensureInit();
        mainScreen = v;
    }

    public static final BuddyList getFriendList() {
        ensureInit();
        return friendList;
    }

    public static final void setFriendList(BuddyList v) {
        ensureInit();
        friendList = v;
    }

    public static final ChatScreen getChatScreen() {
        ensureInit();
        return chatScreen;
    }

    public static final void setChatScreen(ChatScreen v) {
        ensureInit();
        chatScreen = v;
    }

    public static final ListScreen getListScreen() {
        ensureInit();
        return listScreen;
    }

    public static final void setListScreen(ListScreen v) {
        ensureInit();
        listScreen = v;
    }

    public static final MainMenu getMainMenu() {
        ensureInit();
        return mainMenu;
    }

    public static final void setMainMenu(MainMenu v) {
        ensureInit();
        mainMenu = v;
    }

    public static final RoomListScreen getRoomList() {
        ensureInit();
        return roomList;
    }

    public static final void setRoomList(RoomListScreen v) {
        ensureInit();
        roomList = v;
    }

    public static final GatewayList getGatewayList() {
        ensureInit();
        return gatewayList;
    }

    public static final void setGatewayList(GatewayList v) {
        ensureInit();
        gatewayList = v;
    }

    public static final Notifier getNotifier() {
        ensureInit();
        return notifier;
    }

    public static final void setNotifier(Notifier v) {
        ensureInit();
        notifier = v;
    }

    public static final NewsForm getNewsForm() {
        ensureInit();
        return newsForm;
    }

    public static final void setNewsForm(NewsForm v) {
        ensureInit();
        newsForm = v;
    }

    public static final StarsScreen getStarsScreen() {
        ensureInit();
        return starsScreen;
    }

    public static final void setStarsScreen(StarsScreen v) {
        ensureInit();
        starsScreen = v;
    }

    public static final TextScreen getTextScreen() {
        ensureInit();
        return textScreen;
    }

    public static final void setTextScreen(TextScreen v) {
        ensureInit();
        textScreen = v;
    }

    public static final HelpScreen getHelpScreen() {
        ensureInit();
        return helpScreen;
    }

    public static final void setHelpScreen(HelpScreen v) {
        ensureInit();
        helpScreen = v;
    }

    public static final GoCreditsScreen getGoCreditsScreen() {
        ensureInit();
        return goCreditsScreen;
    }

    public static final void setGoCreditsScreen(GoCreditsScreen v) {
        ensureInit();
        goCreditsScreen = v;
    }

    public static final ProfileScreen getProfileScreen() {
        ensureInit();
        return profileScreen;
    }

    public static final void setProfileScreen(ProfileScreen v) {
        ensureInit();
        profileScreen = v;
    }

    public static final SplashScreen getSplashScreen() {
        ensureInit();
        return splashScreen;
    }

    public static final void setSplashScreen(SplashScreen v) {
        ensureInit();
        splashScreen = v;
    }

    public static final Invitation getInvitation() {
        ensureInit();
        return invitation;
    }

    public static final void setInvitation(Invitation v) {
        ensureInit();
        invitation = v;
    }

    public static final Notifications getNotifications() {
        ensureInit();
        return notifications;
    }

    public static final void setNotifications(Notifications v) {
        ensureInit();
        notifications = v;
    }

    public static final SearchScreen getSearchScreen() {
        ensureInit();
        return searchScreen;
    }

    public static final void setSearchScreen(SearchScreen v) {
        ensureInit();
        searchScreen = v;
    }

    public static final ContactsScreen getContactsScreen() {
        ensureInit();
        return contactsScreen;
    }

    public static final void setContactsScreen(ContactsScreen v) {
        ensureInit();
        contactsScreen = v;
    }

    public static final GroupScreen getGroupScreen() {
        ensureInit();
        return groupScreen;
    }

    public static final void setGroupScreen(GroupScreen v) {
        ensureInit();
        groupScreen = v;
    }

    public static final Logger getLogger() {
        ensureInit();
        return logger;
    }

    public static final void setLogger(Logger v) {
        ensureInit();
        logger = v;
    }

    public static final InviteHandler getInviteHandler() {
        ensureInit();
        return inviteHandler;
    }

    public static final void setInviteHandler(InviteHandler v) {
        ensureInit();
        inviteHandler = v;
    }

    public static final PromptDialog getPromptDialog() {
        ensureInit();
        return promptDialog;
    }

    public static final void setPromptDialog(PromptDialog v) {
        ensureInit();
        promptDialog = v;
    }

    public static final InfoScreen getInfoScreen() {
        ensureInit();
        return infoScreen;
    }

    public static final void setInfoScreen(InfoScreen v) {
        ensureInit();
        infoScreen = v;
    }

    public static final Vector getPendingMessages() {
        ensureInit();
        return pendingMessages;
    }

    public static final void setPendingMessages(Vector v) {
        ensureInit();
        pendingMessages = v;
    }

    public static final Hashtable getContactTable() {
        ensureInit();
        return contactTable;
    }

    public static final void setContactTable(Hashtable v) {
        ensureInit();
        contactTable = v;
    }

    public static final Vector getRoomChats() {
        ensureInit();
        return roomChats;
    }

    public static final void setRoomChats(Vector v) {
        ensureInit();
        roomChats = v;
    }

    public static final Vector getGroupChats() {
        ensureInit();
        return groupChats;
    }

    public static final void setGroupChats(Vector v) {
        ensureInit();
        groupChats = v;
    }

    public static final Vector getFriendGroups() {
        ensureInit();
        return friendGroups;
    }

    public static final void setFriendGroups(Vector v) {
        ensureInit();
        friendGroups = v;
    }

    public static final Vector getOutgoing() {
        ensureInit();
        return outgoing;
    }

    public static final void setOutgoing(Vector v) {
        ensureInit();
        outgoing = v;
    }

    public static final Vector getRetainedEntries() {
        ensureInit();
        return retainedEntries;
    }

    public static final void setRetainedEntries(Vector v) {
        ensureInit();
        retainedEntries = v;
    }

    public static final Vector getQueued() {
        ensureInit();
        return queued;
    }

    public static final void setQueued(Vector v) {
        ensureInit();
        queued = v;
    }

    public static final GameScreen getDisplay() {
        ensureInit();
        return display;
    }

    public static final void setDisplay(GameScreen v) {
        ensureInit();
        display = v;
    }

    public static final Twogo getInstance() {
        ensureInit();
        return instance;
    }

    public static final void setInstance(Twogo v) {
        ensureInit();
        instance = v;
    }

    public static final Runtime getRuntime() {
        ensureInit();
        return runtime;
    }

    public static final void setRuntime(Runtime v) {
        ensureInit();
        runtime = v;
    }

    /**
     * Sets the only non-default starting value; every other field starts at its language default.
     */
    public static void staticInit() {
        maxCachedImages = 1;
    }

    // Runs staticInit once, letting other threads wait until it has finished
    public static void ensureInit() {
        try {
            // State 2 means finished, so every later call costs a single field read.
            if (classInitState == 2) {
                return;
            }
            // A call made by the thread running staticInit returns at once, because waiting here
            // would block on itself.
            if (classInitThread == Thread.currentThread()) {
                return;
            }
            // The class object found under this name is the monitor used for waiting and
            // notifying.
            Class twogoClass = ClassLoaderHelper.lookupClass("brkz.b.Twogo", -87, 1);
            synchronized (twogoClass) {
                // Waits while another thread is in state 1; the notifyAll that follows either
                // success or failure wakes it.
                while (classInitState == 1) {
                    try {
                        twogoClass.wait();
                    } catch (InterruptedException interrupted) {
                    }
                }
                if (classInitState == 2) {
                    return;
                }
                // After an earlier failure every call fails: the plain Exception is rethrown
                // through sneakyThrow.
                if (classInitState == 3) {
                    throw new Exception();
                }
                // This thread becomes the initializer under the lock, so no other thread claims
                // the run, and before staticInit runs, so nested calls from it return at the
                // thread check above.
                classInitState = 1;
                classInitThread = Thread.currentThread();
            }
            try {
                staticInit();
            } catch (Exception e) {
                classInitState = 3;
                e.printStackTrace();
            }
            // On failure the waiters are woken with the state left at 3, so they throw as well.
            if (classInitState == 3) {
                synchronized (twogoClass) {
                    classInitThread = null;
                    twogoClass.notifyAll();
                }
                throw new RuntimeException();
            }
            // State 2 is set under the monitor so that woken waiters see it and return.
            synchronized (twogoClass) {
                classInitState = 2;
                twogoClass.notifyAll();
            }
            // ClassLoaderHelper is notified before the initializing thread is cleared.
            ClassLoaderHelper.markInitialized(40, -87, 1);
            classInitThread = null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns every static field to zero, false or null and the init state to 0. The next
     * ensureInit therefore runs staticInit again, and maxCachedImages goes back from 0 to 1.
     */
    public static void resetStatics() {
        activeCount = 0;
        maxChatLines = 0;
        maxCachedImages = 0;
        freeMemoryAtStart = 0L;
        connection = null;
        timer = null;
        paused = false;
        presence = null;
        reconnectScreen = null;
        messageCache = null;
        mainScreen = null;
        friendList = null;
        chatScreen = null;
        listScreen = null;
        mainMenu = null;
        roomList = null;
        gatewayList = null;
        notifier = null;
        newsForm = null;
        starsScreen = null;
        textScreen = null;
        helpScreen = null;
        goCreditsScreen = null;
        profileScreen = null;
        splashScreen = null;
        invitation = null;
        notifications = null;
        searchScreen = null;
        contactsScreen = null;
        groupScreen = null;
        logger = null;
        inviteHandler = null;
        promptDialog = null;
        infoScreen = null;
        pendingMessages = null;
        contactTable = null;
        roomChats = null;
        groupChats = null;
        friendGroups = null;
        outgoing = null;
        retainedEntries = null;
        queued = null;
        display = null;
        instance = null;
        runtime = null;
        classInitState = 0;
        classInitThread = null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased, so this cast performs no check and the original throwable is
        // thrown as it is. The RuntimeException return type only lets callers write throw in front
        // of the call.
        throw (T) thrown;
    }

}
