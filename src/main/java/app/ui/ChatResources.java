/*
 * Keeps the app's shared UI data in static fields: status code characters, three chat Vectors,
 * label tables, font sizes, RGB colours, smiley codes and the LCDUI commands for the chat editor.
 * Nothing is built at class load; the constructor and every getter and setter first call
 * ensureInitialized, which runs initialize once, makes other threads wait until it ends and
 * records a failure. unload nulls every field and sets initState back to 0, so the next accessor
 * rebuilds everything. Many tables are parallel arrays read by the same index, such as sizeNames
 * and sizeValues.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

public final class ChatResources {

    /**
     * The fields are public, so code that reads them directly instead of through a getter bypasses
     * ensureInitialized and sees null before the first accessor call or after unload.
     */
    public static String[] loadingDots;
    public static Character userCode;
    public static Character busyCode;
    public static Character awayCode;
    public static Character statusCode;

    /**
     * Each initialize creates these Vectors empty, and they are handed out by reference, so all
     * callers add to and read the same list; unload drops them along with any content.
     */
    public static Vector chatHistory;
    public static Vector pendingSends;
    public static Vector conversations;

    public static String[] rankNames;

    /**
     * Holds copies of the away, busy and user characters taken when initialize runs, so a later
     * setAwayCode, setBusyCode or setUserCode does not change this array.
     */
    public static char[] presenceCodes;

    public static String[] statusNames;

    public static String[] sizeNames;

    /**
     * Index-matched with sizeNames: index 2 pairs the label Large with Font.SIZE_LARGE.
     */
    public static int[] sizeValues;

    public static String[] colorNames;

    /**
     * Colours in 0xRRGGBB form, laid out by index next to colorNames; for example index 1,
     * 0xff0000, has full red and no green or blue.
     */
    public static int[] colorValues;

    /**
     * The second entry is built once in initialize from a system property; when the platform does
     * not define it, getProperty returns null and the concatenation produces the text null.
     */
    public static String[] photoCaptureHelp;

    public static String[] helpTips;

    public static String[] mainMenuItems;

    public static String[] smileyCodes;

    /**
     * Index-matched with smileyCodes, both holding 33 entries: the code at index 0 pairs with
     * Happy, and index 4 pairs the wink code with Wink.
     */
    public static String[] smileyNames;


    public static String emptyText;
    /**
     * The third Command argument is the priority, where a lower number ranks higher among commands
     * of one type, so Send and Done at 0 rank ahead of Smileys at 1, and the formatting commands
     * follow at 2 to 5.
     */
    public static Command backCommand;
    public static Command sendCommand;
    public static Command smileysCommand;
    public static Command underlineCommand;
    public static Command italicsCommand;
    public static Command boldCommand;
    public static Command rainbowCommand;
    public static Command doneCommand;

    public static String[] homeMenuItems;

    /**
     * Holds one int for each homeMenuItems entry, eight in both, matched by position.
     */
    public static int[] homeMenuIcons;

    public static String[] serviceNames;

    public static String[] loginLabels;

    /**
     * Index-matched with serviceNames; the first and last entries are the emptyText string itself
     * rather than a domain.
     */
    public static String[] serviceDomains;

    /**
     * Creating an instance only makes sure the static data is built; instances hold no state of
     * their own.
     */
    public ChatResources() {
        ensureInitialized();
    }
    /**
     * Every accessor below follows this pattern. A getter returns the stored reference itself, so
     * writing into a returned array changes it for every caller.
     */
    public static final String[] getLoadingDots() {
        ensureInitialized();
        return loadingDots;
    }

    /**
     * Setters call ensureInitialized first because an initialize that ran after the assignment
     * would overwrite the value just set with its default.
     */
    public static final void setLoadingDots(String[] value) {
        ensureInitialized();
        loadingDots = value;
    }

    public static final Character getUserCode() {
        ensureInitialized();
        return userCode;
    }

    public static final void setUserCode(Character value) {
        ensureInitialized();
        userCode = value;
    }

    public static final Character getBusyCode() {
        ensureInitialized();
        return busyCode;
    }

    public static final void setBusyCode(Character value) {
        ensureInitialized();
        busyCode = value;
    }

    public static final Character getAwayCode() {
        ensureInitialized();
        return awayCode;
    }

    public static final void setAwayCode(Character value) {
        ensureInitialized();
        awayCode = value;
    }

    public static final Character getStatusCode() {
        ensureInitialized();
        return statusCode;
    }

    public static final void setStatusCode(Character value) {
        ensureInitialized();
        statusCode = value;
    }

    public static final Vector getChatHistory() {
        ensureInitialized();
        return chatHistory;
    }

    public static final void setChatHistory(Vector value) {
        ensureInitialized();
        chatHistory = value;
    }

    public static final Vector getPendingSends() {
        ensureInitialized();
        return pendingSends;
    }

    public static final void setPendingSends(Vector value) {
        ensureInitialized();
        pendingSends = value;
    }

    public static final Vector getConversations() {
        ensureInitialized();
        return conversations;
    }

    public static final void setConversations(Vector value) {
        ensureInitialized();
        conversations = value;
    }

    public static final String[] getRankNames() {
        ensureInitialized();
        return rankNames;
    }

    public static final void setRankNames(String[] value) {
        ensureInitialized();
        rankNames = value;
    }

    public static final char[] getPresenceCodes() {
        ensureInitialized();
        return presenceCodes;
    }

    public static final void setPresenceCodes(char[] value) {
        ensureInitialized();
        presenceCodes = value;
    }

    public static final String[] getStatusNames() {
        ensureInitialized();
        return statusNames;
    }

    public static final void setStatusNames(String[] value) {
        ensureInitialized();
        statusNames = value;
    }

    public static final String[] getSizeNames() {
        ensureInitialized();
        return sizeNames;
    }

    public static final void setSizeNames(String[] value) {
        ensureInitialized();
        sizeNames = value;
    }

    public static final int[] getSizeValues() {
        ensureInitialized();
        return sizeValues;
    }

    public static final void setSizeValues(int[] value) {
        ensureInitialized();
        sizeValues = value;
    }

    public static final String[] getColorNames() {
        ensureInitialized();
        return colorNames;
    }

    public static final void setColorNames(String[] value) {
        ensureInitialized();
        colorNames = value;
    }

    public static final int[] getColorValues() {
        ensureInitialized();
        return colorValues;
    }

    public static final void setColorValues(int[] value) {
        ensureInitialized();
        colorValues = value;
    }

    public static final String[] getPhotoCaptureHelp() {
        ensureInitialized();
        return photoCaptureHelp;
    }

    public static final void setPhotoCaptureHelp(String[] value) {
        ensureInitialized();
        photoCaptureHelp = value;
    }

    public static final String[] getHelpTips() {
        ensureInitialized();
        return helpTips;
    }

    public static final void setHelpTips(String[] value) {
        ensureInitialized();
        helpTips = value;
    }

    public static final String[] getMainMenuItems() {
        ensureInitialized();
        return mainMenuItems;
    }

    public static final void setMainMenuItems(String[] value) {
        ensureInitialized();
        mainMenuItems = value;
    }

    public static final String[] getSmileyCodes() {
        ensureInitialized();
        return smileyCodes;
    }

    public static final void setSmileyCodes(String[] value) {
        ensureInitialized();
        smileyCodes = value;
    }

    public static final String[] getSmileyNames() {
        ensureInitialized();
        return smileyNames;
    }

    public static final void setSmileyNames(String[] value) {
        ensureInitialized();
        smileyNames = value;
    }

    public static final String getEmptyText() {
        ensureInitialized();
        return emptyText;
    }

    public static final void setEmptyText(String value) {
        ensureInitialized();
        emptyText = value;
    }

    public static final Command getBackCommand() {
        ensureInitialized();
        return backCommand;
    }

    public static final void setBackCommand(Command value) {
        ensureInitialized();
        backCommand = value;
    }

    public static final Command getSendCommand() {
        ensureInitialized();
        return sendCommand;
    }

    public static final void setSendCommand(Command value) {
        ensureInitialized();
        sendCommand = value;
    }

    public static final Command getSmileysCommand() {
        ensureInitialized();
        return smileysCommand;
    }

    public static final void setSmileysCommand(Command value) {
        ensureInitialized();
        smileysCommand = value;
    }

    public static final Command getUnderlineCommand() {
        ensureInitialized();
        return underlineCommand;
    }

    public static final void setUnderlineCommand(Command value) {
        ensureInitialized();
        underlineCommand = value;
    }

    public static final Command getItalicsCommand() {
        ensureInitialized();
        return italicsCommand;
    }

    public static final void setItalicsCommand(Command value) {
        ensureInitialized();
        italicsCommand = value;
    }

    public static final Command getBoldCommand() {
        ensureInitialized();
        return boldCommand;
    }

    public static final void setBoldCommand(Command value) {
        ensureInitialized();
        boldCommand = value;
    }

    public static final Command getRainbowCommand() {
        ensureInitialized();
        return rainbowCommand;
    }

    public static final void setRainbowCommand(Command value) {
        ensureInitialized();
        rainbowCommand = value;
    }

    public static final Command getDoneCommand() {
        ensureInitialized();
        return doneCommand;
    }

    public static final void setDoneCommand(Command value) {
        ensureInitialized();
        doneCommand = value;
    }

    public static final String[] getHomeMenuItems() {
        ensureInitialized();
        return homeMenuItems;
    }

    public static final void setHomeMenuItems(String[] value) {
        ensureInitialized();
        homeMenuItems = value;
    }

    public static final int[] getHomeMenuIcons() {
        ensureInitialized();
        return homeMenuIcons;
    }

    public static final void setHomeMenuIcons(int[] value) {
        ensureInitialized();
        homeMenuIcons = value;
    }

    public static final String[] getServiceNames() {
        ensureInitialized();
        return serviceNames;
    }

    public static final void setServiceNames(String[] value) {
        ensureInitialized();
        serviceNames = value;
    }

    public static final String[] getLoginLabels() {
        ensureInitialized();
        return loginLabels;
    }

    public static final void setLoginLabels(String[] value) {
        ensureInitialized();
        loginLabels = value;
    }

    public static final String[] getServiceDomains() {
        ensureInitialized();
        return serviceDomains;
    }

    public static final void setServiceDomains(String[] value) {
        ensureInitialized();
        serviceDomains = value;
    }
	// 0 = not initialized, 1 = initializing, 2 = ready, 3 = failed; volatile for the unlocked fast path
	public static volatile int initState = 0;

	/**
	 * Holds the thread running initialize, so a getter called from inside initialize returns at
	 * once instead of waiting on its own progress; null outside initialization.
	 */
	public static Thread initThread = null;

	/**
	 * Builds every default in an order that matters: the status Characters come before
	 * presenceCodes, which reads them, and emptyText comes before serviceDomains, which uses it.
	 * Calling it again replaces the chat Vectors with new empty ones.
	 */
	public static void initialize() {
        loadingDots = new String[] { ".", "..", "..." }; 
        userCode = new Character('U');
        busyCode = new Character('B');
        awayCode = new Character('A');
        statusCode = new Character('S');

        chatHistory = new Vector();
        pendingSends = new Vector();
        conversations = new Vector();

        rankNames = new String[] {
            "Novice", "Amateur", "Senior", "Enthusiast", "Professional", 
            "Expert", "Leader", "Veteran", "Master", "Ultimate", "Chatwave Staff"
        };

        // Reads the three Characters assigned above; placed ahead of them, charValue would be
        // called on null and initialize would fail.
        presenceCodes = new char[] { 
            awayCode.charValue(), busyCode.charValue(), userCode.charValue(), 
        };

        statusNames = new String[] {
            "Online", "Away", "Offline"
        };

        sizeNames = new String[] {
            "Small", "Medium", "Large"
        };

        sizeValues = new int[] {
            Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE
        };

        colorNames = new String[] {
            "Default", "Red",       "Green",       "Blue",        "Pink",
            "Maroon",  "Yellow",    "Purple",      "Orange",
        };

        colorValues = new int[] {
            0x000000,  0xff0000,    0x00b800,      0x0000ff,       0xff00ff,
            0xa50000,  0xb5a200,    0xca00dc,      0xd78300,       0x999999,
        };

        photoCaptureHelp = new String[] {
            "",
            "Photo Capture: " + System.getProperty("supports.video.capture")
        };

        helpTips = new String[] {
            "",
            "Press *0* anywhere for shortcut menu.",
            "",
            "In the main menu use keys *1* to *9* to view the corresponding screen.",
            "",
            "Press *1* to highlight your next message.",
            "",
            "Use *3* and *9* to scroll up and down faster.",
        };

        mainMenuItems = new String[] {
            "My Profile", "Chatwave Rooms", "Active Chats", "Get GoCredits", "Change Presence", "Sound Off"
        };

        smileyCodes = new String[] {
            ":-)" , ":-(" , ":-P" , ":-D" , ";-)" , 
            ":-e" , "}:>" , "8-)" , ":-}" , ":-|",
            ":-O" , ":-S" , "(A)" , ":-$" , ":-Z",
            "^_^" , ":o(" , "<o)" , "8-|" , ":-/",
            ":'(" , "(C)" , "(F)" , "(G)" , "(H)",
            "(B)" , "(X)" , "(W)" , "(M)" , "(!)",
            "(i)" , "(E)" , "(*)" 
        };

        smileyNames = new String[] {
            "Happy"       , "Sad"           , "Tongue"       , "Big Grin"    , "Wink"           , 
            "Angry"       , "Devil"         , "Cool"         , "In Love"     , "Disappointed"   , 
            "Shocked"     , "Confused"      , "Angel"        , "Blush"       , "Sleeping"       , 
            "Cute"        , "Sick"          , "Party"        , "Nerdy"       , "Eh"             ,
            "Crying"      , "Coffee"        , "Rose"         , "Gift"        , "Heart"          ,
            "Broken Heart", "Kiss"          , "Wilted Rose"  , "Mobile"      , "Chatwave"       ,
            "Idea"        , "Message"       , "Star"
        };


        emptyText = "";
        backCommand = new Command("Back", Command.BACK, 1);
        sendCommand = new Command("Send", Command.OK, 0);
        smileysCommand = new Command("Smileys", Command.OK, 1);
        underlineCommand = new Command("Underline Word", Command.OK, 2);
        italicsCommand = new Command("Italics Word", Command.OK, 3);
        boldCommand = new Command("Bold Word", Command.OK, 4);
        rainbowCommand = new Command("Rainbow Word", Command.OK, 5);
        doneCommand = new Command("Done", Command.OK, 0);

        homeMenuItems = new String[] {
            "Friends", "Find Friends", "Chatwave Rooms", "Active Chats", "My Profile", 
            "Chatwave News", 
        "Get GoCredits", 
        "Settings"
        };

        homeMenuIcons = new int[] {
            0, 11,  2, 29,  1,
            7,  6,  5
        };
        serviceNames = new String[] {
            "Chatwave", "MXit", "MSN", "GTalk", "Jabber"
        };

        loginLabels = new String[] {
            "Username:", "Mobile Number"
        };

        serviceDomains = new String[] {
            emptyText, "@mxit.co.za", "@msn.chatwave.example", "@gmail.com", emptyText
        };
    }

	// Runs initialize() once, making other threads wait while it is in progress
	public static void ensureInitialized() {
	    // Fast path: once initialization has succeeded no locking is done.
	    if (initState ==  2) return;
	    // Re-entrant call from the initializing thread itself, such as a getter used inside
	    // initialize; waiting here would block that thread forever.
	    if (initThread == Thread.currentThread()) return;

		Class sync = null;
		try {
			// The Class object returned by ClassLoaderHelper.lookupClass serves as the monitor
			// for waiting and notifying; its arguments are used as they stand.
			sync = runtime.ClassLoaderHelper.lookupClass("brkz.d.ce", -87,3);
			synchronized (sync) {
				// A thread arriving while another initializes sleeps here until notified;
				// InterruptedException is ignored and the loop re-checks the state, so only a
				// state change ends the wait.
				while (initState == 1) {
					try { sync.wait();
					} catch (InterruptedException e) {}
				}

				// After the wait, state 2 means another thread finished and state 3 means it failed;
				// the plain Exception thrown for 3 is caught below and rethrown unchanged.
				if (initState  == 2) return;
				if (initState  == 3) throw new Exception();

				// Claims the work for this thread; from here on, calls it makes back into the
				// accessors pass the re-entrancy check.
				initState = 1;
				initThread = Thread.currentThread();
			}
			// A failure inside initialize is recorded as state 3 and its stack trace printed
			// instead of propagating; fields assigned before the failure keep their values.
			try { initialize();
			} catch (Exception e) {
				initState = 3;
				e.printStackTrace();
			}

			// On failure the waiting threads are woken so they see state 3 and throw as well, and
			// this caller gets a RuntimeException that passes the outer catch unchanged.
			if (initState == 3)
				synchronized (sync) {
					initThread = null;
					sync.notifyAll();
					throw new RuntimeException();
				}

			// Setting state 2 under the monitor and notifying releases every thread waiting above.
			synchronized (sync) {
				initState = 2;
				sync.notifyAll();
			}
	        // Reached only on success; a failed run leaves through the throw above without this
	        // call.
	        runtime.ClassLoaderHelper.markInitialized(3, -87, 3);
			initThread = null;
		} catch (Throwable t) {
			// Any Throwable, checked or not, is rethrown as it is, so the method needs no throws
			// clause.
			throw rethrow(t);
		}
	}
	/**
	 * Drops every reference and returns initState to 0, so the next accessor runs initialize again
	 * and callers get new objects: fresh empty chat Vectors and new Command instances rather than
	 * the old ones.
	 */
	public static void unload() {
        loadingDots = null;
        userCode = null;
        busyCode = null;
        awayCode = null;
        statusCode = null;
        chatHistory = null;
        pendingSends = null;
        conversations = null;
        rankNames = null;
        presenceCodes = null; 
        statusNames = null;
        sizeNames = null;
        sizeValues = null;
        colorNames = null;
        colorValues = null;
        photoCaptureHelp = null; 
        helpTips = null;
        mainMenuItems = null;
        smileyCodes = null;
        smileyNames = null;
        emptyText = null;
        backCommand = null;
        sendCommand = null;
        smileysCommand = null;
        underlineCommand = null;
        italicsCommand = null;
        boldCommand = null;
        rainbowCommand = null;
        doneCommand = null;
        homeMenuItems = null;
        homeMenuIcons = null;
        serviceNames = null;
        loginLabels = null;
        serviceDomains = null;
		initState = 0;
		initThread = null;
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
