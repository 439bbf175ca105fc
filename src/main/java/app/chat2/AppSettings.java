/*
 * Holds the chat client's session state as static fields: credentials, the current chat id and
 * avatar, paging and read counters, alert and seen flag arrays, presence code and display flags.
 * Every accessor first calls initClass, which runs initStatics once and makes other threads wait
 * until it finishes. cleanup resets the fields and the init state, so the next accessor starts
 * over. loadSettings fills credentials, addresses, flags, theme, style and volume from the app
 * main's defaults and from the store, and saveSettings writes them back under the same keys. Alert
 * flag 8 links this class to MidiPlayer, which plays sounds only while that flag is set.
 */
package app.chat2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

// Global settings and shared state, persisted through RecordStoreCache
public final class AppSettings
{
	public static String userName;
	public static String password;
	public static String configCode;
	public static String configLink;
	public static String savedUser;
	public static String goCode;
	public static boolean debugMode;
	public static String nickname;
	private static Long chatId;
	private static Image avatarImage;
	public static String quoteText;
	
	public static String labelL;
	public static String labelM;
	public static String labelN;
	public static String labelO;
	
	/**
	 * Starts at -1 in initStatics and stays there until a setter assigns it.
	 */
	public static int starLevel;
	public static int pageCount;
	
	/**
	 * Feeds getPercentRead together with itemsTotal; initStatics starts both at -1.
	 */
	public static int itemsRead;
	public static int itemsTotal;
	public static boolean pendingRefresh;
	/**
	 * Holds ten entries after initStatics. saveSettings and MidiPlayer.play read index 8 as the sound
	 * switch, and loadSettings turns index 4 off by default.
	 */
	public static boolean[] alertFlags;
	/**
	 * Holds six entries after initStatics, all false unless loadSettings restores a stored list of
	 * the same length.
	 */
	public static boolean[] seenFlags;
	public static int unreadCount;
	
	public static String extraText;
	
	/**
	 * PresenceForm sets this to 'A', 'B' or 'X'. initStatics starts it at 'A', and cleanup sets
	 * the zero char.
	 */
	public static char presenceCode;
	public static boolean listenerEnabled;
	public static boolean notifyEnabled;
	public static boolean soundEnabled;
	/**
	 * An index into ChatConstants.getSizeValues(), not a point size.
	 */
	private static int fontIndex;
	public static boolean flagD;
	public static boolean flagE;
	public static boolean flagF;
	public static char connectionMode;
	/** Set once a session has logged in; chat lines then carry the user's label. */
	public static boolean loggedIn;
	
	/**
	 * Tracks init progress: 0 not started, 1 running, 2 done, 3 failed. cleanup sets it back to 0.
	 */
	public static int initState;
	/**
	 * Records the thread running initStatics, so that thread's own accessor calls return at once
	 * instead of waiting on itself.
	 */
	public static Thread initThread;
	
	
	public AppSettings()
	{
		AppSettings.initClass();
	}

	
	// Returns the user name followed by the current suffix
	public static String getUserTitle()
	{
		AppSettings.initClass();
		return AppSettings.userName + ChatConstants.getSuffix();
	}
	
	
	/**
	 * Reads the stored go code, treating a missing value as empty, and returns true when it
	 * differs from the value the app main's appProperty call gives for "k". As a side effect, goCode
	 * is overwritten with the stored value. The method is synchronized, so two callers cannot
	 * interleave the read and the comparison.
	 */
	public synchronized static boolean isGoCodeChanged()
	{
		AppSettings.initClass();
		AppSettings.goCode = RecordStoreCache.getValue("gocode");
		if (AppSettings.goCode == null) { AppSettings.goCode = ""; }
		return !AppSettings.goCode.equals(Twogo.instance.appProperty("k", -87, 2)) ? true : false;
	}
	
	// if there are unread msgs, show as "`<UNREAD>", otherwise show nothing
	public static String getUnreadBadge()
	{
		AppSettings.initClass();
		if (AppSettings.unreadCount == 0)
		{
			return "";
		}
		else
		{
			// For example, a count of 3 gives "`3". Negative counts are not filtered, so -1 gives
			// "`-1".
			return "`" + AppSettings.unreadCount;
		}
	}

