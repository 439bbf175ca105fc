/*
 * Loads images by numeric id from the server and keeps type 'T' images in a cache. requestImage
 * either serves a cached image at once or adds the caller's sink to the id's sinks in pendingLoads,
 * the first request sending an "IG" request. The reply comes back through receiveChunk as numbered
 * Base64 pieces, which finishLoad decodes into an Image for the waiting sinks. The load in progress
 * is held in single static fields, so one image's chunks must all arrive, starting with chunk 0,
 * before another's begin. Every public entry first calls ensureInit, which builds the tables lazily.
 */
package app.ui;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

public class ImageCache {
	public static int loadedCount;
	public static int queuedCount;

	private static java.util.Hashtable pendingLoads;
	private static java.util.Hashtable imageCache;

	private static Long loadingId;
	private static char loadingType;
	private static StringBuffer loadBuffer;

	/**
	 * Init states are 0 not started, 1 running, 2 done and 3 failed; initThread is the thread
	 * running initStatics.
	 */
	public static int initState;
	public static Thread initThread;

	public ImageCache() {
		ensureInit();
	}

	public static void requestImage(Long id, char type, GlyphSink sink) {
		ensureInit();
		Image image = null;
		if (id.longValue() == 0L) {
			return;
		}
		if (type == 'T') {
			// At or above getImageCacheLimit(), one entry is evicted before the lookup, picked as
			// the first key of CallbackRegistry's table, so the requested image itself can be the
			// one removed.
			if (imageCache.size() >= Twogo.getImageCacheLimit()) {
				evict(CallbackRegistry.firstKey());
			}
			image = (Image)imageCache.get(id);
			if (image != null) {
				// A cache hit registers the sink so a later evict or releaseAll can reset it.
				CallbackRegistry.addCallback(id, sink);
				sink.drawGlyph(image, type);
				return;
			}
		}
		// A repeat request for an id already pending sends nothing; its sink waits with the first:
		// two requests for id 5 before any chunk arrives give one "IG" request, and both sinks
		// are drawn.
		java.util.Vector sinks = (java.util.Vector)pendingLoads.get(id);
		if (image == null && sinks == null) {
			sinks = new java.util.Vector();
			pendingLoads.put(id, sinks);
			Twogo.getConnection().sendTagged("IG", id.toString(), String.valueOf(type));
		}
		if (!sinks.contains(sink)) {
			sinks.addElement(sink);
		}
	}

	public static boolean isCached(Long id) {
		ensureInit();
		return imageCache.containsKey(id);
	}

	/**
	 * index is the zero-based index of this chunk out of total; chunk 0 resets the buffer and
	 * records the id and type, so a missing chunk 0 leaves loadBuffer null or holding another
	 * image's data.
	 */
	public static void receiveChunk(Long id, char type, int total, int index, String chunk) {
		ensureInit();
		if (index == 0) {
			loadingId = id;
			loadBuffer = new StringBuffer();
			loadingType = type;
			if (type == 'M') {
				LoadingScreen.start(total, "Downloading", GameCanvas.getScreen());
			}
		}
		loadBuffer.append(chunk);
		if (type == 'M') {
			LoadingScreen.advance();
		}
		// With total = 3, chunks 0, 1 and 2 are appended and chunk 2 triggers finishLoad; for type
		// 'M' the loading screen gets total steps, advancing once per chunk.
		if (index == total - 1) {
			if (type == 'M') {
				LoadingScreen.finish();
			}
			finishLoad();
		}
	}

	private static void finishLoad() {
		byte bytes[] = Base64Codec.decodeBytes(loadBuffer.toString());
		Image image = Image.createImage(bytes, 0, bytes.length);
		// The decoded byte length, not the Base64 length, is passed to Twogo.
		Twogo.updateImageCacheLimit(bytes.length);
		loadBuffer = null;
		bytes = null;
		System.gc();
		// Removing the pending entry lets a later request for the same id send a new "IG" request.
		java.util.Vector sinks = (java.util.Vector)pendingLoads.remove(loadingId);
		for (int i = 0; i < sinks.size(); i++) {
			GlyphSink sink = (GlyphSink)sinks.elementAt(i);
			sink.drawGlyph(image, loadingType);
			if (loadingType == 'T') {
				CallbackRegistry.addCallback(loadingId, sink);
				imageCache.put(loadingId, image);
			}
		}
	}

