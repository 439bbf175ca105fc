/*
 * Keeps, for each Long key, a Vector of the CharImagePainter listeners showing that key's image,
 * which ImageCache flushes on eviction or clearing. Each public method runs initClass and then, but
 * for removeKey, delegates to a private helper on listenerMap. Only removeKey removes a key;
 * callers remove elements from the Vectors they are given.
 */
package app.chat2;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import runtime.ClassLoaderHelper;

public class CallbackTable {

    /**
     * Key to Vector of listeners; a key is present only after its first addListener.
     */
    private static Hashtable listenerMap;
    // 0 = not initialised, 1 = initialising, 2 = ready, 3 = failed
    public static int initState;
    public static Thread initThread;

    public CallbackTable() {
        initClass();
    }

    /**
     * The first listener for a key creates its Vector; later ones are appended without duplicate
     * checks, so the same listener added twice appears twice.
     */
    private static void storeListener(Long receiverKey, CharImagePainter listener) {
        Vector existing = (Vector) listenerMap.get(receiverKey);
        if (existing == null) {
            Vector fresh = new Vector();
            fresh.addElement(listener);
            listenerMap.put(receiverKey, fresh);
        } else {
            existing.addElement(listener);
        }
    }

    private static Enumeration listenerKeys() {
        return listenerMap.keys();
    }

    private static Vector lookupListeners(Long receiverKey) {
        return (Vector) listenerMap.get(receiverKey);
    }

    /**
     * First key in Hashtable enumeration order, not insertion order; on an empty table nextElement
     * throws NoSuchElementException.
     */
    private static Long firstKeyValue() {
        return (Long) listenerMap.keys().nextElement();
    }

    public static Long firstKey() {
        initClass();
        return firstKeyValue();
    }

    public static void addListener(Long receiverId, CharImagePainter listener) {
        initClass();
        storeListener(receiverId, listener);
    }

    public static Enumeration keys() {
        initClass();
        return listenerKeys();
    }

    /**
     * Returns the stored Vector itself, so removals by the caller change the table; an unknown key
     * gives null.
     */
    public static Vector getListeners(Long receiverId) {
        initClass();
        return lookupListeners(receiverId);
    }

    // Takes the key out, so it is not picked again, and returns its listeners.
    public static Vector removeKey(Long receiverId) {
        initClass();
        return (Vector) listenerMap.remove(receiverId);
    }

    public static final Hashtable getListenerMap() {
        initClass();
        return listenerMap;
    }

    public static final void setListenerMap(Hashtable listenerMap) {
        initClass();
        CallbackTable.listenerMap = listenerMap;
    }

    /**
     * Creates the empty table; initClass calls it once, under its state guard.
     */
    public static void clinit() {
        {
            listenerMap = new Hashtable();
        }
    }

    // Runs the static initialisation once, waiting if another thread is doing it.
    public static void initClass() {
        try {
            if (initState == 2) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                return;
            }
            Class self = ClassLoaderHelper.lookupClass("brkz.c.bj", -87, 2);
            synchronized (self) {
                while (initState == 1) {
                    try {
                        self.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (initState == 2) {
                    return;
                }
                // State 3 is never cleared except by cleanup, so every later call throws.
                if (initState == 3) {
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                clinit();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            if (initState == 3) {
                synchronized (self) {
                    initThread = null;
                    self.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (self) {
                initState = 2;
                self.notifyAll();
            }
            ClassLoaderHelper.markInitialized(14, -87, 2);
            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resets to state 0, so the next call rebuilds an empty table and all registrations are lost.
     */
    public static void cleanup() {
        listenerMap = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
