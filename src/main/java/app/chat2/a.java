/*
 * Holds the chat client's session state as static fields: credentials, the current chat id and
 * avatar, paging and read counters, alert and seen flag arrays, presence code and display flags.
 * Every accessor first calls initClass, which runs initStatics once and makes other threads wait
 * until it finishes. cleanup resets the fields and the init state, so the next accessor starts
 * over. loadSettings fills credentials, addresses, flags, theme, style and volume from the app
 * main's defaults and from AppConfig, and saveSettings writes them back under the same keys. Alert
 * flag 8 links this class to ab, which plays sounds only while that flag is set.
 */
package app.chat2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

// Global settings and shared state, persisted through AppConfig
public final class a
{
	public static String userName;
	public static String password;
	public static String configCode;
	public static String configLink;
	public static String savedUser;
	public static String goCode;
	public static boolean debugMode;
	public static String statusText;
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
	public static int pageIndex;
	public static int pageCount;
	
	/**
	 * Feeds getPercentRead together with itemsTotal; initStatics starts both at -1.
	 */
	public static int itemsRead;
	public static int itemsTotal;
	public static boolean pendingRefresh;
	/**
	 * Holds ten entries after initStatics. saveSettings and ab.play read index 8 as the sound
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
	public static boolean flagA;
	public static boolean flagB;
	/**
	 * An index into ChatConstants.getFontSizes(), not a point size.
	 */
	private static int fontIndex;
	public static boolean flagD;
	public static boolean flagE;
	public static boolean flagF;
	public static char separatorChar;
	
	/**
	 * Tracks init progress: 0 not started, 1 running, 2 done, 3 failed. cleanup sets it back to 0.
	 */
	public static int initState;
	/**
	 * Records the thread running initStatics, so that thread's own accessor calls return at once
	 * instead of waiting on itself.
	 */
	public static Thread initThread;
	
	
	public a()
	{
		a.initClass();
	}

	
	// Returns the user name followed by the current suffix
	public static String getUserTitle()
	{
		a.initClass();
		return a.userName + ChatConstants.getSuffix();
	}
	
	
	/**
	 * Reads the stored go code, treating a missing value as empty, and returns true when it
	 * differs from the value the app main's decrypt call gives for "k". As a side effect, goCode
	 * is overwritten with the stored value. The method is synchronized, so two callers cannot
	 * interleave the read and the comparison.
	 */
	public synchronized static boolean isGoCodeChanged()
	{
		a.initClass();
		a.goCode = AppConfig.getValue("gocode");
		if (a.goCode == null) { a.goCode = ""; }
		return !a.goCode.equals(Twogo.getAppMain().appProperty("k", -87, 2)) ? true : false;
	}
	
	// if there are unread msgs, show as "`<UNREAD>", otherwise show nothing
	public static String getUnreadBadge()
	{
		a.initClass();
		if (a.unreadCount == 0)
		{
			return "";
		}
		else
		{
			// For example, a count of 3 gives "`3". Negative counts are not filtered, so -1 gives
			// "`-1".
			return "`" + a.unreadCount;
		}
	}

	/**
	 * Writes credentials, flags, theme, go code, style, volume and the four connection addresses
	 * to AppConfig under the keys loadSettings reads. The volume comes from ab.getVolume, which
	 * returns 100 when no player is loaded. Both flag arrays must be non-empty, because
	 * encodeFlags cuts a trailing separator.
	 */
	public static void saveSettings()
	{
		a.initClass();
		
		// Save all the settings now
		AppConfig.put("uname", a.userName);
		AppConfig.put("pass", a.password);
		AppConfig.put("alert", a.encodeFlags(a.alertFlags));
		AppConfig.put("seen", a.encodeFlags(a.seenFlags));

		// Save Theme
		AppConfig.put("theme", StageLoader.getTheme());
		AppConfig.put("gocode" ,a.goCode);
		AppConfig.put("style", String.valueOf(StageLoader.getStyle()));
		
		// Save Volume
		AppConfig.put("vol", ab.getVolume()+"");
		
		// loadSettings restores these four addresses one by one, and only those that were stored.
		AppConfig.put("sockAddr", FieldDelimiter.getSockAddr());
		AppConfig.put("sockDNSAddr", FieldDelimiter.getSockDnsAddr());
		AppConfig.put("sockIPAddr", FieldDelimiter.getSockIpAddr());
		AppConfig.put("httpAddr", FieldDelimiter.getHttpAddr());
		
		// Update Sound On/Off label in ChatConstants
		if(a.alertFlags[8] == true)
		{
			// Sound is currently on, so offer to turn it off
			ChatConstants.getSoundLabels()[ChatConstants.getSoundLabels().length - 1] = "Sound Off";
		}
		else
		{
			ChatConstants.getSoundLabels()[ChatConstants.getSoundLabels().length - 1] = "Sound On";
		}
	}
	