	/**
	 * Resets the image target and every registered sink, emptying each callback vector while
	 * leaving its key in the registry, then clears the cache.
	 */
	public static void releaseAll() {
		ensureInit();
		Twogo.getMainScreen().reset();
		Enumeration enumeration = CallbackRegistry.listKeys();
		while (enumeration.hasMoreElements()) {
			Long id = (Long)enumeration.nextElement();
			java.util.Vector vector = CallbackRegistry.callbacksFor(id);
			if (vector == null) {
				return;
			}
			// Removing element i and stepping i back re-reads the same index, so the vector drains
			// from the front.
			for (int i = 0; i < vector.size(); i++) {
				GlyphSink sink = (GlyphSink)vector.elementAt(i);
				vector.removeElementAt(i);
				i--;
				sink.reset();
			}
		}
		imageCache.clear();
	}

	/**
	 * The id leaves the registry, so the next eviction picks another one; of its sinks, only those
	 * reporting isReady are reset.
	 */
	private static void evict(Long id) {
		imageCache.remove(id);
		if (Twogo.getMainScreen().isReady()) {
			Twogo.getMainScreen().reset();
		}
		java.util.Vector vector = CallbackRegistry.removeKey(id);
		if (vector == null) {
			return;
		}
		for (int i = 0; i < vector.size(); i++) {
			GlyphSink sink = (GlyphSink)vector.elementAt(i);
			if (sink.isReady()) {
				vector.removeElementAt(i);
				i--;
				sink.reset();
			}
		}
	}

	public static final int getLoadedCount() {
		ensureInit();
		return loadedCount;
	}

	public static final void setLoadedCount(int loadedCount) {
		ensureInit();
		ImageCache.loadedCount = loadedCount;
	}

	public static final int getQueuedCount() {
		ensureInit();
		return queuedCount;
	}

	public static final void setQueuedCount(int queuedCount) {
		ensureInit();
		ImageCache.queuedCount = queuedCount;
	}

	/**
	 * Returns the live table, so changes by the caller affect requestImage and finishLoad.
	 */
	public static final Hashtable getPendingLoads() {
		ensureInit();
		return pendingLoads;
	}

	public static final void setPendingLoads(Hashtable pendingLoads) {
		ensureInit();
		ImageCache.pendingLoads = pendingLoads;
	}

	public static final Hashtable getImageCache() {
		ensureInit();
		return imageCache;
	}

	public static final void setImageCache(Hashtable imageCache) {
		ensureInit();
		ImageCache.imageCache = imageCache;
	}

	public static final Long getLoadingId() {
		ensureInit();
		return loadingId;
	}

	public static final void setLoadingId(Long loadingId) {
		ensureInit();
		ImageCache.loadingId = loadingId;
	}

	public static final char getLoadingType() {
		ensureInit();
		return loadingType;
	}

	public static final void setLoadingType(char loadingType) {
		ensureInit();
		ImageCache.loadingType = loadingType;
	}

	public static final StringBuffer getLoadBuffer() {
		ensureInit();
		return loadBuffer;
	}

	public static final void setLoadBuffer(StringBuffer loadBuffer) {
		ensureInit();
		ImageCache.loadBuffer = loadBuffer;
	}

	public static void initStatics() {
		loadedCount = 0;
		queuedCount = 0;
		pendingLoads = new java.util.Hashtable();
		imageCache = new java.util.Hashtable();
	}

	// Runs the static initialization once, waiting while another thread is doing it.
	public static void ensureInit() {
		try {
			// The initializing thread itself skips the wait, so calls made from inside initStatics
			// return at once.
			if (initState != 2) {
				if (initThread != Thread.currentThread()) {
					// The Class object returned by lookupClass serves as the monitor for waiting and
					// waking.
					Class lock = ClassLoaderHelper.lookupClass("brkz.d.bt", -87, 3);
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
						// On failure waiters are woken, find state 3 and throw.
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
							ClassLoaderHelper.markInitialized(16, -87, 3);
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
	 * Resetting initState to 0 makes the next ensureInit build fresh empty tables.
	 */
	public static void cleanupStatics() {
		loadedCount = 0;
		queuedCount = 0;
		pendingLoads = null;
		imageCache = null;
		loadingId = null;
		loadingType = 0;
		loadBuffer = null;
		initState = 0;
		initThread = null;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
