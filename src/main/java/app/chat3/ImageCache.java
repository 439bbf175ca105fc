/*
 * Keeps decoded images in memory keyed by Long ID and fetches missing ones asynchronously.
 * requestImage either draws a cached image at once, or adds the requesting Surface to the ID's
 * surfaces in loading, the first request sending an "IG" command. receiveChunk then gathers the
 * server's encoded chunks in one shared buffer, and on the last chunk finishLoad decodes the image,
 * draws it on each waiting surface and, for type 'T', caches it. ImageWaiters tracks the surfaces
 * given each cached image and supplies the key evicted when the cache reaches its limit. Only one
 * download is assembled at a time, because currentKey, currentType and buffer are single fields
 * reset by chunk index zero.
 */
package app.chat3;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

/**
 * In-memory image cache with async download support.
 * <p>
 * Downloads images via the binary pipe ("IG" command), decodes them, and
 * caches the resulting {@link Image}. 'T' images are cached up to
 * {@link Twogo#getImageCacheLimit()}; 'M' images are displayed once and not cached.
 * <p>
 * Download progress of 'M' images is reported via {@link ProgressScreen}.
 */
public class ImageCache {

    /**
     * Reset to zero by initStatics and releaseStatics; otherwise changed only through setLoadCount and
     * setPendingCount.
     */
    public static int loadCount;
    public static int pendingCount;
    /** Long keys currently loading → Vector of the draw {@link Surface}s waiting for this image. */
    private static Hashtable loading;
    /** Long keys (image IDs) → decoded {@link Image} in memory cache. */
    private static Hashtable images;
    /** Cache key of the image currently being downloaded. */
    private static Long currentKey;
    /** Type char ('T' / 'M') of the current in-flight download. */
    private static char currentType;
    /** Accumulator buffer for encoded chunks during a download. */
    private static StringBuffer buffer;
    /**
     * State read by ensureInit: 0 not started, 1 running, 2 done, 3 failed. initThread is
     * the thread running initStatics, so reentrant calls from that thread return at once.
     */
    public static int initState;
    public static Thread initThread;

    /**
     * Instances hold no state; constructing one only forces the static initialization.
     */
    public ImageCache() {
        ensureInit();
    }

    /**
     * Request an image by ID. If cached, draws it immediately on the given surface.
     * Otherwise registers the surface as waiting for this key, the first request
     * sending an "IG" binary-pipe request.
     *
     * @param id image cache key from the server
     * @param type 'T' (cached) or 'M' (not cached)
     * @param surface the {@link Surface} to render the image on once downloaded
     */
    public static void requestImage(Long id, char type, Surface surface) {
        ensureInit();
        // ID zero is ignored: nothing is drawn and nothing is requested.
        if (id.longValue() == 0L) return;

        Image img = null;
        // For 'T' images, check the cache. If the cache is full, evict an
        // entry before adding a new one.
        if (type == 'T') {
            // The key to evict comes from ImageWaiters' enumeration order, not from images. With a
            // limit of 3 and 3 cached images, the first key ImageWaiters enumerates is removed
            // before this lookup.
            if (images.size() >= Twogo.getImageCacheLimit()) {
                evictImage(ImageWaiters.peekFirstKey());
            }
            img = (Image) images.get(id);
            if (img != null) {
                // Already cached — register this surface and draw right away.
                ImageWaiters.addWaiter(id, surface);
                // Each repeated request for a cached ID appends the surface again, since addWaiter
                // does not check for duplicates.
                surface.showImage(img, type);
                return;
            }
        }

        // Not cached — send async request to server and mark as loading.
        Vector surfaces = (Vector) loading.get(id);
        if (img == null && surfaces == null) {
            // A later request for an ID already loading sends nothing; its surface waits with the
            // first, and each is drawn when the download completes.
            surfaces = new Vector();
            loading.put(id, surfaces);
            // The ID goes as decimal text and the type as a one-character string; the reply
            // arrives through receiveChunk.
            Twogo.getLink().sendWithKey("IG", id.toString(), String.valueOf(type));
        }
        if (!surfaces.contains(surface)) {
            surfaces.addElement(surface);
        }
    }

