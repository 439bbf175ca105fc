/*
 * Holds the app's shared UI text, lookup tables, LCDUI commands and three shared Vectors as static
 * fields, all filled lazily on first use. Every accessor and the constructor first call
 * Labels_init, which runs initStatics once per cycle across threads. It uses a state code (0 idle,
 * 1 running, 2 ready, 3 failed) and a monitor object obtained from ClassLoaderHelper. Threads that
 * arrive while another thread is initializing block until it finishes, and the initializing thread
 * itself passes straight through. release nulls every field and resets the state to 0, so the next
 * accessor rebuilds everything from scratch.
 */
package app.chat3;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import runtime.ClassLoaderHelper;

/**
 * The fields are public, so reading one directly skips Labels_init and sees null until some
 * accessor or the constructor has triggered initialization.
 */
public final class Labels {

    public static String[] typingDots;

    /**
     * The four boxed type codes are created once per init cycle, so their identity stays stable
     * until release.
     */
    public static Character userTypeU;

    public static Character userTypeB;

    public static Character userTypeA;

    public static Character userTypeS;

    /**
     * These are mutable shared Vectors that initStatics creates empty. release drops them, so
     * their items are lost and a later accessor hands out new, empty Vectors.
     */
    public static Vector pendingRequests;

    public static Vector chatHistory;

    public static Vector openWindows;

    public static String[] levelNames;

    public static char[] presenceCodes;

    public static String[] presenceNames;

    public static String[] sizeNames;

    /**
     * Index-aligned with sizeNames. The values 8, 0 and 16 equal the MIDP Font.SIZE_SMALL,
     * SIZE_MEDIUM and SIZE_LARGE constants.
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
     * Initialization state: 0 before init or after release, 1 while initStatics runs, 2 once it
     * has succeeded, 3 after it has thrown.
     */
    public static int Labels_state;

    /**
     * The thread currently running initStatics, or null. It lets that thread's own nested accessor
     * calls return without waiting on itself.
     */
    public static Thread Labels_thread;

    /**
     * An instance carries no state of its own; constructing one only forces the shared static
     * initialization.
     */
    public Labels() {
        Labels_init();
    }

    /**
     * Each getter and setter calls Labels_init first, so any access triggers lazy loading. A value
     * stored by a setter is not overwritten by a later init unless release has reset the state.
     */
    public static final String[] getTypingDots() {
        Labels_init();
        return typingDots;
    }

    public static final void setTypingDots(String[] s) {
        Labels_init();
        typingDots = s;
    }

    public static final Character getUserTypeU() {
        Labels_init();
        return userTypeU;
    }

    public static final void setUserTypeU(Character ch) {
        Labels_init();
        userTypeU = ch;
    }

    public static final Character getUserTypeB() {
        Labels_init();
        return userTypeB;
    }

    public static final void setUserTypeB(Character ch) {
        Labels_init();
        userTypeB = ch;
    }

    public static final Character getUserTypeA() {
        Labels_init();
        return userTypeA;
    }

    public static final void setUserTypeA(Character ch) {
        Labels_init();
        userTypeA = ch;
    }

    public static final Character getUserTypeS() {
        Labels_init();
        return userTypeS;
    }

    public static final void setUserTypeS(Character ch) {
        Labels_init();
        userTypeS = ch;
    }

    public static final Vector getPendingRequests() {
        Labels_init();
        return pendingRequests;
    }

    public static final void setPendingRequests(Vector v) {
        Labels_init();
        pendingRequests = v;
    }

    public static final Vector getChatHistory() {
        Labels_init();
        return chatHistory;
    }

    public static final void setChatHistory(Vector v) {
        Labels_init();
        chatHistory = v;
    }

    public static final Vector getOpenWindows() {
        Labels_init();
        return openWindows;
    }

    public static final void setOpenWindows(Vector v) {
        Labels_init();
        openWindows = v;
    }

    public static final String[] getLevelNames() {
        Labels_init();
        return levelNames;
    }

    public static final void setLevelNames(String[] s) {
        Labels_init();
        levelNames = s;
    }

    public static final char[] getPresenceCodes() {
        Labels_init();
        return presenceCodes;
    }

    public static final void setPresenceCodes(char[] c) {
        Labels_init();
        presenceCodes = c;
    }

    public static final String[] getPresenceNames() {
        Labels_init();
        return presenceNames;
    }

    public static final void setPresenceNames(String[] s) {
        Labels_init();
        presenceNames = s;
    }