	/**
	 * Writes credentials, flags, theme, go code, style, volume and the four connection addresses
	 * to the store under the keys loadSettings reads. The volume comes from MidiPlayer.getVolume, which
	 * returns 100 when no player is loaded. Both flag arrays must be non-empty, because
	 * encodeFlags cuts a trailing separator.
	 */
	public static void saveSettings()
	{
		AppSettings.initClass();
		
		// Save all the settings now
		RecordStoreCache.put("uname", AppSettings.userName);
		RecordStoreCache.put("pass", AppSettings.password);
		RecordStoreCache.put("alert", AppSettings.encodeFlags(AppSettings.alertFlags));
		RecordStoreCache.put("seen", AppSettings.encodeFlags(AppSettings.seenFlags));

		// Save Theme
		RecordStoreCache.put("theme", StageLoader.getTheme());
		RecordStoreCache.put("gocode" ,AppSettings.goCode);
		RecordStoreCache.put("style", String.valueOf(StageLoader.getStyle()));
		
		// Save Volume
		RecordStoreCache.put("vol", MidiPlayer.getVolume()+"");
		
		// loadSettings restores these four addresses one by one, and only those that were stored.
		RecordStoreCache.put("sockAddr", FieldDelimiter.getSockAddr());
		RecordStoreCache.put("sockDNSAddr", FieldDelimiter.getSockDnsAddr());
		RecordStoreCache.put("sockIPAddr", FieldDelimiter.getSockIpAddr());
		RecordStoreCache.put("httpAddr", FieldDelimiter.getHttpAddr());
		
		// Update Sound On/Off label in ChatConstants
		if(AppSettings.alertFlags[8])
		{
			// Sound is currently on, so offer to turn it off
			ChatConstants.getShortcutItems()[ChatConstants.getShortcutItems().length - 1] = "Sound Off";
		}
		else
		{
			ChatConstants.getShortcutItems()[ChatConstants.getShortcutItems().length - 1] = "Sound On";
		}
	}
	
