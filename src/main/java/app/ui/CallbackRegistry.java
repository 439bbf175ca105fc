/*
 * Keeps, for each image id, a Vector of the GlyphSinks showing that image. ImageCache adds a sink
 * after serving or loading a type 'T' image. On eviction or releaseAll it walks the keys and vectors to
 * reset those sinks. Each public method calls ensureInit and then, but for removeKey, a private
 * helper, using the same lazy-initialization states as ImageCache.
 */
package app.ui;

import java.util.Enumeration;
import java.util.Hashtable;

import runtime.ClassLoaderHelper;

public class CallbackRegistry {
	private static java.util.Hashtable callbackTable;

	public static int initState;
	public static Thread initThread;

	public CallbackRegistry() {
		ensureInit();
	}

	/**
	 * The first sink for an id creates its vector; the same sink added twice is stored twice.
	 */
	private static void putCallback(Long id, GlyphSink sink) {
		java.util.Vector vector = (java.util.Vector)callbackTable.get(id);
		if (vector == null) {
			vector = new java.util.Vector();
			vector.addElement(sink);
			callbackTable.put(id, vector);
		} else {
			vector.addElement(sink);
		}
	}

	private static Enumeration enumerateKeys() {
		return callbackTable.keys();
	}

	private static java.util.Vector getCallbacks(Long id) {
		return (java.util.Vector)callbackTable.get(id);
	}

	/**
	 * Returns whichever key the Hashtable enumerates first, which does not follow insertion order,
	 * and throws NoSuchElementException when the table is empty.
	 */
	private static Long findFirstKey() {
		return (Long)callbackTable.keys().nextElement();
	}

	public static Long firstKey() {
		ensureInit();
		return findFirstKey();
	}

	public static void addCallback(Long id, GlyphSink sink) {
		ensureInit();
		putCallback(id, sink);
	}

	public static Enumeration listKeys() {
		ensureInit();
		return enumerateKeys();
	}

	/**
	 * Returns the live Vector, so removals in ImageCache.releaseAll change the registry; an unknown
	 * id gives null.
	 */
	public static java.util.Vector callbacksFor(Long id) {
		ensureInit();
		return getCallbacks(id);
	}

	/**
	 * Takes the id out, so firstKey does not pick it again, and returns its Vector.
	 */
	public static java.util.Vector removeKey(Long id) {
		ensureInit();
		return (java.util.Vector)callbackTable.remove(id);
	}

	public static final Hashtable getCallbackTable() {
		ensureInit();
		return callbackTable;
	}

	public static final void setCallbackTable(Hashtable callbackTable) {
		ensureInit();
		CallbackRegistry.callbackTable = callbackTable;
	}

	public static void initStatics() {
		callbackTable = new java.util.Hashtable();
	}

	// Runs the static initialization once, waiting while another thread is doing it.
	public static void ensureInit() {
		try {
			// State 2 means the table exists; states 1 and 3 mean running and failed.
			if (initState != 2) {
				if (initThread != Thread.currentThread()) {
					Class lock = ClassLoaderHelper.lookupClass("brkz.d.bj", -87, 3);
					synchronized (lock) {
						while (initState == 1) {
							try {
								lock.wait();
							} catch (InterruptedException ignored) {
							}
						}
						// State 0 is claimed under the lock, so one thread alone runs initStatics.
						if (initState == 0) {
							initState = 1;
							initThread = Thread.currentThread();
						}
					}
					if (initState == 2) {
						return;
					} else if (initState == 3) {
						throw new Exception();
					} else {
						try {
							initStatics();
						} catch (Exception exception) {
							initState = 3;
							exception.printStackTrace();
						}
						if (initState == 3) {
							synchronized (lock) {
								initThread = null;
								lock.notifyAll();
							}
							throw new RuntimeException();
						} else {
							synchronized (lock) {
								initState = 2;
								lock.notifyAll();
							}
							ClassLoaderHelper.markInitialized(14, -87, 3);
							initThread = null;
						}
					}
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Clears the table and resets initState to 0, so the next call rebuilds an empty table.
	 */
	public static void cleanupStatics() {
		callbackTable = null;
		initState = 0;
		initThread = null;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