    /**
     * @return true if a decoded image with this ID is in the cache.
     */
    public static boolean isCached(Long id) {
        ensureInit();
        // Checks only the decoded table, so an ID still loading, or an 'M' image already shown,
        // reports false.
        return images.containsKey(id);
    }

    /**
     * Receive one chunk of an encoded image from the server. Chunks are
     * accumulated in {@link #buffer} until index == total-1, then the image is
     * decoded and the waiting surface is notified.
     *
     * @param key image cache key
     * @param type 'T' or 'M'
     * @param total total number of chunks for this image
     * @param index zero-based index of this chunk
     * @param data encoded string fragment
     */
    public static void receiveChunk(Long key, char type, int total, int index, String data) {
        // Callers must deliver one image's chunks in order, index 0 first. key is read only at
        // index 0, and later chunks append to whatever buffer that chunk started.
        ensureInit();
        // On the first chunk, reset the buffer and start the download progress screen.
        if (index == 0) {
            currentKey = key;
            buffer = new StringBuffer();
            currentType = type;
            if (type == 'M') {
                // 'M' images show ProgressScreen during download.
                ProgressScreen.start(total, "Downloading", SceneCanvas.currentScene());
            }
        }

        buffer.append(data);
        // ProgressScreen moves one step per chunk. With total 4, it is started at 4 and advanced 4
        // times before finish.
        if (type == 'M') {
            ProgressScreen.advance();
        }

        // Final chunk: decode, store in cache, notify waiting surface, clean up.
        if (index == total - 1) {
            // Completion is decided by index alone: total 3 finishes at index 2, and a
            // single-chunk image (total 1) starts and finishes in the same call.
            if (type == 'M') {
                ProgressScreen.finish();
            }
            finishLoad();
        }
    }

    /**
     * Decode the accumulated buffer into an {@link Image}, cache it (if
     * 'T'), and notify the surfaces waiting for this key.
     */
    private static void finishLoad() {
        // Decode the buffer into raw bytes, then create the Image.
        byte[] imageBytes = ByteCodec.decode(buffer.toString());
        // The whole buffer is decoded in one pass, so the text, the bytes and the Image are held
        // together for a moment.
        Image img = Image.createImage(imageBytes, 0, imageBytes.length);
        // Each completed image reports its decoded byte length to Twogo.computeImageCacheLimit.
        Twogo.computeImageCacheLimit(imageBytes.length);
        // Clearing both references before System.gc lets the encoded text and the byte array be
        // collected; only the Image is kept.
        buffer = null;
        imageBytes = null;
        System.gc(); // release the large buffer early

        // Find and remove the surfaces waiting for this key.
        Vector waiters = (Vector) loading.remove(currentKey);
        for (int i = 0; i < waiters.size(); i++) {
            Surface waiter = (Surface) waiters.elementAt(i);
            // Each surface is drawn for both types. currentKey must have been registered by
            // requestImage so that remove returns its surfaces.
            waiter.showImage(img, currentType);

            // 'T' images are cached; 'M' images are display-once.
            if (currentType == 'T') {
                // Only a 'T' image is recorded in both tables, after drawing, which makes its key
                // a candidate for later eviction through ImageWaiters.
                ImageWaiters.addWaiter(currentKey, waiter);
                images.put(currentKey, img);
            }
        }
    }

    /** Clear the entire cache — reset all surfaces and remove all images. */
    public static void clearCache() {
        ensureInit();
        // The main Twogo surface is reset first, then every registered surface. ImageWaiters keeps
        // its keys, each with an emptied Vector.
        Twogo.getStatusScreen().reset();
        Enumeration keys = ImageWaiters.keys();
        while (keys.hasMoreElements()) {
            Long key = (Long) keys.nextElement();
            Vector waiters = ImageWaiters.getWaiters(key);
            if (waiters == null) return;
            for (int i = 0; i < waiters.size(); i++) {
                Surface waiter = (Surface) waiters.elementAt(i);
                waiters.removeElementAt(i);
                // the next element moved into slot i
                i--;
                waiter.reset();
            }
        }
        // Downloads still recorded in loading are left as they are.
        images.clear();
    }