	/**
	 * Runs its steps in order. It decodes the app main's defaults, lets RecordStoreCache values
	 * override them, sets theme and style before StageLoader.loadStage, and calls BuddyRegistry.reset
	 * last. If Codec.decode throws, the raw decrypted values are used instead. The volume goes to
	 * MidiPlayer.setVolume, which only reaches players that are already loaded.
	 */
	public static void loadSettings()
	{
		AppSettings.initClass();
		
		// Decode the user name and password, falling back to the raw values
		try
		{
			AppSettings.userName = AppSettings.savedUser = Codec.decode(Twogo.instance.appProperty("u", -87, 2));
			AppSettings.userName = Codec.decode(Twogo.instance.appProperty("u", -87, 2));
			AppSettings.password = Codec.decode(Twogo.instance.appProperty("p", -87, 2));
		}
		catch (Exception e)
		{
			AppSettings.savedUser = AppSettings.userName = Twogo.instance.appProperty("u", -87, 2);
			AppSettings.password = Twogo.instance.appProperty("p", -87, 2);
		}
		
		AppSettings.configCode = Twogo.instance.appProperty("c", -87, 2);		
		AppSettings.configLink = Twogo.instance.appProperty("l", -87, 2);		
		
		// Stored values override the defaults
		AppSettings.userName = RecordStoreCache.getValue("uname") == null ? AppSettings.userName : RecordStoreCache.getValue("uname");
		// A stored user name and password, when present, replace the decoded defaults. savedUser
		// keeps the decoded user name.
		AppSettings.password = RecordStoreCache.getValue("pass") == null ? AppSettings.password : RecordStoreCache.getValue("pass");
		
		// Restore connection addresses
		String sockAddr = RecordStoreCache.getValue("sockAddr");
		String sockDNSAddr = RecordStoreCache.getValue("sockDNSAddr");
		String sockIPAddr = RecordStoreCache.getValue("sockIPAddr");
		String httpAddr = RecordStoreCache.getValue("httpAddr");
		// Each address is applied only when stored, so a missing key leaves FieldDelimiter
		// unchanged.
		if (sockAddr != null) { FieldDelimiter.setSockAddr(sockAddr); }
		if (sockIPAddr != null) { FieldDelimiter.setSockIpAddr(sockIPAddr); }
		if (sockDNSAddr != null) { FieldDelimiter.setSockDnsAddr(sockDNSAddr); }
		if (httpAddr != null) { FieldDelimiter.setHttpAddr(httpAddr); }
		
		// Restore flags
		String[] alertTokens = StringUtil.splitByChar(RecordStoreCache.getValue("alert"), '|');
		// A null token array, or a token count other than the array length, falls back to the
		// defaults. For ten flags these encode as 1|1|1|1|0|1|1|1|1|1.
		if (alertTokens != null && alertTokens.length == AppSettings.alertFlags.length)
		{
			AppSettings.decodeFlags(AppSettings.alertFlags, alertTokens);
		}
		else // Default: all alerts on except index 4
		{
			AppSettings.fillTrue(AppSettings.alertFlags);
			AppSettings.alertFlags[4] = false;
		}
		String seenFlagsStr = RecordStoreCache.getValue("seen");
		// decodeFlags ignores a list of the wrong length, so the seen flags then keep their
		// current values.
		if (seenFlagsStr != null)
		{
			AppSettings.decodeFlags(AppSettings.seenFlags, StringUtil.splitByChar(seenFlagsStr, '|'));
		}
		
		// Restore theme
		String storedTheme = RecordStoreCache.getValue("theme");
		
		if (storedTheme != null)
		{
			StageLoader.setTheme(storedTheme);
		}
		
		storedTheme = RecordStoreCache.getValue("style");
		if (storedTheme != null)
		{
			// A non-numeric stored style makes Integer.parseInt throw NumberFormatException. When
			// nothing is stored, style 1 is used.
			StageLoader.setStyle(Integer.parseInt(storedTheme));
		}
		else
		{
			StageLoader.setStyle(1);
		}
		// Runs only after theme and style are set, so the stage loads with them.
		StageLoader.loadStage();
		
		storedTheme = RecordStoreCache.getValue("vol");
		if (storedTheme != null)
		{
			MidiPlayer.setVolume(Integer.parseInt(storedTheme));
		}
		else
		{
			// With no stored volume, the level is 66.
			MidiPlayer.setVolume(66);
		}
		BuddyRegistry.reset();
	}

	/** Converts the <code>boolean</code> array to a <code>String</code>. */
	private static String encodeFlags(boolean[] bools)
	{
		// For example, {true,false,true} builds "1|0|1|", and the last character is cut to give
		// "1|0|1". An empty array would call substring(0, -1) and throw.
		String encoded = "";
		for (int i = 0; i < bools.length; i++)
		{
			encoded += boolToString(bools[i]) + "|";
		}
		return encoded.substring(0, encoded.length()-1);
	}
	
	/** Converts a <code>boolean</code> to a <code>String</code>. */
	private static String boolToString(boolean bool)
	{
		return bool ? "1" : "0";
	}
	
	/** Fills passed <code>boolean</code> array with values from string array. */
	private static void decodeFlags(boolean[] bools, String[] str)
	{
		// On a length mismatch it returns without touching bools, so the earlier values survive.
		if (str.length != bools.length) { return; }
		for (int i = 0; i < bools.length; i++)
		{
			bools[i] = stringToBool(str[i]);
		}
	}
	
	/**
	 * @return <code>true</code> if passed <code>String</code> is "1", <code>false</code>
	 * otherwise.
	 */
	private static boolean stringToBool(String str)
	{
		// Only exactly "1" gives true. "0", "true" and any other token give false, and a null
		// token throws.
		return str.equals("1");
	}
	
	/** Fills passed <code>boolean</code> array with <code>true</code> values. */
	private static void fillTrue(boolean[] bools)
	{
		for (int i = 0; i < bools.length; i++)
		{
			bools[i] = true;
		}
	}
	
