/*
 * Keeps shared static tables, empty message and chat Vectors, and LCDUI Commands, all filled
 * lazily. The first call to any getter, setter or the constructor runs initClass. One thread runs
 * initValues while any other thread waits on a Class monitor, and the outcome is recorded in
 * initState. Once a run fails, every later access throws. cleanup nulls all fields and resets the
 * state to 0, so the next access rebuilds everything, including new empty Vectors.
 */
package app.chat2;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import runtime.ClassLoaderHelper;

/**
 * Every member is static. An instance carries no state, and constructing one only forces
 * initialization.
 */
public final class ChatConstants {

    public static String[] loadingDots;
    public static Character unknownCode;
    public static Character bannedCode;
    public static Character adminCode;
    public static Character suspendedCode;

    /**
     * initValues creates these empty. After cleanup and a later rebuild, the getters return new
     * Vectors, and any reference a caller kept still points to the old one.
     */
    public static Vector sentMessages;
    public static Vector receivedMessages;
    public static Vector openChats;

    public static String[] rankNames;
    /**
     * presenceCodes and presenceLabels both have three entries, so one index can be used in both
     * arrays.
     */
    public static char[] presenceCodes;
    public static String[] presenceLabels;

    public static String[] sizeLabels;
    public static int[] sizeValues;

    public static String[] colorNames;
    public static int[] colorValues;

    public static String[] photoHints;
    public static String[] helpTips;

    public static String[] shortcutItems;
    public static String[] smileyCodes;
    public static String[] smileyNames;

    public static String suffix;
    public static Command backCommand;
    public static Command sendCommand;
    public static Command smileysCommand;
    public static Command underlineCommand;
    public static Command italicsCommand;
    public static Command boldCommand;
    public static Command rainbowCommand;
    public static Command doneCommand;

    public static String[] menuItems;
    /**
     * Holds eight entries, the same count as menuItems.
     */
    public static int[] menuIcons;

    public static String[] serviceNames;
    public static String[] loginLabels;
    public static String[] serviceDomains;

    // Lazy static initialization state: 0 = not started, 1 = running, 2 = done, 3 = failed
    public static int initState;
    /**
     * Set to the thread that is running initValues, so that thread's own accessor calls return at
     * once instead of blocking. It is cleared after success or failure.
     */
    public static Thread initThread;

    /**
     * Every accessor below follows one pattern: initClass runs first, then the field is read or
     * written. A setter therefore can never store a value that a pending initValues would later
     * overwrite.
     */
    public static final String[] getLoadingDots() { initClass(); return loadingDots; }
    public static final void setLoadingDots(String[] v) { initClass(); loadingDots = v; }

    public static final Character getUnknownCode() { initClass(); return unknownCode; }
    public static final void setUnknownCode(Character v) { initClass(); unknownCode = v; }

    public static final Character getBannedCode() { initClass(); return bannedCode; }
    public static final void setBannedCode(Character v) { initClass(); bannedCode = v; }

    public static final Character getAdminCode() { initClass(); return adminCode; }
    public static final void setAdminCode(Character v) { initClass(); adminCode = v; }

    public static final Character getSuspendedCode() { initClass(); return suspendedCode; }
    public static final void setSuspendedCode(Character v) { initClass(); suspendedCode = v; }

    public static final Vector getSentMessages() { initClass(); return sentMessages; }
    public static final void setSentMessages(Vector v) { initClass(); sentMessages = v; }

    public static final Vector getReceivedMessages() { initClass(); return receivedMessages; }
    public static final void setReceivedMessages(Vector v) { initClass(); receivedMessages = v; }

    public static final Vector getOpenChats() { initClass(); return openChats; }
    public static final void setOpenChats(Vector v) { initClass(); openChats = v; }

    public static final String[] getRankNames() { initClass(); return rankNames; }
    public static final void setRankNames(String[] v) { initClass(); rankNames = v; }