    public static final String[] getSizeNames() {
        Labels_init();
        return sizeNames;
    }

    public static final void setSizeNames(String[] s) {
        Labels_init();
        sizeNames = s;
    }

    public static final int[] getSizeValues() {
        Labels_init();
        return sizeValues;
    }

    public static final void setSizeValues(int[] i) {
        Labels_init();
        sizeValues = i;
    }

    public static final String[] getColorNames() {
        Labels_init();
        return colorNames;
    }

    public static final void setColorNames(String[] s) {
        Labels_init();
        colorNames = s;
    }

    public static final int[] getColorValues() {
        Labels_init();
        return colorValues;
    }

    public static final void setColorValues(int[] i) {
        Labels_init();
        colorValues = i;
    }

    public static final String[] getPhotoCaptureInfo() {
        Labels_init();
        return photoCaptureInfo;
    }

    public static final void setPhotoCaptureInfo(String[] s) {
        Labels_init();
        photoCaptureInfo = s;
    }

    public static final String[] getHelpTips() {
        Labels_init();
        return helpTips;
    }

    public static final void setHelpTips(String[] s) {
        Labels_init();
        helpTips = s;
    }

    public static final String[] getMainMenuItems() {
        Labels_init();
        return mainMenuItems;
    }

    public static final void setMainMenuItems(String[] s) {
        Labels_init();
        mainMenuItems = s;
    }

    public static final String[] getSmileyCodes() {
        Labels_init();
        return smileyCodes;
    }

    public static final void setSmileyCodes(String[] s) {
        Labels_init();
        smileyCodes = s;
    }

    public static final String[] getSmileyNames() {
        Labels_init();
        return smileyNames;
    }

    public static final void setSmileyNames(String[] s) {
        Labels_init();
        smileyNames = s;
    }

    public static final String getEmptyString() {
        Labels_init();
        return emptyString;
    }

    public static final void setEmptyString(String s) {
        Labels_init();
        emptyString = s;
    }

    public static final Command getBackCommand() {
        Labels_init();
        return backCommand;
    }

    public static final void setBackCommand(Command c) {
        Labels_init();
        backCommand = c;
    }

    public static final Command getSendCommand() {
        Labels_init();
        return sendCommand;
    }

    public static final void setSendCommand(Command c) {
        Labels_init();
        sendCommand = c;
    }

    public static final Command getSmileysCommand() {
        Labels_init();
        return smileysCommand;
    }

    public static final void setSmileysCommand(Command c) {
        Labels_init();
        smileysCommand = c;
    }

    public static final Command getUnderlineCommand() {
        Labels_init();
        return underlineCommand;
    }

    public static final void setUnderlineCommand(Command c) {
        Labels_init();
        underlineCommand = c;
    }

    public static final Command getItalicsCommand() {
        Labels_init();
        return italicsCommand;
    }

    public static final void setItalicsCommand(Command c) {
        Labels_init();
        italicsCommand = c;
    }

    public static final Command getBoldCommand() {
        Labels_init();
        return boldCommand;
    }

    public static final void setBoldCommand(Command c) {
        Labels_init();
        boldCommand = c;
    }

    public static final Command getRainbowCommand() {
        Labels_init();
        return rainbowCommand;
    }

    public static final void setRainbowCommand(Command c) {
        Labels_init();
        rainbowCommand = c;
    }

    public static final Command getDoneCommand() {
        Labels_init();
        return doneCommand;
    }

    public static final void setDoneCommand(Command c) {
        Labels_init();
        doneCommand = c;
    }

    public static final String[] getNavigationItems() {
        Labels_init();
        return navigationItems;
    }

    public static final void setNavigationItems(String[] s) {
        Labels_init();
        navigationItems = s;
    }

    public static final int[] getNavigationIndexes() {
        Labels_init();
        return navigationIndexes;
    }

    public static final void setNavigationIndexes(int[] i) {
        Labels_init();
        navigationIndexes = i;
    }

    public static final String[] getServiceNames() {
        Labels_init();
        return serviceNames;
    }

    public static final void setServiceNames(String[] s) {
        Labels_init();
        serviceNames = s;
    }

    public static final String[] getLoginLabels() {
        Labels_init();
        return loginLabels;
    }

    public static final void setLoginLabels(String[] s) {
        Labels_init();
        loginLabels = s;
    }

    public static final String[] getServiceDomains() {
        Labels_init();
        return serviceDomains;
    }

    public static final void setServiceDomains(String[] s) {
        Labels_init();
        serviceDomains = s;
    }

