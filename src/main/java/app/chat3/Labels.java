/*
 * Holds the app's shared UI text, lookup tables, LCDUI commands and three shared Vectors as static
 * fields, all filled lazily on first use. Every accessor and the constructor first call
 * ensureInit, which runs initStatics once per cycle across threads. It uses a state code (0 idle,
 * 1 running, 2 ready, 3 failed) and a monitor object obtained from ClassLoaderHelper. Threads that
 * arrive while another thread is initializing block until it finishes, and the initializing thread
 * itself passes straight through. releaseStatics nulls every field and resets the state to 0, so the next
 * accessor rebuilds everything from scratch.
 */
package app.chat3;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

import runtime.ClassLoaderHelper;

/**
 * The fields are public, so reading one directly skips ensureInit and sees null until some
 * accessor or the constructor has triggered initialization.
 */
public final class Labels {

    public static String[] typingDots;

    /**
     * The four boxed type codes are created once per init cycle, so their identity stays stable
     * until releaseStatics.
     */
    public static Character userTypeU;

    public static Character userTypeB;

    public static Character userTypeA;

    public static Character userTypeS;

    /**
     * These are mutable shared Vectors that initStatics creates empty. releaseStatics drops them, so
     * their items are lost and a later accessor hands out new, empty Vectors.
     */
    public static Vector pendingRequests;

    public static Vector activeChats;

    public static Vector groupChats;

    public static String[] levelNames;

    public static char[] presenceCodes;

    public static String[] presenceNames;

    public static String[] sizeNames;

    /**
     * Index-aligned with sizeNames.
     */
    public static int[] sizeValues;

    public static String[] colorNames;

    /**
     * Packed 0xRRGGBB ints; for example, 0xff0000 has red 255, green 0 and blue 0.
     */
    public static int[] colorValues;

    public static String[] photoCaptureInfo;

    public static String[] helpTips;

    public static String[] mainMenuItems;

    public static String[] smileyCodes;

    public static String[] smileyNames;

    public static String emptyString;

    public static Command backCommand;

    public static Command sendCommand;

    public static Command smileysCommand;

    public static Command underlineCommand;

    public static Command italicsCommand;

    public static Command boldCommand;

    public static Command rainbowCommand;

    public static Command doneCommand;

    public static String[] navigationItems;

    /**
     * Holds one int per entry of navigationItems, matched by position.
     */
    public static int[] navigationIndexes;

    public static String[] serviceNames;

    public static String[] loginLabels;

    public static String[] serviceDomains;

    /**
     * Initialization state: 0 before init or after releaseStatics, 1 while initStatics runs, 2 once it
     * has succeeded, 3 after it has thrown.
     */
    public static int initState;

    /**
     * The thread currently running initStatics, or null. It lets that thread's own nested accessor
     * calls return without waiting on itself.
     */
    public static Thread initThread;

    /**
     * An instance carries no state of its own; constructing one only forces the shared static
     * initialization.
     */
    public Labels() {
        ensureInit();
    }

    /**
     * Each getter and setter calls ensureInit first, so any access triggers lazy loading. A value
     * stored by a setter is not overwritten by a later init unless releaseStatics has reset the state.
     */
    public static final String[] getTypingDots() {
        ensureInit();
        return typingDots;
    }

    public static final void setTypingDots(String[] s) {
        ensureInit();
        typingDots = s;
    }

    public static final Character getUserTypeU() {
        ensureInit();
        return userTypeU;
    }

    public static final void setUserTypeU(Character ch) {
        ensureInit();
        userTypeU = ch;
    }

    public static final Character getUserTypeB() {
        ensureInit();
        return userTypeB;
    }

    public static final void setUserTypeB(Character ch) {
        ensureInit();
        userTypeB = ch;
    }

    public static final Character getUserTypeA() {
        ensureInit();
        return userTypeA;
    }

    public static final void setUserTypeA(Character ch) {
        ensureInit();
        userTypeA = ch;
    }

    public static final Character getUserTypeS() {
        ensureInit();
        return userTypeS;
    }

    public static final void setUserTypeS(Character ch) {
        ensureInit();
        userTypeS = ch;
    }

    public static final Vector getPendingRequests() {
        ensureInit();
        return pendingRequests;
    }

