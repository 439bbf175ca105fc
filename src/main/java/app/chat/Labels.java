/*
 * Holds the chat client's shared static tables and objects (status and rank names, menu labels,
 * smiley code and name pairs, colour and font tables, softkey Commands, and the friend, chat and
 * pending Vectors) and builds them lazily. Every getter, setter and the constructor first calls
 * initClass, which runs initStatics on first access, makes other threads wait while it runs, and
 * records a failure so later calls throw. cleanup drops every value and resets the state, so the
 * next access rebuilds everything from scratch. Tables read through a shared index must keep their
 * entries in matching order.
 */
package app.chat;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import runtime.ClassLoaderHelper;

public final class Labels {

    /**
     * Three strings, each one dot longer than the one before.
     */
    public static String[] typingDots;
    /**
     * The four marker fields hold boxed single letters that initStatics creates once per
     * initialisation.
     */
    public static Character markerUser;
    public static Character markerBot;
    public static Character markerAdmin;
    public static Character markerSystem;
    /**
     * The three Vectors are shared mutable instances that initStatics creates empty. Every caller
     * sees the same objects until a setter replaces them or cleanup drops them, and the next
     * initialisation then starts with fresh empty Vectors.
     */
    public static Vector friendList;
    public static Vector activeChatList;
    public static Vector pendingList;

    /**
     * Eleven names, read from index 0 upward.
     */
    public static String[] rankNames;
    /**
     * Three codes, the same count as presenceNames.
     */
    public static char[] statusCodes;

    public static String[] presenceNames;

    /**
     * Paired by index with fontSizeValues. For example, index 2 "Large" maps to 16 and index 0
     * "Small" maps to 8.
     */
    public static String[] fontSizeNames;
    public static int[] fontSizeValues;

    /**
     * Paired by index with colourValues, whose entries pack a colour as 0xRRGGBB. For example,
     * index 1 "Red" maps to 0x00FF0000 (full red channel, no green or blue), and index 0 "Default"
     * maps to 0.
     */
    public static String[] colourNames;
    public static int[] colourValues;

    public static String[] photoMenuItems;
    public static String[] helpTips;
    public static String[] shortcutMenuItems;
    /**
     * Paired by index with smileyNames, with 33 entries in each. For example, index 4 ";-)" pairs
     * with "Wink", so inserting or removing a code means editing both arrays at the same position.
     */
    public static String[] smileyCodes;
    public static String[] smileyNames;
    /**
     * Assigned early in initStatics because serviceDomains reuses it for entries that have no
     * domain.
     */
    public static String emptyString;
    /**
     * The Command objects are created once per initialisation and shared, so every screen that
     * adds one refers to the same instance.
     */
    public static Command backCommand;
    public static Command sendCommand;
    public static Command smileysCommand;
    public static Command underlineCommand;
    public static Command italicsCommand;
    public static Command boldCommand;
    public static Command rainbowCommand;
    public static Command doneCommand;
    /**
     * Paired by index with menuIconIndices, with eight entries in each. For example, index 1 "Find
     * Friends" pairs with 11.
     */
    public static String[] mainMenuItems;
    public static int[] menuIconIndices;

    /**
     * serviceNames and serviceDomains run in parallel with five entries each, and loginLabels
     * holds two prompts.
     */
    public static String[] serviceNames;
    public static String[] loginLabels;
    public static String[] serviceDomains;

    /**
     * Triggers initClass, so creating an instance guarantees the static fields have been populated
     * first.
     */
    public Labels() {
        initClass();
    }

    /**
     * Adds text to a screen as wrapped lines in the row font.
     */
    public static void addLine(String text, Screen screen) {
        AppInfo[] lines = AppInfo.wrap(text, screen, Palette.getRowFont(), 0, 0);
        for (int i = 0; i < lines.length; i++) {
            screen.add(lines[i]);
        }
    }

    /**
     * Every accessor below calls initClass before it touches its field. A read therefore never
     * sees the null a field holds before the first initialisation or after cleanup.
     */
    public static final String[] getTypingDots() {
        initClass();
        return typingDots;
    }

    /**
     * Initialising before the write matters: otherwise a later first call to initClass would run
     * initStatics and overwrite the value just stored.
     */
    public static final void setTypingDots(String[] newval) {
        initClass();
        typingDots = newval;
    }

    public static final Character getMarkerUser() {
        initClass();
        return markerUser;
    }

    public static final void setMarkerUser(Character newval) {
        initClass();
        markerUser = newval;
    }

    public static final Character getMarkerBot() {
        initClass();
        return markerBot;
    }

    public static final void setMarkerBot(Character newval) {
        initClass();
        markerBot = newval;
    }

    public static final Character getMarkerAdmin() {
        initClass();
        return markerAdmin;
    }