    public static final char[] getPresenceCodes() { initClass(); return presenceCodes; }
    public static final void setPresenceCodes(char[] v) { initClass(); presenceCodes = v; }

    public static final String[] getPresenceLabels() { initClass(); return presenceLabels; }
    public static final void setPresenceLabels(String[] v) { initClass(); presenceLabels = v; }

    public static final String[] getSizeLabels() { initClass(); return sizeLabels; }
    public static final void setSizeLabels(String[] v) { initClass(); sizeLabels = v; }

    public static final int[] getSizeValues() { initClass(); return sizeValues; }
    public static final void setSizeValues(int[] v) { initClass(); sizeValues = v; }

    public static final String[] getColorNames() { initClass(); return colorNames; }
    public static final void setColorNames(String[] v) { initClass(); colorNames = v; }

    public static final int[] getColorValues() { initClass(); return colorValues; }
    public static final void setColorValues(int[] v) { initClass(); colorValues = v; }

    public static final String[] getPhotoHints() { initClass(); return photoHints; }
    public static final void setPhotoHints(String[] v) { initClass(); photoHints = v; }

    public static final String[] getHelpTips() { initClass(); return helpTips; }
    public static final void setHelpTips(String[] v) { initClass(); helpTips = v; }

    public static final String[] getShortcutItems() { initClass(); return shortcutItems; }
    public static final void setShortcutItems(String[] v) { initClass(); shortcutItems = v; }

    public static final String[] getSmileyCodes() { initClass(); return smileyCodes; }
    public static final void setSmileyCodes(String[] v) { initClass(); smileyCodes = v; }

    public static final String[] getSmileyNames() { initClass(); return smileyNames; }
    public static final void setSmileyNames(String[] v) { initClass(); smileyNames = v; }

    public static final String getSuffix() { initClass(); return suffix; }
    public static final void setSuffix(String v) { initClass(); suffix = v; }

    public static final Command getBackCommand() { initClass(); return backCommand; }
    public static final void setBackCommand(Command v) { initClass(); backCommand = v; }

    public static final Command getSendCommand() { initClass(); return sendCommand; }
    public static final void setSendCommand(Command v) { initClass(); sendCommand = v; }

    public static final Command getSmileysCommand() { initClass(); return smileysCommand; }
    public static final void setSmileysCommand(Command v) { initClass(); smileysCommand = v; }

    public static final Command getUnderlineCommand() { initClass(); return underlineCommand; }
    public static final void setUnderlineCommand(Command v) { initClass(); underlineCommand = v; }

    public static final Command getItalicsCommand() { initClass(); return italicsCommand; }
    public static final void setItalicsCommand(Command v) { initClass(); italicsCommand = v; }

    public static final Command getBoldCommand() { initClass(); return boldCommand; }
    public static final void setBoldCommand(Command v) { initClass(); boldCommand = v; }

    public static final Command getRainbowCommand() { initClass(); return rainbowCommand; }
    public static final void setRainbowCommand(Command v) { initClass(); rainbowCommand = v; }

    public static final Command getDoneCommand() { initClass(); return doneCommand; }
    public static final void setDoneCommand(Command v) { initClass(); doneCommand = v; }

    public static final String[] getMenuItems() { initClass(); return menuItems; }
    public static final void setMenuItems(String[] v) { initClass(); menuItems = v; }

    public static final int[] getMenuIcons() { initClass(); return menuIcons; }
    public static final void setMenuIcons(int[] v) { initClass(); menuIcons = v; }

    public static final String[] getServiceNames() { initClass(); return serviceNames; }
    public static final void setServiceNames(String[] v) { initClass(); serviceNames = v; }

    public static final String[] getLoginLabels() { initClass(); return loginLabels; }
    public static final void setLoginLabels(String[] v) { initClass(); loginLabels = v; }

    public static final String[] getServiceDomains() { initClass(); return serviceDomains; }
    public static final void setServiceDomains(String[] v) { initClass(); serviceDomains = v; }