	/**
	 * Runs its steps in order. It decodes the app main's defaults, lets stored AppConfig values
	 * override them, sets theme and style before StageLoader.loadStage, and calls Bootstrap.run
	 * last. If Codec.decode throws, the raw decrypted values are used instead. The volume goes to
	 * ab.setVolume, which only reaches players that are already loaded.
	 */
	public static void loadSettings()
	{
		a.initClass();
		
		// Decode the user name and password, falling back to the raw values
		try
		{
			a.userName = a.savedUser = Codec.decode(Twogo.getAppMain().appProperty("u", -87, 2));
			a.userName = Codec.decode(Twogo.getAppMain().appProperty("u", -87, 2));
			a.password = Codec.decode(Twogo.getAppMain().appProperty("p", -87, 2));
		}
		catch (Exception e)
		{
			a.savedUser = a.userName = Twogo.getAppMain().appProperty("u", -87, 2);
			a.password = Twogo.getAppMain().appProperty("p", -87, 2);
		}
		
		a.configCode = Twogo.getAppMain().appProperty("c", -87, 2);		
		a.configLink = Twogo.getAppMain().appProperty("l", -87, 2);		
		
		// Stored values override the defaults
		a.userName = AppConfig.getValue("uname") == null ? a.userName : AppConfig.getValue("uname");
		// A stored user name and password, when present, replace the decoded defaults. savedUser
		// keeps the decoded user name.
		a.password = AppConfig.getValue("pass") == null ? a.password : AppConfig.getValue("pass");
		
		// Restore connection addresses
		String sockAddr = AppConfig.getValue("sockAddr");
		String sockDNSAddr = AppConfig.getValue("sockDNSAddr");
		String sockIPAddr = AppConfig.getValue("sockIPAddr");
		String httpAddr = AppConfig.getValue("httpAddr");
		// Each address is applied only when stored, so a missing key leaves FieldDelimiter
		// unchanged.
		if (sockAddr != null) { FieldDelimiter.setSockAddr(sockAddr); }
		if (sockIPAddr != null) { FieldDelimiter.setSockIpAddr(sockIPAddr); }
		if (sockDNSAddr != null) { FieldDelimiter.setSockDnsAddr(sockDNSAddr); }
		if (httpAddr != null) { FieldDelimiter.setHttpAddr(httpAddr); }
		
		// Restore flags
		String[] alertTokens = StringUtil.splitByChar(AppConfig.getValue("alert"), '|');
		// A null token array, or a token count other than the array length, falls back to the
		// defaults. For ten flags these encode as 1|1|1|1|0|1|1|1|1|1.
		if (alertTokens != null && alertTokens.length == a.alertFlags.length)
		{
			a.decodeFlags(a.alertFlags, alertTokens);
		}
		else // Default: all alerts on except index 4
		{
			a.fillTrue(a.alertFlags);
			a.alertFlags[4] = false;
		}
		String seenFlagsStr = AppConfig.getValue("seen");
		// decodeFlags ignores a list of the wrong length, so the seen flags then keep their
		// current values.
		if (seenFlagsStr != null)
		{
			a.decodeFlags(a.seenFlags, StringUtil.splitByChar(seenFlagsStr, '|'));
		}
		
		// Restore theme
		String storedTheme = AppConfig.getValue("theme");
		
		if (storedTheme != null)
		{
			StageLoader.setTheme(storedTheme);
		}
		
		storedTheme = AppConfig.getValue("style");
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
		
		storedTheme = AppConfig.getValue("vol");
		if (storedTheme != null)
		{
			ab.setVolume(Integer.parseInt(storedTheme));
		}
		else
		{
			// With no stored volume, the level is 66.
			ab.setVolume(66);
		}
		Bootstrap.run();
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
		return str.equals("1") ? true : false;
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
		a.initClass();
		a.fontIndex = fontSize;
		int size = ChatConstants.getFontSizes()[a.fontIndex];

		StageLoader.setPlainFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, size));
		StageLoader.setItalicFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, size));
		StageLoader.setBoldFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size));
		StageLoader.setUnderlineFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, size));
	}
	
	// return the index of the fontsize array
	public static int getFontSize()
	{
		a.initClass();
		return a.fontIndex;
	}
	
	// return length of user name
	public static int getUserNameLength()
	{
		a.initClass();
		return a.userName.length();
	}
	
	public static int getPercentRead()
	{
		a.initClass();
		// Integer division truncates, so 3 read of 8 gives 300 / 8 = 37. With both counters still
		// at their initial -1, the result is 100.
		return a.itemsRead * 100 / a.itemsTotal;		
	}
	
	/**
	 * Assigns first-run defaults. It leaves credentials, go code, config values, extraText,
	 * listenerEnabled, flagA, flagB and fontIndex as they are, which after cleanup means null,
	 * false or 0.
	 */
	public static void initStatics()
	{
	
		a.statusText = "...";
		// The chat id must be non-null, because setChatId unboxes it for its comparison.
		a.chatId = new Long(0);
		a.avatarImage = null;
	
		a.quoteText = "chewing bubble gum";
		
		// Labels
		a.labelL = "...";
		a.labelM = "...";
		a.labelN = "...";
		a.labelO = "...";
		
		a.pageIndex = -1;
		a.pageCount = -1;
		
		a.itemsRead = -1;
		a.itemsTotal = -1;
		a.pendingRefresh = false;
	
		// Fresh arrays replace any earlier ones, so an array fetched before a cleanup and re-init
		// no longer tracks these flags.
		a.alertFlags = new boolean[10];
		a.seenFlags = new boolean[6];
		
		// Init count
		a.unreadCount = 0;
		
		a.presenceCode = 'A';
	
		a.flagD = false;
		a.flagE = true;
		a.flagF = false;
	
		a.separatorChar = 'S';
	}

	// Runs the static initialization once, waiting while another thread runs it
	public static void initClass()
	{
		// Fast path once initialization has finished.
		if (a.initState == 2) return;
		if (a.initThread == Thread.currentThread()) return;
		try
		{
			// Threads wait on, and are woken through, the Class object that
			// ClassLoaderHelper.lookupClass returns.
			Class classLock = ClassLoaderHelper.lookupClass("brkz.c.a", -87, 2);
			synchronized (classLock)
			{
				// Loops because wait can return before the running thread has finished.
				while (a.initState == 1)
				{
					try
					{
						classLock.wait();
					}
					catch (InterruptedException ie) { }
				}
			}
			if (a.initState == 2) return;
			// Once a run has failed, every later call throws, and rethrow passes the exception on
			// unchecked.
			if (a.initState == 3) throw new Exception();
			a.initState = 1;
			a.initThread = Thread.currentThread();
			try
			{
				a.initStatics();
			}
			catch (Exception ex)
			{
				// An exception from initStatics is printed and turns into state 3. Waiters are
				// then woken and this call throws.
				a.initState = 3;
				ex.printStackTrace();
			}
			if (a.initState == 3)
			{
				synchronized (classLock)
				{
					a.initThread = null;
					classLock.notifyAll();
				}
				throw new RuntimeException();
			}
			// State 2 is set and waiters are woken under the lock, so a thread leaving the wait
			// loop sees the final state.
			synchronized (classLock)
			{
				a.initState = 2;
				classLock.notifyAll();
			}
			ClassLoaderHelper.markInitialized(5, -87, 2);
			a.initThread = null;
		}
		catch(Throwable thrown) { throw rethrow(thrown); }
	}
	
	/**
	 * Returns every field to null, false or 0, including initState, so the next accessor runs
	 * initStatics again. Credentials and settings stay null until loadSettings runs again.
	 */
	public static void cleanup()
	{
	    	a.userName = null;
	    	a.password = null;
	    	a.configCode = null;
	    	a.configLink = null;
	    	a.savedUser = null;
	    	a.goCode = null;
	    	a.debugMode = false;
	    	a.statusText = null;
	    	a.chatId = null;
	    	a.avatarImage = null;
	    	a.quoteText = null;
	    	a.labelL = null;
	    	a.labelM = null;
	    	a.labelN = null;
	    	a.labelO = null;
	    	a.pageIndex = 0;
	    	a.pageCount = 0;
	    	a.itemsRead = 0;
	    	a.itemsTotal = 0;
	    	a.pendingRefresh = false;
	    	a.alertFlags = null;
	    	a.seenFlags = null;
	    	a.unreadCount = 0;
	    	a.extraText = null;
	    	a.presenceCode = 0;
	    	a.listenerEnabled = false;
	    	a.flagA = false;
	    	a.flagB = false;
	    	a.fontIndex = 0;
	    	a.flagD = false;
	    	a.flagE = false;
	    	a.flagF = false;
	    	a.separatorChar = 0;
	    	a.initState = 0;
	    	a.initThread = null;
	}


	public static Long getChatId()
	{
		a.initClass();
		return a.chatId;
	}

	/** Returns the avatar image, requesting it if it is not loaded yet. */
	public static Image getAvatar()
	{
		a.initClass();
		// When nothing is cached, it asks ImageCache for the current chat id's image with type 'T'
		// and the main screen, and still returns null on this call. avatarImage stays null until
		// setAvatar or setAvatarImage assigns it.
		if (a.avatarImage == null)
		{
			ImageCache.requestImage(a.chatId, 'T', Twogo.getMainScreen());
		}
		return a.avatarImage;
	}
	
	public static void setAvatar(Image image)
	{
		a.initClass();
		a.avatarImage = image;
	}

	/**
	 * Switching to a different id drops the cached avatar, so getAvatar requests the new one;
	 * setting the same id keeps it. This needs a non-null chatId, which initStatics provides.
	 */
	public static void setChatId(long chatId)
	{
		a.initClass();
		if (a.chatId.longValue() == chatId) return;
		a.chatId = new Long(chatId);
		a.avatarImage = null;
	}
	/**
	 * Restores the go code to the app main's "k" value and stores it, so isGoCodeChanged then
	 * returns false until the stored value changes.
	 */
	public static void resetGoCode()
	{
		a.initClass();
		a.goCode = Twogo.getAppMain().appProperty("k", -87, 2);
		AppConfig.put("gocode", a.goCode);
	}

	public static final String getUserName()
	{
		a.initClass();
		return a.userName;
	}

	public static final void setUserName(String userName)
	{
		a.initClass();
		a.userName = userName;
	}

	public static final String getPassword()
	{
		a.initClass();
		return a.password;
	}

	public static final void setPassword(String password)
	{
		a.initClass();
		a.password = password;
	}

	public static final String getConfigCode()
	{
		a.initClass();
		return a.configCode;
	}

	public static final void setConfigCode(String configCode)
	{
		a.initClass();
		a.configCode = configCode;
	}

	public static final String getConfigLink()
	{
		a.initClass();
		return a.configLink;
	}

	public static final void setConfigLink(String configLink)
	{
		a.initClass();
		a.configLink = configLink;
	}

	public static final String getSavedUser()
	{
		a.initClass();
		return a.savedUser;
	}

	public static final void setSavedUser(String savedUser)
	{
		a.initClass();
		a.savedUser = savedUser;
	}

	public static final String getGoCode()
	{
		a.initClass();
		return a.goCode;
	}

	public static final void setGoCode(String goCode)
	{
		a.initClass();
		a.goCode = goCode;
	}

	public static final boolean isDebugMode()
	{
		a.initClass();
		return a.debugMode;
	}

	public static final void setDebugMode(boolean debugMode)
	{
		a.initClass();
		a.debugMode = debugMode;
	}

	public static final String getStatusText()
	{
		a.initClass();
		return a.statusText;
	}

	public static final void setStatusText(String statusText)
	{
		a.initClass();
		a.statusText = statusText;
	}

	/**
	 * Reads the same field as getChatId. Unlike setChatId, setStoredChatId does not clear the
	 * avatar and accepts any Long, including null.
	 */
	public static final Long getStoredChatId()
	{
		a.initClass();
		return a.chatId;
	}

	public static final void setStoredChatId(Long chatId)
	{
		a.initClass();
		a.chatId = chatId;
	}

	public static final Image getAvatarImage()
	{
		a.initClass();
		return a.avatarImage;
	}

	public static final void setAvatarImage(Image avatarImage)
	{
		a.initClass();
		a.avatarImage = avatarImage;
	}

	public static final String getQuoteText()
	{
		a.initClass();
		return a.quoteText;
	}

	public static final void setQuoteText(String quoteText)
	{
		a.initClass();
		a.quoteText = quoteText;
	}

	public static final String getLabelL()
	{
		a.initClass();
		return a.labelL;
	}

	public static final void setLabelL(String labelL)
	{
		a.initClass();
		a.labelL = labelL;
	}

	public static final String getLabelM()
	{
		a.initClass();
		return a.labelM;
	}

	public static final void setLabelM(String labelM)
	{
		a.initClass();
		a.labelM = labelM;
	}

	public static final String getLabelN()
	{
		a.initClass();
		return a.labelN;
	}

	public static final void setLabelN(String labelN)
	{
		a.initClass();
		a.labelN = labelN;
	}

	public static final String getLabelO()
	{
		a.initClass();
		return a.labelO;
	}

	public static final void setLabelO(String labelO)
	{
		a.initClass();
		a.labelO = labelO;
	}

	public static final int getPageIndex()
	{
		a.initClass();
		return a.pageIndex;
	}

	public static final void setPageIndex(int pageIndex)
	{
		a.initClass();
		a.pageIndex = pageIndex;
	}

	public static final int getPageCount()
	{
		a.initClass();
		return a.pageCount;
	}

	public static final void setPageCount(int pageCount)
	{
		a.initClass();
		a.pageCount = pageCount;
	}

	public static final int getItemsRead()
	{
		a.initClass();
		return a.itemsRead;
	}

	public static final void setItemsRead(int itemsRead)
	{
		a.initClass();
		a.itemsRead = itemsRead;
	}

	public static final int getItemsTotal()
	{
		a.initClass();
		return a.itemsTotal;
	}

	public static final void setItemsTotal(int itemsTotal)
	{
		a.initClass();
		a.itemsTotal = itemsTotal;
	}

	public static final boolean isPendingRefresh()
	{
		a.initClass();
		return a.pendingRefresh;
	}

	public static final void setPendingRefresh(boolean pendingRefresh)
	{
		a.initClass();
		a.pendingRefresh = pendingRefresh;
	}

	/**
	 * Returns the live array, so a caller's writes change the flags that saveSettings stores and
	 * ab.play reads.
	 */
	public static final boolean[] getAlertFlags()
	{
		a.initClass();
		return a.alertFlags;
	}

	public static final void setAlertFlags(boolean[] alertFlags)
	{
		a.initClass();
		a.alertFlags = alertFlags;
	}

	public static final boolean[] getSeenFlags()
	{
		a.initClass();
		return a.seenFlags;
	}

	public static final void setSeenFlags(boolean[] seenFlags)
	{
		a.initClass();
		a.seenFlags = seenFlags;
	}

	public static final int getUnreadCount()
	{
		a.initClass();
		return a.unreadCount;
	}

	public static final void setUnreadCount(int unreadCount)
	{
		a.initClass();
		a.unreadCount = unreadCount;
	}

	public static final String getExtraText()
	{
		a.initClass();
		return a.extraText;
	}

	public static final void setExtraText(String extraText)
	{
		a.initClass();
		a.extraText = extraText;
	}

	public static final char getPresenceCode()
	{
		a.initClass();
		return a.presenceCode;
	}

	public static final void setPresenceCode(char presenceCode)
	{
		a.initClass();
		a.presenceCode = presenceCode;
	}

	public static final boolean isListenerEnabled()
	{
		a.initClass();
		return a.listenerEnabled;
	}

	public static final void setListenerEnabled(boolean listenerEnabled)
	{
		a.initClass();
		a.listenerEnabled = listenerEnabled;
	}

	public static final boolean isFlagA()
	{
		a.initClass();
		return a.flagA;
	}

	public static final void setFlagA(boolean flag)
	{
		a.initClass();
		a.flagA = flag;
	}

	public static final boolean isFlagB()
	{
		a.initClass();
		return a.flagB;
	}

	public static final void setFlagB(boolean flag)
	{
		a.initClass();
		a.flagB = flag;
	}

	public static final int getFontIndex()
	{
		a.initClass();
		return a.fontIndex;
	}

	public static final void setFontIndex(int index)
	{
		a.initClass();
		a.fontIndex = index;
	}

	public static final boolean isFlagD()
	{
		a.initClass();
		return a.flagD;
	}

	public static final void setFlagD(boolean flag)
	{
		a.initClass();
		a.flagD = flag;
	}

	public static final boolean isFlagE()
	{
		a.initClass();
		return a.flagE;
	}

	public static final void setFlagE(boolean flag)
	{
		a.initClass();
		a.flagE = flag;
	}

	public static final boolean isFlagF()
	{
		a.initClass();
		return a.flagF;
	}

	public static final void setFlagF(boolean flag)
	{
		a.initClass();
		a.flagF = flag;
	}

	public static final char getSeparatorChar()
	{
		a.initClass();
		return a.separatorChar;
	}

	public static final void setSeparatorChar(char c)
	{
		a.initClass();
		a.separatorChar = c;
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