    public static final void setMarkerAdmin(Character newval) {
        initClass();
        markerAdmin = newval;
    }

    public static final Character getMarkerSystem() {
        initClass();
        return markerSystem;
    }

    public static final void setMarkerSystem(Character newval) {
        initClass();
        markerSystem = newval;
    }

    public static final Vector getFriendList() {
        initClass();
        return friendList;
    }

    public static final void setFriendList(Vector newval) {
        initClass();
        friendList = newval;
    }

    public static final Vector getActiveChatList() {
        initClass();
        return activeChatList;
    }

    public static final void setActiveChatList(Vector newval) {
        initClass();
        activeChatList = newval;
    }

    public static final Vector getPendingList() {
        initClass();
        return pendingList;
    }

    public static final void setPendingList(Vector newval) {
        initClass();
        pendingList = newval;
    }

    public static final String[] getRankNames() {
        initClass();
        return rankNames;
    }

    public static final void setRankNames(String[] newval) {
        initClass();
        rankNames = newval;
    }

    public static final char[] getStatusCodes() {
        initClass();
        return statusCodes;
    }

    public static final void setStatusCodes(char[] newval) {
        initClass();
        statusCodes = newval;
    }

    public static final String[] getPresenceNames() {
        initClass();
        return presenceNames;
    }

    public static final void setPresenceNames(String[] newval) {
        initClass();
        presenceNames = newval;
    }

    public static final String[] getFontSizeNames() {
        initClass();
        return fontSizeNames;
    }

    public static final void setFontSizeNames(String[] newval) {
        initClass();
        fontSizeNames = newval;
    }

    public static final int[] getFontSizeValues() {
        initClass();
        return fontSizeValues;
    }

    public static final void setFontSizeValues(int[] newval) {
        initClass();
        fontSizeValues = newval;
    }

    public static final String[] getColourNames() {
        initClass();
        return colourNames;
    }

    public static final void setColourNames(String[] newval) {
        initClass();
        colourNames = newval;
    }

    public static final int[] getColourValues() {
        initClass();
        return colourValues;
    }

    public static final void setColourValues(int[] newval) {
        initClass();
        colourValues = newval;
    }

    public static final String[] getPhotoMenuItems() {
        initClass();
        return photoMenuItems;
    }

    public static final void setPhotoMenuItems(String[] newval) {
        initClass();
        photoMenuItems = newval;
    }

    public static final String[] getHelpTips() {
        initClass();
        return helpTips;
    }

    public static final void setHelpTips(String[] newval) {
        initClass();
        helpTips = newval;
    }

    public static final String[] getShortcutMenuItems() {
        initClass();
        return shortcutMenuItems;
    }

    public static final void setShortcutMenuItems(String[] newval) {
        initClass();
        shortcutMenuItems = newval;
    }

    public static final String[] getSmileyCodes() {
        initClass();
        return smileyCodes;
    }

    public static final void setSmileyCodes(String[] newval) {
        initClass();
        smileyCodes = newval;
    }

    public static final String[] getSmileyNames() {
        initClass();
        return smileyNames;
    }

    public static final void setSmileyNames(String[] newval) {
        initClass();
        smileyNames = newval;
    }

    public static final String getEmptyString() {
        initClass();
        return emptyString;
    }

    public static final void setEmptyString(String newval) {
        initClass();
        emptyString = newval;
    }

    public static final Command getBackCommand() {
        initClass();
        return backCommand;
    }

    public static final void setBackCommand(Command newval) {
        initClass();
        backCommand = newval;
    }

    public static final Command getSendCommand() {
        initClass();
        return sendCommand;
    }

    public static final void setSendCommand(Command newval) {
        initClass();
        sendCommand = newval;
    }

    public static final Command getSmileysCommand() {
        initClass();
        return smileysCommand;
    }

    public static final void setSmileysCommand(Command newval) {
        initClass();
        smileysCommand = newval;
    }

    public static final Command getUnderlineCommand() {
        initClass();
        return underlineCommand;
    }

    public static final void setUnderlineCommand(Command newval) {
        initClass();
        underlineCommand = newval;
    }

    public static final Command getItalicsCommand() {
        initClass();
        return italicsCommand;
    }

    public static final void setItalicsCommand(Command newval) {
        initClass();
        italicsCommand = newval;
    }

    public static final Command getBoldCommand() {
        initClass();
        return boldCommand;
    }

    public static final void setBoldCommand(Command newval) {
        initClass();
        boldCommand = newval;
    }

    public static final Command getRainbowCommand() {
        initClass();
        return rainbowCommand;
    }

    public static final void setRainbowCommand(Command newval) {
        initClass();
        rainbowCommand = newval;
    }

    public static final Command getDoneCommand() {
        initClass();
        return doneCommand;
    }