    /**
     * Creating an instance only triggers the same lazy initialization the accessors use.
     */
    public ChatConstants() {
        initClass();
    }

    /**
     * Called only from initClass, with initState at 1. Any Exception thrown here moves the class
     * to the failed state for good. The assignments run top to bottom, and a later one may read an
     * earlier field.
     */
    public static void initValues() {
        loadingDots = new String[] { ".", "..", "..." };
        unknownCode = new Character('U');
        bannedCode = new Character('B');
        adminCode = new Character('A');
        suspendedCode = new Character('S');
        sentMessages = new Vector();
        receivedMessages = new Vector();
        openChats = new Vector();
        rankNames = new String[] { "Novice", "Amateur", "Senior", "Enthusiast", "Professional", "Expert", "Leader", "Veteran", "Master", "Ultimate", "Chatterbox Staff" };
        presenceCodes = new char[] { 'A', 'B', 'U' };
        presenceLabels = new String[] { "Online", "Away", "Offline" };
        sizeLabels = new String[] { "Small", "Medium", "Large" };
        sizeValues = new int[] { 8, 0, 16 };
        colorNames = new String[] { "Default", "Red", "Green", "Blue", "Pink", "Maroon", "Yellow", "Purple", "Orange" };
        colorValues = new int[] { 0x0, 0xFF0000, 0xB800, 0xFF, 0xFF00FF, 0xA50000, 0xB5A200, 0xCA00DC, 0xD78300, 0x999999 };
        // System.getProperty returns null when the property is absent, and string concatenation
        // then yields the text "Photo Capture: null".
        photoHints = new String[] { "", "Photo Capture: " + System.getProperty("supports.video.capture") };
        // Blank strings alternate with tip lines: even indices are empty and odd indices hold
        // text.
        helpTips = new String[] {
            "",
            "Press *0* anywhere for shortcut menu.",
            "",
            "In the main menu use keys *1* to *9* to view the corresponding screen.",
            "",
            "Press *1* to highlight your next message.",
            "",
            "Use *3* and *9* to scroll up and down faster."
        };
        shortcutItems = new String[] { "My Profile", "Chatterbox Rooms", "Active Chats", "Get GoCredits", "Change Presence", "Sound Off" };
        smileyCodes = new String[] {
            ":-)",
            ":-(",
            ":-P",
            ":-D",
            ";-)",
            ":-e",
            "}:>",
            "8-)",
            ":-}",
            ":-|",
            ":-O",
            ":-S",
            "(A)",
            ":-$",
            ":-Z",
            "^_^",
            ":o(",
            "<o)",
            "8-|",
            ":-/",
            ":'(",
            "(C)",
            "(F)",
            "(G)",
            "(H)",
            "(B)",
            "(X)",
            "(W)",
            "(M)",
            "(!)",
            "(i)",
            "(E)",
            "(*)"
        };
        smileyNames = new String[] { "Happy", "Sad", "Tongue", "Big Grin", "Wink", "Angry", "Devil", "Cool", "In Love", "Disappointed", "Shocked", "Confused", "Angel", "Blush", "Sleeping", "Cute", "Sick", "Party", "Nerdy", "Eh", "Crying", "Coffee", "Rose", "Gift", "Heart", "Broken Heart", "Kiss", "Wilted Rose", "Mobile", "Chatterbox", "Idea", "Message", "Star" };
        suffix = "";
        // In MIDP a lower priority number means a more important command. Send and Done use 0, and
        // the formatting commands follow in order, from 1 to 5.
        backCommand = new Command("Back", Command.BACK, 1);
        sendCommand = new Command("Send", Command.OK, 0);
        smileysCommand = new Command("Smileys", Command.OK, 1);
        underlineCommand = new Command("Underline Word", Command.OK, 2);
        italicsCommand = new Command("Italics Word", Command.OK, 3);
        boldCommand = new Command("Bold Word", Command.OK, 4);
        rainbowCommand = new Command("Rainbow Word", Command.OK, 5);
        doneCommand = new Command("Done", Command.OK, 0);
        menuItems = new String[] { "Friends", "Find Friends", "Chatterbox Rooms", "Active Chats", "My Profile", "Chatterbox News", "Get GoCredits", "Settings" };
        menuIcons = new int[] { 0, 11, 2, 29, 1, 7, 6, 5 };
        serviceNames = new String[] { "Chatterbox", "MXit", "MSN", "GTalk", "Jabber" };
        loginLabels = new String[] { "Username:", "Mobile Number" };
        // suffix is assigned just above, so the first entry is an empty string. If it were
        // assigned after this line, that entry would be null. The array has five entries, one for
        // each serviceNames entry.
        serviceDomains = new String[] { suffix, "@mxit.co.za", "@msn.chatterbox.example", "@gmail.com", "" };
    }