    /**
     * Builds every shared value. It is meant to run through Labels_init; calling it directly would
     * replace the current Vectors and Commands without touching the state.
     */
    public static void initStatics() {
        typingDots = new String[]{".", "..", "..."};
        userTypeU = new Character('U');
        userTypeB = new Character('B');
        userTypeA = new Character('A');
        userTypeS = new Character('S');
        pendingRequests = new Vector();
        chatHistory = new Vector();
        openWindows = new Vector();
        levelNames = new String[]{"Novice", "Amateur", "Senior", "Enthusiast", "Professional", "Expert", "Leader", "Veteran", "Master", "Ultimate", "Chatly Staff"};
        presenceCodes = new char[]{'A', 'B', 'U'};
        presenceNames = new String[]{"Online", "Away", "Offline"};
        sizeNames = new String[]{"Small", "Medium", "Large"};
        sizeValues = new int[]{8, 0, 16};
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
        // Command types 2 and 4 are the LCDUI Command.BACK and Command.OK constants. The third
        // argument is the priority, where a lower value marks a more important command.
        backCommand = new Command("Back", 2, 1);
        sendCommand = new Command("Send", 4, 0);
        smileysCommand = new Command("Smileys", 4, 1);
        underlineCommand = new Command("Underline Word", 4, 2);
        italicsCommand = new Command("Italics Word", 4, 3);
        boldCommand = new Command("Bold Word", 4, 4);
        rainbowCommand = new Command("Rainbow Word", 4, 5);
        doneCommand = new Command("Done", 4, 0);
        navigationItems = new String[]{"Friends", "Find Friends", "Chatly Rooms", "Active Chats", "My Profile", "Chatly News", "Get GoCredits", "Settings"};
        navigationIndexes = new int[]{0, 11, 2, 29, 1, 7, 6, 5};
        serviceNames = new String[]{"Chatly", "MXit", "MSN", "GTalk", "Jabber"};
        loginLabels = new String[]{"Username:", "Mobile Number"};
        // Element 0 reads emptyString, so that field must be assigned earlier in this method; if
        // that assignment moved below this line, element 0 would be null.
        serviceDomains = new String[]{emptyString, "@mxit.co.za", "@msn.chatly.example", "@gmail.com", ""};
    }

    public static void Labels_init() {
        try {
            // Fast path once initialization has succeeded: no locking.
            if (Labels_state == 2) return;
            // Re-entrant call from the thread already inside initStatics. Without this return,
            // that thread would wait forever in the loop below on a state only it can change.
            if (Labels_thread == Thread.currentThread()) return;
            // This Class object serves only as the monitor for waiting and notifying between
            // initializing threads.
            Class lockClass = ClassLoaderHelper.lookupClass("brkz.e.ce", -87, 4);
            synchronized (lockClass) {
                // Blocks while another thread is initializing. Interrupts are swallowed and the
                // loop re-checks the state.
                while (Labels_state == 1) {
                    try {
                        lockClass.wait();
                    } catch (InterruptedException e) {
                        // ignored
                    }
                }
                if (Labels_state == 2) return;
                // A failure is permanent until release: later callers get a plain Exception, which
                // rethrow passes out unchanged.
                if (Labels_state == 3) throw new Exception();
                Labels_state = 1;
                Labels_thread = Thread.currentThread();
            }
            try {
                // An Exception here marks the state as failed and prints the trace instead of
                // propagating at once, so the waiting threads can be woken first.
                initStatics();
            } catch (Exception e) {
                Labels_state = 3;
                e.printStackTrace();
            }
            // On failure, the owner is cleared and the waiters are woken so they see state 3 and
            // throw; then this caller gets a RuntimeException.
            if (Labels_state == 3) {
                synchronized (lockClass) {
                    Labels_thread = null;
                    lockClass.notifyAll();
                }
                throw new RuntimeException();
            }
            // State 2 is published under the lock, so woken waiters see it and return at the check
            // after the wait loop.
            synchronized (lockClass) {
                Labels_state = 2;
                lockClass.notifyAll();
            }
            ClassLoaderHelper.markInitialized(3, -87, 4);
            Labels_thread = null;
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
    public static void release() {
        typingDots = null;
        userTypeU = null;
        userTypeB = null;
        userTypeA = null;
        userTypeS = null;
        pendingRequests = null;
        chatHistory = null;
        openWindows = null;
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
        Labels_state = 0;
        Labels_thread = null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so no ClassCastException occurs and the
        // original throwable is thrown as it is.
        throw (T) thrown;
    }
}