    /**
     * Remove one image from the cache and reset all surfaces waiting on it.
     *
     * @param key image cache key to evict
     */
    private static void evictImage(Long key) {
        // The image and the key's entry in ImageWaiters are removed, so the next eviction picks
        // another key; of its surfaces, only those that report isReady are reset.
        images.remove(key);
        // The main surface is reset only when it reports ready.
        if (Twogo.getStatusScreen().isReady()) {
            Twogo.getStatusScreen().reset();
        }
        Vector staleWaiters = ImageWaiters.removeKey(key);
        if (staleWaiters == null) return;
        for (int i = 0; i < staleWaiters.size(); i++) {
            Surface stale = (Surface) staleWaiters.elementAt(i);
            // A surface that is not ready is left as it is. Of three waiters where only the second
            // is ready, only the second is reset.
            if (stale.isReady()) {
                staleWaiters.removeElementAt(i);
                // the next element moved into slot i
                i--;
                stale.reset();
            }
        }
    }

    public static final int getLoadCount() {
        ensureInit();
        return loadCount;
    }

    public static final void setLoadCount(int loadCount) {
        ensureInit();
        ImageCache.loadCount = loadCount;
    }

    public static final int getPendingCount() {
        ensureInit();
        return pendingCount;
    }

    public static final void setPendingCount(int pendingCount) {
        ensureInit();
        ImageCache.pendingCount = pendingCount;
    }

    /**
     * Returns the live table, not a copy, so changes by callers act directly on requestImage and
     * finishLoad.
     */
    public static final Hashtable getLoading() {
        ensureInit();
        return loading;
    }

    public static final void setLoading(Hashtable loading) {
        ensureInit();
        ImageCache.loading = loading;
    }

    public static final Hashtable getImages() {
        ensureInit();
        return images;
    }

    public static final void setImages(Hashtable images) {
        ensureInit();
        ImageCache.images = images;
    }

    public static final Long getCurrentKey() {
        ensureInit();
        return currentKey;
    }

    public static final void setCurrentKey(Long currentKey) {
        ensureInit();
        ImageCache.currentKey = currentKey;
    }

    public static final char getCurrentType() {
        ensureInit();
        return currentType;
    }

    public static final void setCurrentType(char currentType) {
        ensureInit();
        ImageCache.currentType = currentType;
    }

    public static final StringBuffer getBuffer() {
        ensureInit();
        return buffer;
    }

    public static final void setBuffer(StringBuffer buffer) {
        ensureInit();
        ImageCache.buffer = buffer;
    }

    /**
     * Creates empty tables and zeroes the counters; currentKey, currentType and buffer stay as
     * they are until a first chunk arrives.
     */
    public static void initStatics() {
        loadCount = 0;
        pendingCount = 0;
        loading = new Hashtable();
        images = new Hashtable();
    }

    /** Runs {@link #initStatics()} once, waiting if another thread is running it. */
    public static void ensureInit() {
        try {
            // Fast path once initialization has succeeded.
            if (initState == 2) {
                return;
            }
            // A call made from inside initStatics on the same thread returns without waiting rather
            // than blocking on itself, even though the tables may not exist yet.
            if (initThread == Thread.currentThread()) {
                return;
            }
            // The returned Class object serves only as the monitor that initializing threads wait
            // and notify on.
            Class monitor = ClassLoaderHelper.lookupClass("brkz.e.bt", -87, 4);
            synchronized (monitor) {
                // Blocks while another thread is running initStatics; the notifyAll after success
                // or failure wakes it.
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
                // After a failure every later call throws, until releaseStatics resets the state to 0.
                if (initState == 3) {
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                // A failing initStatics is recorded as state 3; waiters are woken and the caller
                // gets a RuntimeException.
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
            // Setting state 2 under the monitor before notifyAll lets woken threads see success
            // and return.
            synchronized (monitor) {
                initState = 2;
                monitor.notifyAll();
            }
            // Reached only after a successful initialization.
            ClassLoaderHelper.markInitialized(16, -87, 4);
            initThread = null;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through rethrow unchanged, so callers see
            // the original type without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the class to its uninitialized state, also after a failure; the next public call
     * rebuilds empty tables.
     */
    public static void releaseStatics() {
        loadCount = 0;
        pendingCount = 0;
        loading = null;
        images = null;
        currentKey = null;
        currentType = '\0';
        buffer = null;
        initState = 0;
        initThread = null;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original object is thrown. The RuntimeException return
        // type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