	// Applies font size globally
	public static void setFontSize(int fontSize)
	{
		// Looks up the point size at the given index and builds plain, italic, bold and underlined
		// proportional fonts of that size for StageLoader. The index is stored first, so an
		// out-of-range index leaves fontIndex changed and then throws
		// ArrayIndexOutOfBoundsException before any font is set.
		AppSettings.initClass();
		AppSettings.fontIndex = fontSize;
		int size = ChatConstants.getSizeValues()[AppSettings.fontIndex];

		StageLoader.setMenuFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, size));
		StageLoader.setMenuItalicFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, size));
		StageLoader.setMenuBoldFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size));
		StageLoader.setMenuSpecialFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, size));
	}
	
	// return the index of the fontsize array
	public static int getFontSize()
	{
		AppSettings.initClass();
		return AppSettings.fontIndex;
	}
	
	// return length of user name
	public static int getUserNameLength()
	{
		AppSettings.initClass();
		return AppSettings.userName.length();
	}
	
	public static int getPercentRead()
	{
		AppSettings.initClass();
		// Integer division truncates, so 3 read of 8 gives 300 / 8 = 37. With both counters still
		// at their initial -1, the result is 100; with no items at all it is 0.
		if (AppSettings.itemsTotal == 0) return 0;
		return AppSettings.itemsRead * 100 / AppSettings.itemsTotal;		
	}
	
	/**
	 * Assigns first-run defaults. It leaves credentials, go code, config values, extraText,
	 * listenerEnabled, notifyEnabled, soundEnabled and fontIndex as they are, which after cleanup
	 * means null, false or 0.
	 */
	public static void initStatics()
	{
	
		AppSettings.nickname = "...";
		// The chat id must be non-null, because setChatId unboxes it for its comparison.
		AppSettings.chatId = new Long(0);
		AppSettings.avatarImage = null;
	
		AppSettings.quoteText = "chewing bubble gum";
		
		// Labels
		AppSettings.labelL = "...";
		AppSettings.labelM = "...";
		AppSettings.labelN = "...";
		AppSettings.labelO = "...";
		
		AppSettings.starLevel = -1;
		AppSettings.pageCount = -1;
		
		AppSettings.itemsRead = -1;
		AppSettings.itemsTotal = -1;
		AppSettings.pendingRefresh = false;
	
		// Fresh arrays replace any earlier ones, so an array fetched before a cleanup and re-init
		// no longer tracks these flags.
		AppSettings.alertFlags = new boolean[10];
		AppSettings.seenFlags = new boolean[6];
		
		// Init count
		AppSettings.unreadCount = 0;
		
		AppSettings.presenceCode = 'A';
	
		AppSettings.flagD = false;
		AppSettings.flagE = true;
		AppSettings.flagF = false;
	
		AppSettings.connectionMode = 'S';
	}

	// Runs the static initialization once, waiting while another thread runs it
	public static void initClass()
	{
		// Fast path once initialization has finished.
		if (AppSettings.initState == 2) return;
		if (AppSettings.initThread == Thread.currentThread()) return;
		try
		{
			// Threads wait on, and are woken through, the Class object that
			// ClassLoaderHelper.lookupClass returns.
			Class classLock = ClassLoaderHelper.lookupClass("brkz.c.a", -87, 2);
			synchronized (classLock)
			{
				// Loops because wait can return before the running thread has finished.
				while (AppSettings.initState == 1)
				{
					try
					{
						classLock.wait();
					}
					catch (InterruptedException ie) { }
				}
				if (AppSettings.initState == 2) return;
				// Once a run has failed, every later call throws, and rethrow passes the exception
				// on unchecked.
				if (AppSettings.initState == 3) throw new Exception();
				AppSettings.initState = 1;
				AppSettings.initThread = Thread.currentThread();
			}
			try
			{
				AppSettings.initStatics();
			}
			catch (Exception ex)
			{
				// An exception from initStatics is printed and turns into state 3. Waiters are
				// then woken and this call throws.
				AppSettings.initState = 3;
				ex.printStackTrace();
			}
			if (AppSettings.initState == 3)
			{
				synchronized (classLock)
				{
					AppSettings.initThread = null;
					classLock.notifyAll();
				}
				throw new RuntimeException();
			}
			// State 2 is set and waiters are woken under the lock, so a thread leaving the wait
			// loop sees the final state.
			synchronized (classLock)
			{
				AppSettings.initState = 2;
				classLock.notifyAll();
			}
			ClassLoaderHelper.markInitialized(5, -87, 2);
			AppSettings.initThread = null;
		}
		catch(Throwable thrown) { throw rethrow(thrown); }
	}
	
	/**
	 * Returns every field to null, false or 0, including initState, so the next accessor runs
	 * initStatics again. Credentials and settings stay null until loadSettings runs again.
	 */
	public static void cleanup()
	{
	    	AppSettings.userName = null;
	    	AppSettings.password = null;
	    	AppSettings.configCode = null;
	    	AppSettings.configLink = null;
	    	AppSettings.savedUser = null;
	    	AppSettings.goCode = null;
	    	AppSettings.debugMode = false;
	    	AppSettings.nickname = null;
	    	AppSettings.chatId = null;
	    	AppSettings.avatarImage = null;
	    	AppSettings.quoteText = null;
	    	AppSettings.labelL = null;
	    	AppSettings.labelM = null;
	    	AppSettings.labelN = null;
	    	AppSettings.labelO = null;
	    	AppSettings.starLevel = 0;
	    	AppSettings.pageCount = 0;
	    	AppSettings.itemsRead = 0;
	    	AppSettings.itemsTotal = 0;
	    	AppSettings.pendingRefresh = false;
	    	AppSettings.alertFlags = null;
	    	AppSettings.seenFlags = null;
	    	AppSettings.unreadCount = 0;
	    	AppSettings.extraText = null;
	    	AppSettings.presenceCode = 0;
	    	AppSettings.listenerEnabled = false;
	    	AppSettings.notifyEnabled = false;
	    	AppSettings.soundEnabled = false;
	    	AppSettings.fontIndex = 0;
	    	AppSettings.flagD = false;
	    	AppSettings.flagE = false;
	    	AppSettings.flagF = false;
	    	AppSettings.connectionMode = 0;
	    	AppSettings.initState = 0;
	    	AppSettings.initThread = null;
	}


	public static final void setLoggedIn(boolean loggedIn)
	{
		AppSettings.initClass();
		AppSettings.loggedIn = loggedIn;
	}

	public static Long getChatId()
	{
		AppSettings.initClass();
		return AppSettings.chatId;
	}

	/** Returns the avatar image, requesting it if it is not loaded yet. */
	public static Image getAvatar()
	{
		AppSettings.initClass();
		// When nothing is cached, it asks ImageCache for the current chat id's image with type 'T'
		// and the main screen, and still returns null on this call. avatarImage stays null until
		// setAvatar or setAvatarImage assigns it.
		if (AppSettings.avatarImage == null)
		{
			ImageCache.requestImage(AppSettings.chatId, 'T', Twogo.mainScreen);
		}
		return AppSettings.avatarImage;
	}
	
	public static void setAvatar(Image image)
	{
		AppSettings.initClass();
		AppSettings.avatarImage = image;
	}

	/**
	 * Switching to a different id drops the cached avatar, so getAvatar requests the new one;
	 * setting the same id keeps it. This needs a non-null chatId, which initStatics provides.
	 */
	public static void setChatId(long chatId)
	{
		AppSettings.initClass();
		if (AppSettings.chatId.longValue() == chatId) return;
		AppSettings.chatId = new Long(chatId);
		AppSettings.avatarImage = null;
	}
	/**
	 * Restores the go code to the app main's "k" value and stores it, so isGoCodeChanged then
	 * returns false until the stored value changes.
	 */
	public static void resetGoCode()
	{
		AppSettings.initClass();
		AppSettings.goCode = Twogo.instance.appProperty("k", -87, 2);
		RecordStoreCache.put("gocode", AppSettings.goCode);
	}

	public static final String getUserName()
	{
		AppSettings.initClass();
		return AppSettings.userName;
	}

	public static final void setUserName(String userName)
	{
		AppSettings.initClass();
		AppSettings.userName = userName;
	}

	public static final String getPassword()
	{
		AppSettings.initClass();
		return AppSettings.password;
	}

	public static final void setPassword(String password)
	{
		AppSettings.initClass();
		AppSettings.password = password;
	}

	public static final String getConfigCode()
	{
		AppSettings.initClass();
		return AppSettings.configCode;
	}

	public static final void setConfigCode(String configCode)
	{
		AppSettings.initClass();
		AppSettings.configCode = configCode;
	}

	public static final String getConfigLink()
	{
		AppSettings.initClass();
		return AppSettings.configLink;
	}

	public static final void setConfigLink(String configLink)
	{
		AppSettings.initClass();
		AppSettings.configLink = configLink;
	}

	public static final String getSavedUser()
	{
		AppSettings.initClass();
		return AppSettings.savedUser;
	}

	public static final void setSavedUser(String savedUser)
	{
		AppSettings.initClass();
		AppSettings.savedUser = savedUser;
	}

	public static final String getGoCode()
	{
		AppSettings.initClass();
		return AppSettings.goCode;
	}

	public static final void setGoCode(String goCode)
	{
		AppSettings.initClass();
		AppSettings.goCode = goCode;
	}

	public static final boolean isDebugMode()
	{
		AppSettings.initClass();
		return AppSettings.debugMode;
	}

	public static final void setDebugMode(boolean debugMode)
	{
		AppSettings.initClass();
		AppSettings.debugMode = debugMode;
	}

	public static final String getNickname()
	{
		AppSettings.initClass();
		return AppSettings.nickname;
	}

	public static final void setNickname(String nickname)
	{
		AppSettings.initClass();
		AppSettings.nickname = nickname;
	}

	/**
	 * Reads the same field as getChatId. Unlike setChatId, setStoredChatId does not clear the
	 * avatar and accepts any Long, including null.
	 */
	public static final Long getStoredChatId()
	{
		AppSettings.initClass();
		return AppSettings.chatId;
	}

	public static final void setStoredChatId(Long chatId)
	{
		AppSettings.initClass();
		AppSettings.chatId = chatId;
	}

	public static final Image getAvatarImage()
	{
		AppSettings.initClass();
		return AppSettings.avatarImage;
	}

	public static final void setAvatarImage(Image avatarImage)
	{
		AppSettings.initClass();
		AppSettings.avatarImage = avatarImage;
	}

	public static final String getQuoteText()
	{
		AppSettings.initClass();
		return AppSettings.quoteText;
	}

	public static final void setQuoteText(String quoteText)
	{
		AppSettings.initClass();
		AppSettings.quoteText = quoteText;
	}

	public static final String getLabelL()
	{
		AppSettings.initClass();
		return AppSettings.labelL;
	}

	public static final void setLabelL(String labelL)
	{
		AppSettings.initClass();
		AppSettings.labelL = labelL;
	}

	public static final String getLabelM()
	{
		AppSettings.initClass();
		return AppSettings.labelM;
	}

	public static final void setLabelM(String labelM)
	{
		AppSettings.initClass();
		AppSettings.labelM = labelM;
	}

	public static final String getLabelN()
	{
		AppSettings.initClass();
		return AppSettings.labelN;
	}

	public static final void setLabelN(String labelN)
	{
		AppSettings.initClass();
		AppSettings.labelN = labelN;
	}

	public static final String getLabelO()
	{
		AppSettings.initClass();
		return AppSettings.labelO;
	}

	public static final void setLabelO(String labelO)
	{
		AppSettings.initClass();
		AppSettings.labelO = labelO;
	}

	public static final int getStarLevel()
	{
		AppSettings.initClass();
		return AppSettings.starLevel;
	}

	public static final void setStarLevel(int starLevel)
	{
		AppSettings.initClass();
		AppSettings.starLevel = starLevel;
	}

	public static final int getPageCount()
	{
		AppSettings.initClass();
		return AppSettings.pageCount;
	}

	public static final void setPageCount(int pageCount)
	{
		AppSettings.initClass();
		AppSettings.pageCount = pageCount;
	}

	public static final int getItemsRead()
	{
		AppSettings.initClass();
		return AppSettings.itemsRead;
	}

	public static final void setItemsRead(int itemsRead)
	{
		AppSettings.initClass();
		AppSettings.itemsRead = itemsRead;
	}

	public static final int getItemsTotal()
	{
		AppSettings.initClass();
		return AppSettings.itemsTotal;
	}

	public static final void setItemsTotal(int itemsTotal)
	{
		AppSettings.initClass();
		AppSettings.itemsTotal = itemsTotal;
	}

	public static final boolean isPendingRefresh()
	{
		AppSettings.initClass();
		return AppSettings.pendingRefresh;
	}

	public static final void setPendingRefresh(boolean pendingRefresh)
	{
		AppSettings.initClass();
		AppSettings.pendingRefresh = pendingRefresh;
	}

	/**
	 * Returns the live array, so a caller's writes change the flags that saveSettings stores and
	 * MidiPlayer.play reads.
	 */
	public static final boolean[] getAlertFlags()
	{
		AppSettings.initClass();
		return AppSettings.alertFlags;
	}

	public static final void setAlertFlags(boolean[] alertFlags)
	{
		AppSettings.initClass();
		AppSettings.alertFlags = alertFlags;
	}

	public static final boolean[] getSeenFlags()
	{
		AppSettings.initClass();
		return AppSettings.seenFlags;
	}

	public static final void setSeenFlags(boolean[] seenFlags)
	{
		AppSettings.initClass();
		AppSettings.seenFlags = seenFlags;
	}

	public static final int getUnreadCount()
	{
		AppSettings.initClass();
		return AppSettings.unreadCount;
	}

	public static final void setUnreadCount(int unreadCount)
	{
		AppSettings.initClass();
		AppSettings.unreadCount = unreadCount;
	}

	public static final String getExtraText()
	{
		AppSettings.initClass();
		return AppSettings.extraText;
	}

	public static final void setExtraText(String extraText)
	{
		AppSettings.initClass();
		AppSettings.extraText = extraText;
	}

	public static final char getPresenceCode()
	{
		AppSettings.initClass();
		return AppSettings.presenceCode;
	}

	public static final void setPresenceCode(char presenceCode)
	{
		AppSettings.initClass();
		AppSettings.presenceCode = presenceCode;
	}

	public static final boolean isListenerEnabled()
	{
		AppSettings.initClass();
		return AppSettings.listenerEnabled;
	}

	public static final void setListenerEnabled(boolean listenerEnabled)
	{
		AppSettings.initClass();
		AppSettings.listenerEnabled = listenerEnabled;
	}

	public static final boolean isNotifyEnabled()
	{
		AppSettings.initClass();
		return AppSettings.notifyEnabled;
	}

	public static final void setNotifyEnabled(boolean flag)
	{
		AppSettings.initClass();
		AppSettings.notifyEnabled = flag;
	}

	public static final boolean isSoundEnabled()
	{
		AppSettings.initClass();
		return AppSettings.soundEnabled;
	}

	public static final void setSoundEnabled(boolean flag)
	{
		AppSettings.initClass();
		AppSettings.soundEnabled = flag;
	}

	public static final int getFontIndex()
	{
		AppSettings.initClass();
		return AppSettings.fontIndex;
	}

	public static final void setFontIndex(int index)
	{
		AppSettings.initClass();
		AppSettings.fontIndex = index;
	}

	public static final boolean isFlagD()
	{
		AppSettings.initClass();
		return AppSettings.flagD;
	}

	public static final void setFlagD(boolean flag)
	{
		AppSettings.initClass();
		AppSettings.flagD = flag;
	}

	public static final boolean isFlagE()
	{
		AppSettings.initClass();
		return AppSettings.flagE;
	}

	public static final void setFlagE(boolean flag)
	{
		AppSettings.initClass();
		AppSettings.flagE = flag;
	}

	public static final boolean isFlagF()
	{
		AppSettings.initClass();
		return AppSettings.flagF;
	}

	public static final void setFlagF(boolean flag)
	{
		AppSettings.initClass();
		AppSettings.flagF = flag;
	}

	public static final char getConnectionMode()
	{
		AppSettings.initClass();
		return AppSettings.connectionMode;
	}

	public static final void setConnectionMode(char c)
	{
		AppSettings.initClass();
		AppSettings.connectionMode = c;
	}

	 /**
	  * Rethrows any Throwable unchanged. The generic cast is erased at run time, which lets a
	  * checked exception leave initClass without a throws clause. The RuntimeException return type
	  * only lets callers write throw rethrow(x).
	  */
	 private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
	 {
	     throw (T)x;
	 }
}