    public static final void setDoneCommand(Command newval) {
        initClass();
        doneCommand = newval;
    }

    public static final String[] getMainMenuItems() {
        initClass();
        return mainMenuItems;
    }

    public static final void setMainMenuItems(String[] newval) {
        initClass();
        mainMenuItems = newval;
    }

    public static final int[] getMenuIconIndices() {
        initClass();
        return menuIconIndices;
    }

    public static final void setMenuIconIndices(int[] newval) {
        initClass();
        menuIconIndices = newval;
    }

    public static final String[] getServiceNames() {
        initClass();
        return serviceNames;
    }

    public static final void setServiceNames(String[] newval) {
        initClass();
        serviceNames = newval;
    }

    public static final String[] getLoginLabels() {
        initClass();
        return loginLabels;
    }

    public static final void setLoginLabels(String[] newval) {
        initClass();
        loginLabels = newval;
    }

    public static final String[] getServiceDomains() {
        initClass();
        return serviceDomains;
    }

    public static final void setServiceDomains(String[] newval) {
        initClass();
        serviceDomains = newval;
    }

    /**
     * Assigns every field in sequence with no locking of its own. initClass is what serialises
     * this run and records whether it succeeded or failed.
     */
    public static void initStatics() {

        typingDots = new String[]{".", "..", "..."};
        markerUser = new Character('U');
        markerBot = new Character('B');
        markerAdmin = new Character('A');
        markerSystem = new Character('S');
        // Each run allocates new empty Vectors, so running again after cleanup discards whatever
        // the earlier lists held.
        friendList = new Vector();
        activeChatList = new Vector();
        pendingList = new Vector();

        rankNames = new String[]{"Novice", "Amateur", "Senior", "Enthusiast", "Professional", "Expert", "Leader", "Veteran", "Master", "Ultimate", "2go Staff"};
        statusCodes = new char[]{'A', 'B', 'U'};

        presenceNames = new String[]{"Online", "Away", "Offline"};

        fontSizeNames = new String[]{"Small", "Medium", "Large"};
        fontSizeValues = new int[]{8, 0, 16};

        colourNames = new String[]{"Default", "Red", "Green", "Blue", "Pink", "Maroon", "Yellow", "Purple", "Orange"};
        // Values are 0xRRGGBB ints. For example, 0x0000B800 is green with channel value 0xB8, and
        // 0x00FF00FF combines full red and full blue for pink.
        colourValues = new int[]{0, 0x00FF0000, 0x0000B800, 0x000000FF, 0x00FF00FF, 0x00A50000, 0x00B5A200, 0x00CA00DC, 0x00D78300, 0x999999};

        // Index 0 is blank. When the platform lacks the "supports.video.capture" property,
        // getProperty returns null and string concatenation appends the text "null".
        photoMenuItems = new String[]{"", "Photo Capture: " + System.getProperty("supports.video.capture")};

        // Eight entries in which a blank string precedes each of the four tips.
        helpTips = new String[]{
            "",
            "Press *0* anywhere for shortcut menu.",
            "",
            "In the main menu use keys *1* to *9* to view the corresponding screen.",
            "",
            "Press *1* to highlight your next message.",
            "",
            "Use *3* and *9* to scroll up and down faster."
        };

        shortcutMenuItems = new String[]{
            "My Profile",
            "2go Rooms",
            "Active Chats",
            "Get GoCredits",
            "Change Presence",
            "Sound Off"};

        smileyCodes = new String[]{":-)", ":-(", ":-P", ":-D", ";-)", ":-e", "}:>", "8-)", ":-}", ":-|", ":-O", ":-S", "(A)", ":-$", ":-Z", "^_^", ":o(", "<o)", "8-|", ":-/", ":'(", "(C)", "(F)", "(G)", "(H)", "(B)", "(X)", "(W)", "(M)", "(!)", "(i)", "(E)", "(*)"};

        smileyNames = new String[]{"Happy", "Sad", "Tongue", "Big Grin", "Wink", "Angry", "Devil", "Cool", "In Love", "Disappointed", "Shocked", "Confused", "Angel", "Blush", "Sleeping", "Cute", "Sick", "Party", "Nerdy", "Eh", "Crying", "Coffee", "Rose", "Gift", "Heart", "Broken Heart", "Kiss", "Wilted Rose", "Mobile", "2go", "Idea", "Message", "Star"};

        // Must run before serviceDomains is built, because that array reads this field; otherwise
        // its first and last entries would be null.
        emptyString = "";
        // In MIDP a lower priority number ranks higher. Send and Done at 0 therefore lead the OK
        // commands, Smileys follows at 1, and the formatting commands follow in order from 2 to 5.
        backCommand = new Command("Back", Command.BACK, 1);
        sendCommand = new Command("Send", Command.OK, 0);
        smileysCommand = new Command("Smileys", Command.OK, 1);
        underlineCommand = new Command("Underline Word", Command.OK, 2);
        italicsCommand = new Command("Italics Word", Command.OK, 3);
        boldCommand = new Command("Bold Word", Command.OK, 4);
        rainbowCommand = new Command("Rainbow Word", Command.OK, 5);
        doneCommand = new Command("Done", Command.OK, 0);

        mainMenuItems = new String[]{"Friends", "Find Friends", "2go Rooms", "Active Chats", "My Profile", "2go News", "Get GoCredits", "Settings"};
        // Read together with mainMenuItems: position i of one describes the same menu entry as
        // position i of the other.
        menuIconIndices = new int[]{0, 11, 2, 29, 1, 7, 6, 5};

        serviceNames = new String[]{"2go", "MXit", "MSN", "GTalk", "Jabber"};
        loginLabels = new String[]{"Username:", "Mobile Number"};
        // Index i names the same service in serviceNames and serviceDomains. The first and last
        // services get the shared empty string instead of a domain suffix.
        serviceDomains = new String[]{emptyString, "@mxit.co.za", "@msn.2go.co.za", "@gmail.com", emptyString};
    }