    public static final void setPendingRequests(Vector v) {
        ensureInit();
        pendingRequests = v;
    }

    public static final Vector getActiveChats() {
        ensureInit();
        return activeChats;
    }

    public static final void setActiveChats(Vector v) {
        ensureInit();
        activeChats = v;
    }

    public static final Vector getGroupChats() {
        ensureInit();
        return groupChats;
    }

    public static final void setGroupChats(Vector v) {
        ensureInit();
        groupChats = v;
    }

    public static final String[] getLevelNames() {
        ensureInit();
        return levelNames;
    }

    public static final void setLevelNames(String[] s) {
        ensureInit();
        levelNames = s;
    }

    public static final char[] getPresenceCodes() {
        ensureInit();
        return presenceCodes;
    }

    public static final void setPresenceCodes(char[] c) {
        ensureInit();
        presenceCodes = c;
    }

    public static final String[] getPresenceNames() {
        ensureInit();
        return presenceNames;
    }

    public static final void setPresenceNames(String[] s) {
        ensureInit();
        presenceNames = s;
    }

    public static final String[] getSizeNames() {
        ensureInit();
        return sizeNames;
    }

    public static final void setSizeNames(String[] s) {
        ensureInit();
        sizeNames = s;
    }

    public static final int[] getSizeValues() {
        ensureInit();
        return sizeValues;
    }

    public static final void setSizeValues(int[] i) {
        ensureInit();
        sizeValues = i;
    }

    public static final String[] getColorNames() {
        ensureInit();
        return colorNames;
    }

    public static final void setColorNames(String[] s) {
        ensureInit();
        colorNames = s;
    }

    public static final int[] getColorValues() {
        ensureInit();
        return colorValues;
    }

    public static final void setColorValues(int[] i) {
        ensureInit();
        colorValues = i;
    }

    public static final String[] getPhotoCaptureInfo() {
        ensureInit();
        return photoCaptureInfo;
    }

    public static final void setPhotoCaptureInfo(String[] s) {
        ensureInit();
        photoCaptureInfo = s;
    }

    public static final String[] getHelpTips() {
        ensureInit();
        return helpTips;
    }

    public static final void setHelpTips(String[] s) {
        ensureInit();
        helpTips = s;
    }

    public static final String[] getMainMenuItems() {
        ensureInit();
        return mainMenuItems;
    }

    public static final void setMainMenuItems(String[] s) {
        ensureInit();
        mainMenuItems = s;
    }

    public static final String[] getSmileyCodes() {
        ensureInit();
        return smileyCodes;
    }

    public static final void setSmileyCodes(String[] s) {
        ensureInit();
        smileyCodes = s;
    }

    public static final String[] getSmileyNames() {
        ensureInit();
        return smileyNames;
    }

    public static final void setSmileyNames(String[] s) {
        ensureInit();
        smileyNames = s;
    }

    public static final String getEmptyString() {
        ensureInit();
        return emptyString;
    }

    public static final void setEmptyString(String s) {
        ensureInit();
        emptyString = s;
    }

    public static final Command getBackCommand() {
        ensureInit();
        return backCommand;
    }

    public static final void setBackCommand(Command c) {
        ensureInit();
        backCommand = c;
    }

    public static final Command getSendCommand() {
        ensureInit();
        return sendCommand;
    }

    public static final void setSendCommand(Command c) {
        ensureInit();
        sendCommand = c;
    }

    public static final Command getSmileysCommand() {
        ensureInit();
        return smileysCommand;
    }

    public static final void setSmileysCommand(Command c) {
        ensureInit();
        smileysCommand = c;
    }

    public static final Command getUnderlineCommand() {
        ensureInit();
        return underlineCommand;
    }

    public static final void setUnderlineCommand(Command c) {
        ensureInit();
        underlineCommand = c;
    }

    public static final Command getItalicsCommand() {
        ensureInit();
        return italicsCommand;
    }

    public static final void setItalicsCommand(Command c) {
        ensureInit();
        italicsCommand = c;
    }

    public static final Command getBoldCommand() {
        ensureInit();
        return boldCommand;
    }

    public static final void setBoldCommand(Command c) {
        ensureInit();
        boldCommand = c;
    }

    public static final Command getRainbowCommand() {
        ensureInit();
        return rainbowCommand;
    }