    public static void initClass() {
        try {
            // Fast path once initialization has succeeded, taken without any lock.
            if (initState == 2) return;
            // Re-entry from the initializing thread itself returns at once. This covers
            // initValues, or anything it calls, touching an accessor, which would otherwise wait
            // on its own run forever.
            if (initThread == Thread.currentThread()) return;
            // The returned Class object is used only as the monitor on which waiting threads block
            // and on which the finishing thread notifies.
            Class cls = ClassLoaderHelper.lookupClass("brkz.c.ce", -87, 2);
            synchronized (cls) {
                // The wait is in a loop, so spurious wakeups and swallowed interrupts just
                // re-check the state.
                while (initState == 1) {
                    try {
                        cls.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                // A thread that waited out another thread's run either finds success and returns,
                // or finds failure and throws. The outer catch passes that plain Exception on
                // through rethrow.
                if (initState == 2) return;
                if (initState == 3) throw new Exception();
                initState = 1;
                initThread = Thread.currentThread();
            }
            // Only Exception is caught. Failure is recorded as state 3, so later calls from any
            // thread throw instead of retrying initValues.
            try {
                initValues();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            if (initState == 3) {
                // initThread is cleared and the waiters are woken before the throw, so they read
                // state 3 and fail as well instead of blocking.
                synchronized (cls) {
                    initThread = null;
                    cls.notifyAll();
                }
                throw new RuntimeException();
            }
            // Success is published under the same monitor the waiters use, and then all of them
            // are woken.
            synchronized (cls) {
                initState = 2;
                cls.notifyAll();
            }
            // Runs only on the success path, after the waiters have been released.
            ClassLoaderHelper.markInitialized(3, -87, 2);
            initThread = null;
        } catch (Throwable thrown) {
            // The throw keyword satisfies the compiler's flow checks. rethrow never returns, and
            // the original throwable, checked or not, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Nulls every field and returns initState to 0, so the next accessor call runs initValues
     * again from scratch.
     */
    public static void cleanup() {
        loadingDots = null;
        unknownCode = null;
        bannedCode = null;
        adminCode = null;
        suspendedCode = null;
        sentMessages = null;
        receivedMessages = null;
        openChats = null;
        rankNames = null;
        presenceCodes = null;
        presenceLabels = null;
        sizeLabels = null;
        sizeValues = null;
        colorNames = null;
        colorValues = null;
        photoHints = null;
        helpTips = null;
        shortcutItems = null;
        smileyCodes = null;
        smileyNames = null;
        suffix = null;
        backCommand = null;
        sendCommand = null;
        smileysCommand = null;
        underlineCommand = null;
        italicsCommand = null;
        boldCommand = null;
        rainbowCommand = null;
        doneCommand = null;
        menuItems = null;
        menuIcons = null;
        serviceNames = null;
        loginLabels = null;
        serviceDomains = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and performs no runtime check. Any throwable is
        // thrown as it is.
        throw (T) thrown;
    }
}