    // 0 = not started, 1 = running, 2 = done, 3 = failed
    public static int initState;
    /**
     * The thread currently inside initStatics, or null. This lets that same thread pass straight
     * through initClass when an accessor is reached during initialisation.
     */
    public static Thread initThread;

    /**
     * Runs initStatics on demand. State 2 returns at once, a run in progress on another thread
     * blocks the caller until it ends, and state 3 makes the call throw. The outer catch sends any
     * throwable through rethrow, so checked exceptions escape although none is declared.
     */
    public static void initClass() {
        try {
            // Fast path without taking the lock once initialisation has completed.
            if (initState == 2) {
                return;
            }
            // Re-entry by the initialising thread returns at once, even though fields may be only
            // partly set. Waiting here would make that thread wait on itself forever.
            if (initThread == Thread.currentThread()) {
                return;
            }
            // All waiting and notification synchronise on this Class object.
            Class lock = ClassLoaderHelper.lookupClass("brkz.b.ce", -87, 1);
            // wait while another thread is initialising, then check and claim under the same lock
            synchronized (lock) {
                // Loops because wait can return without the state changing. An interrupt is
                // swallowed and the thread simply waits again.
                while (initState == 1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
                // Another thread finished the work while this one was waiting.
                if (initState == 2) {
                    return;
                }
                // An earlier run failed. The checked Exception thrown here passes unchanged
                // through the outer catch and rethrow.
                if (initState == 3) {
                    throw new Exception();
                }
                // Claims the run under the lock, so only one thread runs initStatics, and records
                // the owning thread so that re-entrant calls take the early return above.
                initState = 1;
                initThread = Thread.currentThread();
            }
            // Only Exception is caught here. Any failure sets state 3 so that both the current
            // caller and every waiting thread learn of it.
            try {
                initStatics();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // Clears the owner and wakes waiters under the lock, so they leave the wait loop, see
            // state 3 and throw. The RuntimeException then reports the failure to this caller.
            if (initState == 3) {
                synchronized (lock) {
                    initThread = null;
                    lock.notifyAll();
                }
                throw new RuntimeException();
            }
            // Publishes success under the lock and wakes all threads blocked in the wait loop.
            synchronized (lock) {
                initState = 2;
                lock.notifyAll();
            }
            ClassLoaderHelper.markInitialized(3, -87, 1);
            initThread = null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Nulls every field and resets initState to 0, so the next accessor call runs initStatics
     * again and builds new lists, arrays and Commands.
     */
    public static void cleanup() {
        typingDots = null;
        markerUser = null;
        markerBot = null;
        markerAdmin = null;
        markerSystem = null;
        friendList = null;
        activeChatList = null;
        pendingList = null;
        rankNames = null;
        statusCodes = null;
        presenceNames = null;
        fontSizeNames = null;
        fontSizeValues = null;
        colourNames = null;
        colourValues = null;
        photoMenuItems = null;
        helpTips = null;
        shortcutMenuItems = null;
        smileyCodes = null;
        smileyNames = null;
        emptyString = null;
        backCommand = null;
        sendCommand = null;
        smileysCommand = null;
        underlineCommand = null;
        italicsCommand = null;
        boldCommand = null;
        rainbowCommand = null;
        doneCommand = null;
        mainMenuItems = null;
        menuIconIndices = null;
        serviceNames = null;
        loginLabels = null;
        serviceDomains = null;
        initState = 0;
        initThread = null;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked at runtime and the original throwable propagates
        // unchanged. The RuntimeException return type lets callers write "throw rethrow(e)", so
        // the compiler treats that path as ending.
        throw (T) thrown;
    }
}
