/*
 * Caches downloaded images by Long key and hands them to CharImagePainter listeners. requestImage
 * serves a type 'T' image from imageMap, or records the listener in pendingLoads and sends an "IG"
 * request through the session. The reply arrives as text chunks in receiveChunk, and
 * finishDownload decodes the last one into an Image and delivers it. Only 'T' images are kept and
 * registered with CallbackTable, whose listeners evictImage and clearCache flush. All state is
 * static, every entry point runs initClass first, and the chunk fields hold one download at a
 * time.
 */
package app.chat2;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

public class ImageCache {

    /**
     * Counters zeroed by clinit and cleanup; in this class only their accessors read or write
     * them.
     */
    public static int loadCount;
    public static int requestCount;
    /**
     * Maps a requested key to the single listener waiting for it; a second request for a pending
     * key stores nothing, so only the first listener is called.
     */
    private static Hashtable pendingLoads;
    /**
     * Holds decoded images of type 'T' only; requestImage keeps its size near
     * Twogo.batchSize.
     */
    private static Hashtable imageMap;
    /**
     * Key, type and buffer of the chunk stream in progress; set at chunk 0 and consumed by
     * finishDownload.
     */
    private static Long currentKey;
    private static char currentType;
    private static StringBuffer chunkBuffer;
    // 0 = not initialised, 1 = initialising, 2 = ready, 3 = failed
    public static int initState;
    /**
     * Thread currently running clinit, so that its own nested initClass calls pass straight
     * through.
     */
    public static Thread initThread;

    public ImageCache() {
        initClass();
    }

    public static void requestImage(Long key, char type, CharImagePainter listener) {
        initClass();
        Image image = null;
        // Key 0 is ignored: nothing is sent and the listener is never called.
        if (key.longValue() == 0) return;
        if (type == 'T') {
            // Eviction runs before the lookup: with a limit of 10 and 10 cached, one image goes,
            // leaving 9. The victim is whichever key CallbackTable enumerates first, which follows
            // Hashtable order rather than age and may be the requested key itself.
            if (imageMap.size() >= Twogo.batchSize) evictImage(CallbackTable.firstKey());
            image = (Image) imageMap.get(key);
            if (image != null) {
                // Each cache hit registers the listener again, so a later eviction flushes it too.
                CallbackTable.addListener(key, listener);
                listener.showImage(image, type);
                return;
            }
        }
        // Types other than 'T' always go to the network unless a load for the key is already
        // pending.
        if (image == null && !pendingLoads.containsKey(key)) {
            pendingLoads.put(key, listener);
            Twogo.session.sendWithParams("IG", key.toString(), String.valueOf(type));
        }
    }

    public static boolean isCached(Long key) {
        initClass();
        return imageMap.containsKey(key);
    }

    // Collects the image data chunk by chunk; the last chunk builds the image.
    public static void receiveChunk(Long key, char type, int totalChunks, int chunkIndex, String chunkData) {
        initClass();
        // Chunk 0 must come first because it creates the buffer and fixes the key and type for the
        // whole stream.
        if (chunkIndex == 0) {
            currentKey = key;
            chunkBuffer = new StringBuffer();
            currentType = type;
            // For type 'M' the loading screen gets totalChunks steps, one advance per chunk.
            if (type == 'M') LoadingScreen.start(totalChunks, "Downloading", MainCanvas.getScreen());
        }
        chunkBuffer.append(chunkData);
        if (type == 'M') LoadingScreen.advance();
        // With totalChunks 3, index 2 finishes; with 1, index 0 both starts and finishes.
        if (chunkIndex == totalChunks - 1) {
            if (type == 'M') LoadingScreen.finish();
            finishDownload();
        }
    }

    private static void finishDownload() {
        byte[] imageBytes = Codec.toBytes(chunkBuffer.toString());
        Image image = Image.createImage(imageBytes, 0, imageBytes.length);
        Twogo.computeBatchSize(imageBytes.length);
        // References are dropped before System.gc so the encoded text and raw bytes can be
        // reclaimed, leaving only the Image.
        chunkBuffer = null;
        imageBytes = null;
        System.gc();
        // Removing the entry lets the same key be requested again later.
        CharImagePainter listener = (CharImagePainter) pendingLoads.remove(currentKey);
        listener.showImage(image, currentType);
        // Other types are delivered once and not kept.
        if (currentType == 'T') {
            CallbackTable.addListener(currentKey, listener);
            imageMap.put(currentKey, image);
        }
    }