    public static final void setRainbowCommand(Command c) {
        ensureInit();
        rainbowCommand = c;
    }

    public static final Command getDoneCommand() {
        ensureInit();
        return doneCommand;
    }

    public static final void setDoneCommand(Command c) {
        ensureInit();
        doneCommand = c;
    }

    public static final String[] getNavigationItems() {
        ensureInit();
        return navigationItems;
    }

    public static final void setNavigationItems(String[] s) {
        ensureInit();
        navigationItems = s;
    }

    public static final int[] getNavigationIndexes() {
        ensureInit();
        return navigationIndexes;
    }

    public static final void setNavigationIndexes(int[] i) {
        ensureInit();
        navigationIndexes = i;
    }

    public static final String[] getServiceNames() {
        ensureInit();
        return serviceNames;
    }

    public static final void setServiceNames(String[] s) {
        ensureInit();
        serviceNames = s;
    }

    public static final String[] getLoginLabels() {
        ensureInit();
        return loginLabels;
    }

    public static final void setLoginLabels(String[] s) {
        ensureInit();
        loginLabels = s;
    }

    public static final String[] getServiceDomains() {
        ensureInit();
        return serviceDomains;
    }

    public static final void setServiceDomains(String[] s) {
        ensureInit();
        serviceDomains = s;
    }

    /**
     * Builds every shared value. It is meant to run through ensureInit; calling it directly would
     * replace the current Vectors and Commands without touching the state.
     */
    public static void initStatics() {
        typingDots = new String[]{".", "..", "..."};
        userTypeU = new Character('U');
        userTypeB = new Character('B');
        userTypeA = new Character('A');
        userTypeS = new Character('S');
        pendingRequests = new Vector();
        activeChats = new Vector();
        groupChats = new Vector();
        levelNames = new String[]{"Novice", "Amateur", "Senior", "Enthusiast", "Professional", "Expert", "Leader", "Veteran", "Master", "Ultimate", "Chatly Staff"};
        presenceCodes = new char[]{'A', 'B', 'U'};
        presenceNames = new String[]{"Online", "Away", "Offline"};
        sizeNames = new String[]{"Small", "Medium", "Large"};
        sizeValues = new int[]{Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE};
        colorNames = new String[]{"Default", "Red", "Green", "Blue", "Pink", "Maroon", "Yellow", "Purple", "Orange"};
        colorValues = new int[]{0, 0xff0000, 47104, 255, 0xff00ff, 0xa50000, 0xb5a200, 0xca00dc, 0xd78300, 0x999999};
        // getProperty returns null when the platform doesn't define the property, and
        // StringBuffer.append then adds the text null, giving "Photo Capture: null". When the
        // property is defined as true, the entry reads "Photo Capture: true".
        photoCaptureInfo = new String[]{"", (new StringBuffer()).append("Photo Capture: ").append(System.getProperty("supports.video.capture")).toString()};
        // Blank entries alternate with tips, so the four tips sit at indexes 1, 3, 5 and 7.
        helpTips = new String[]{"", "Press *0* anywhere for shortcut menu.", "", "In the main menu use keys *1* to *9* to view the corresponding screen.", "", "Press *1* to highlight your next message.", "", "Use *3* and *9* to scroll up and down faster."};
        mainMenuItems = new String[]{"My Profile", "Chatly Rooms", "Active Chats", "Get GoCredits", "Change Presence", "Sound Off"};
        // Index-aligned with smileyNames, and both arrays have 33 entries; for example, index 4
        // pairs ;-) with Wink. A new smiley must go into both arrays at the same position.
        smileyCodes = new String[]{":-)", ":-(", ":-P", ":-D", ";-)", ":-e", "}:>", "8-)", ":-}", ":-|", ":-O", ":-S", "(A)", ":-$", ":-Z", "^_^", ":o(", "<o)", "8-|", ":-/", ":'(", "(C)", "(F)", "(G)", "(H)", "(B)", "(X)", "(W)", "(M)", "(!)", "(i)", "(E)", "(*)"};
        smileyNames = new String[]{"Happy", "Sad", "Tongue", "Big Grin", "Wink", "Angry", "Devil", "Cool", "In Love", "Disappointed", "Shocked", "Confused", "Angel", "Blush", "Sleeping", "Cute", "Sick", "Party", "Nerdy", "Eh", "Crying", "Coffee", "Rose", "Gift", "Heart", "Broken Heart", "Kiss", "Wilted Rose", "Mobile", "Chatly", "Idea", "Message", "Star"};
        emptyString = "";
        // The third argument is the priority, where a lower value marks a more important command.
        backCommand = new Command("Back", Command.BACK, 1);
        sendCommand = new Command("Send", Command.OK, 0);
        smileysCommand = new Command("Smileys", Command.OK, 1);
        underlineCommand = new Command("Underline Word", Command.OK, 2);
        italicsCommand = new Command("Italics Word", Command.OK, 3);
        boldCommand = new Command("Bold Word", Command.OK, 4);
        rainbowCommand = new Command("Rainbow Word", Command.OK, 5);
        doneCommand = new Command("Done", Command.OK, 0);
        navigationItems = new String[]{"Friends", "Find Friends", "Chatly Rooms", "Active Chats", "My Profile", "Chatly News", "Get GoCredits", "Settings"};
        navigationIndexes = new int[]{0, 11, 2, 29, 1, 7, 6, 5};
        serviceNames = new String[]{"Chatly", "MXit", "MSN", "GTalk", "Jabber"};
        loginLabels = new String[]{"Username:", "Mobile Number"};
        // Element 0 reads emptyString, so that field must be assigned earlier in this method; if
        // that assignment moved below this line, element 0 would be null.
        serviceDomains = new String[]{emptyString, "@mxit.co.za", "@msn.chatly.example", "@gmail.com", ""};
    }

