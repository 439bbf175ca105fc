/*
 * Maps each image ID to a Vector of the surfaces given that image, so ImageCache can reset and
 * unregister them when it evicts or clears images. Private helpers do the table work, and the
 * public static wrappers run ensureInit first. It uses the same once-only initialization
 * scheme as ImageCache, with its own state fields and monitor. getWaiters returns the live Vector,
 * which callers edit in place. removeKey takes an ID out itself, not through a private helper.
 */
package app.chat3;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import runtime.ClassLoaderHelper;

/**
 * Registry of the surfaces registered for each image ID.
 */
public class ImageWaiters {

    // Hashtable<Long(imageId), Vector<Surface>>
    // Each image ID can have multiple surfaces waiting.
    private static Hashtable waiters;
    /**
     * States as in ImageCache: 0 not started, 1 running, 2 done, 3 failed.
     */
    public static int initState = 0;
    public static Thread initThread = null;

    public ImageWaiters() {
        ensureInit();
    }

    /**
     * The first surface for an ID creates its Vector; later ones are appended without a duplicate
     * check, so a surface added twice appears twice.
     */
    private static void putWaiter(Long imageId, Surface surface) {
        Vector v = (Vector) waiters.get(imageId);
        if (v == null) {
            Vector newV = new Vector();
            newV.addElement(surface);
            waiters.put(imageId, newV);
        } else {
            v.addElement(surface);
        }
    }

    private static Enumeration waitingKeys() {
        return waiters.keys();
    }

    private static Vector findWaiters(Long imageId) {
        return (Vector) waiters.get(imageId);
    }

    /**
     * Yields whichever key the Hashtable enumeration gives first, which follows hash layout, not
     * insertion order. The table must hold at least one key, as nextElement throws
     * NoSuchElementException on an empty enumeration.
     */
    private static Long firstKey() {
        return (Long) waiters.keys().nextElement();
    }

    public static Long peekFirstKey() {
        ensureInit();
        return firstKey();
    }

    public static void addWaiter(Long imageId, Surface surface) {
        ensureInit();
        putWaiter(imageId, surface);
    }

    /** Takes the ID out, so peekFirstKey does not give it again, and returns its Vector or null. */
    public static Vector removeKey(Long imageId) {
        ensureInit();
        return (Vector) waiters.remove(imageId);
    }

    /**
     * Enumerates the live table. clearCache edits the Vectors during the enumeration but adds or
     * removes no keys.
     */
    public static Enumeration keys() {
        ensureInit();
        return waitingKeys();
    }

    /**
     * Returns the live Vector, or null for an ID never added.
     */
    public static Vector getWaiters(Long imageId) {
        ensureInit();
        return findWaiters(imageId);
    }

    public static final Hashtable getWaitersTable() {
        ensureInit();
        return waiters;
    }

    public static final void setWaitersTable(Hashtable waiters) {
        ensureInit();
        ImageWaiters.waiters = waiters;
    }

    /**
     * Only creates the table; if it runs again after releaseStatics, earlier registrations are gone.
     */
    public static void initStatics() {
        waiters = new Hashtable();
    }

    /** Runs {@link #initStatics()} once, waiting if another thread is running it. */
    public static void ensureInit() {
        try {
            if (initState == 2) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                return;
            }
            // Looked up under a different name from the one ImageCache uses, so each class waits
            // on its own monitor.
            Class monitor = ClassLoaderHelper.lookupClass("brkz.e.bj", -87, 4);
            synchronized (monitor) {
                while (initState == 1) {
                    try {
                        monitor.wait();
                    } catch (InterruptedException e) {
                        // keep waiting
                    }
                }
                if (initState == 2) {
                    return;
                }
                if (initState == 3) {
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                initStatics();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            if (initState == 3) {
                synchronized (monitor) {
                    initThread = null;
                    monitor.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (monitor) {
                initState = 2;
                monitor.notifyAll();
            }
            ClassLoaderHelper.markInitialized(14, -87, 4);
            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Drops all registrations and returns to state 0, so the next public call creates an empty
     * table.
     */
    public static void releaseStatics() {
        waiters = null;
        initState = 0;
        initThread = null;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same undeclared rethrow as in ImageCache.
        throw (T) thrown;
    }
}