    /**
     * Flushes the shared painter and every listener in CallbackTable, emptying each listener
     * Vector but leaving its key, then empties imageMap.
     */
    public static void clearCache() {
        initClass();
        Twogo.mainScreen.flush();
        Enumeration keys = CallbackTable.keys();
        while (keys.hasMoreElements()) {
            Vector listeners = CallbackTable.getListeners((Long) keys.nextElement());
            if (listeners == null) return;
            for (int i = 0; i < listeners.size(); i++) {
                CharImagePainter listener = (CharImagePainter) listeners.elementAt(i);
                // Removing and then stepping i back keeps the index on the element that shifted
                // down: after removing index 0 of three, the old index 1 is read next.
                listeners.removeElementAt(i);
                i--;
                listener.flush();
            }
        }
        imageMap.clear();
    }

    /**
     * Drops the cached image and flushes the shared painter if it is ready. The key leaves
     * CallbackTable, so the next eviction picks another one; of its listeners, only those that
     * report ready are flushed.
     */
    private static void evictImage(Long key) {
        imageMap.remove(key);
        if (Twogo.mainScreen.isReady()) Twogo.mainScreen.flush();
        Vector listeners = CallbackTable.removeKey(key);
        if (listeners == null) return;
        for (int i = 0; i < listeners.size(); i++) {
            CharImagePainter listener = (CharImagePainter) listeners.elementAt(i);
            if (listener.isReady()) {
                listeners.removeElementAt(i);
                i--;
                listener.flush();
            }
        }
    }

    /**
     * Each accessor runs initClass first so the tables exist before being read or replaced.
     */
    public static final int getLoadCount() {
        initClass();
        return loadCount;
    }

    public static final void setLoadCount(int loadCount) {
        initClass();
        ImageCache.loadCount = loadCount;
    }

    public static final int getRequestCount() {
        initClass();
        return requestCount;
    }

    public static final void setRequestCount(int requestCount) {
        initClass();
        ImageCache.requestCount = requestCount;
    }

    public static final Hashtable getPendingLoads() {
        initClass();
        return pendingLoads;
    }

    public static final void setPendingLoads(Hashtable pendingLoads) {
        initClass();
        ImageCache.pendingLoads = pendingLoads;
    }

    public static final Hashtable getImageMap() {
        initClass();
        return imageMap;
    }

    public static final void setImageMap(Hashtable imageMap) {
        initClass();
        ImageCache.imageMap = imageMap;
    }

    public static final Long getCurrentKey() {
        initClass();
        return currentKey;
    }

    public static final void setCurrentKey(Long currentKey) {
        initClass();
        ImageCache.currentKey = currentKey;
    }

    public static final char getCurrentType() {
        initClass();
        return currentType;
    }

    public static final void setCurrentType(char currentType) {
        initClass();
        ImageCache.currentType = currentType;
    }

    public static final StringBuffer getChunkBuffer() {
        initClass();
        return chunkBuffer;
    }

    public static final void setChunkBuffer(StringBuffer chunkBuffer) {
        initClass();
        ImageCache.chunkBuffer = chunkBuffer;
    }

    /**
     * Creates the empty tables; initClass calls it once, under its state guard.
     */
    public static void clinit() {
        {
            loadCount = 0;
            requestCount = 0;
            pendingLoads = new Hashtable();
            imageMap = new Hashtable();
        }
    }

    // Runs the static initialisation once, waiting if another thread is doing it.
    public static void initClass() {
        try {
            // State 2 means the tables exist, so no locking is needed.
            if (initState == 2) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                return;
            }
            // The Class returned by ClassLoaderHelper serves as the monitor for waiting and
            // notifying.
            Class self = ClassLoaderHelper.lookupClass("brkz.c.bt", -87, 2);
            synchronized (self) {
                // Blocks while another thread is running clinit and re-checks after each wakeup.
                while (initState == 1) {
                    try {
                        self.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (initState == 2) {
                    return;
                }
                // Once initialisation has failed, every later call throws.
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
            // Waiters are woken so they see state 3 and throw as well.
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
            ClassLoaderHelper.markInitialized(16, -87, 2);
            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns everything to state 0, so the next initClass runs clinit again with fresh tables;
     * CallbackTable is left untouched.
     */
    public static void cleanup() {
        loadCount = 0;
        requestCount = 0;
        pendingLoads = null;
        imageMap = null;
        currentKey = null;
        currentType = 0;
        chunkBuffer = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged, checked or not; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