    public static void ensureInit() {
        try {
            // Fast path once initialization has succeeded: no locking.
            if (initState == 2) return;
            // Re-entrant call from the thread already inside initStatics. Without this return,
            // that thread would wait forever in the loop below on a state only it can change.
            if (initThread == Thread.currentThread()) return;
            // This Class object serves only as the monitor for waiting and notifying between
            // initializing threads.
            Class monitor = ClassLoaderHelper.lookupClass("brkz.e.ce", -87, 4);
            synchronized (monitor) {
                // Blocks while another thread is initializing. Interrupts are swallowed and the
                // loop re-checks the state.
                while (initState == 1) {
                    try {
                        monitor.wait();
                    } catch (InterruptedException e) {
                        // ignored
                    }
                }
                if (initState == 2) return;
                // A failure is permanent until releaseStatics: later callers get a plain Exception, which
                // rethrow passes out unchanged.
                if (initState == 3) throw new Exception();
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                // An Exception here marks the state as failed and prints the trace instead of
                // propagating at once, so the waiting threads can be woken first.
                initStatics();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // On failure, the owner is cleared and the waiters are woken so they see state 3 and
            // throw; then this caller gets a RuntimeException.
            if (initState == 3) {
                synchronized (monitor) {
                    initThread = null;
                    monitor.notifyAll();
                }
                throw new RuntimeException();
            }
            // State 2 is published under the lock, so woken waiters see it and return at the check
            // after the wait loop.
            synchronized (monitor) {
                initState = 2;
                monitor.notifyAll();
            }
            ClassLoaderHelper.markInitialized(3, -87, 4);
            initThread = null;
        } catch (Throwable t) {
            // rethrow lets any Throwable, checked or not, leave without a throws clause. It never
            // returns, and this throw only satisfies the compiler.
            throw rethrow(t);
        }
    }

    /**
     * Returns the class to state 0 so the next accessor reruns initStatics with fresh objects.
     * Callers still holding the old arrays, Vectors or Commands keep those references.
     */
    public static void releaseStatics() {
        typingDots = null;
        userTypeU = null;
        userTypeB = null;
        userTypeA = null;
        userTypeS = null;
        pendingRequests = null;
        activeChats = null;
        groupChats = null;
        levelNames = null;
        presenceCodes = null;
        presenceNames = null;
        sizeNames = null;
        sizeValues = null;
        colorNames = null;
        colorValues = null;
        photoCaptureInfo = null;
        helpTips = null;
        mainMenuItems = null;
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
        navigationItems = null;
        navigationIndexes = null;
        serviceNames = null;
        loginLabels = null;
        serviceDomains = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so no ClassCastException occurs and the
        // original throwable is thrown as it is.
        throw (T) thrown;
    }
}
