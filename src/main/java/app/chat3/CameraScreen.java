/*
 * Runs the camera viewfinder and snapshot flow on one shared canvas. startCamera saves the caller's
 * scene and callback, picks a snapshot encoding, opens the first capture locator that gives a
 * player, and shows a live video overlay. Pressing capture starts a thread on run, which takes the
 * snapshot, closes the camera and shows a Use/Retake preview. Use (onStart) goes back to the saved
 * scene and passes the bytes to the callback. Retake (onStop) restarts capture, and Back closes
 * the camera and calls onCancel.
 */
package app.chat3;

import runtime.CanvasBase;
import runtime.ClassLoaderHelper;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraScreen extends CanvasBase implements Runnable, Callback {

    public static CameraScreen instance;
    private static VideoControl videoControl;
    private static Player player;
    private static String encoding;
    public static boolean capturing;
    /**
     * isCapturing is true only while capturing is set and incrementAndRepaint has counted fewer
     * than 3 shots.
     */
    public static int shots = 0;
    private static ImageCallback listener;
    private static GameScene returnTo;
    /**
     * Snapshot bytes kept between run and the Use/Retake choice; Retake clears them.
     */
    private static byte[] imageData;

    /**
     * Splits the snapshot-encodings system property on spaces. The jpeg entry with the smallest
     * width wins; failing that, the first jpeg entry. If neither exists encoding stays null, which
     * getSnapshot treats as the default encoding.
     */
    private static void chooseEncoding() {
        String[] encodings = StringUtil.split(System.getProperty("video.snapshot.encodings"), ' ');
        encoding = pickSmallestJpeg(encodings);
        if (encoding == null) {
            encoding = pickJpeg(encodings);
        }
    }

    /**
     * For example, with "encoding=jpeg&width=640 encoding=jpeg&width=160" the second entry wins
     * with width 160. The original string is returned, not the lowercased copy. A width that is
     * not a number throws, which nulls the whole result so that pickJpeg is used.
     */
    private static String pickSmallestJpeg(String[] encodings) {
        // Store the width of the smallest jpeg encoding
        String bestCandidate = null;
        int bestCandidateWidth = Integer.MAX_VALUE;
        try {
            if ((encodings != null) && (encodings.length > 0)) {
                for (int i = 0; i < encodings.length; i++) {
                    String current = encodings[i].toLowerCase().trim();
                    // check for jpeg format and width
                    if ((current.indexOf("jpg") != -1) || (current.indexOf("jpeg") != -1)) {
                        String[] params = StringUtil.splitString(current, "&");
                        for (int j = 0; j < params.length; j++) {
                            if (params[j].startsWith("width=")) { // find width param
                                int width = Integer.parseInt(params[j].substring("width=".length()));
                                if (width < bestCandidateWidth) {
                                    bestCandidate = encodings[i];
                                    bestCandidateWidth = width;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            bestCandidate = null;
        }
        return bestCandidate;
    }

    /**
     * Returns the first entry containing jpg or jpeg, ignoring case, or null if there is none or
     * the array is empty or null.
     */
    private static String pickJpeg(String[] encodings) {
        String jpeg = null;
        if ((encodings != null) && (encodings.length > 0)) {
            for (int i = 0; i < encodings.length; i++) {
                String current = encodings[i].toLowerCase().trim();
                if ((current.indexOf("jpg") != -1) || (current.indexOf("jpeg") != -1)) {
                    jpeg = encodings[i];
                    break;
                }
            }
        }
        return jpeg;
    }


    /**
     * The instance must already exist. serviceRepaints makes the repaint finish before the method
     * returns.
     */
    public static void incrementAndRepaint() {
        ensureInit();
        shots++;
        instance.repaint();
        instance.serviceRepaints();
    }

    public static boolean isCapturing() {
        ensureInit();
        return capturing && shots < 3;
    }

    public static void startCamera(GameScene back, ImageCallback callback) {
        ensureInit();
        listener = callback;
        returnTo = back;
        capturing = true;
        shots = 0;
        chooseEncoding();
        MidiPlayer.releaseAll();
        try {
            // Tries three locators in order (image, video, camera) and ignores each failure; the
            // first non-null player is used.
            try {
                player = Manager.createPlayer("capture://image");
            } catch (Exception e) {
            }
            if (player == null) {
                try {
                    player = Manager.createPlayer("capture://video");
                } catch (Exception e) {
                }
            }
            if (player == null) {
                try {
                    player = Manager.createPlayer("capture://camera");
                } catch (Exception e) {
                }
            }
            // If no player could be created, the scene is restored and an alert returns to back.
            // Neither callback method is called.
            if (player == null) {
                SceneCanvas.restore();
                Twogo.getDisplayScreen().show("Chatterly",
                        "Your phone is not able to take pictures in Chatterly. You can take a picture before starting Chatterly, save it and send it as a file instead.", back);
                return;
            }

            SceneCanvas.show(instance);
            player.realize();
            // The control and its display are set up only when none is cached. close clears the
            // cache, so each session after close sets it up again.
            if (videoControl == null) {
                videoControl = (VideoControl) player.getControl("VideoControl");
                videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, instance);
                try {
                    // Fills the width, and the height minus the top and bottom bars; for example,
                    // 240x320 with two 30-pixel bars gives 240x260. The top edge is centreY minus
                    // half the display height. If sizing throws MediaException, full-screen
                    // display is used instead.
                    videoControl.setDisplaySize(SceneCanvas.getScreenWidth(), SceneCanvas.getScreenHeight() - (StageLoader.getTitleFont().getHeight() + StageLoader.getSmallBoldFont().getHeight()));
                    int top = SceneCanvas.getHalfHeight() - (videoControl.getDisplayHeight() >> 1);
                    videoControl.setDisplayLocation(0, top);
                } catch (MediaException ex) {
                    videoControl.setDisplayFullScreen(true);
                }
                videoControl.setVisible(true);
            }
            player.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A camera that can't be realised or started, or has no video control, is closed and
            // reported like a failed snapshot.
            instance.close();
            SceneCanvas.restore();
            Twogo.getDisplayScreen().show("Error", "Unable to start your phone camera.", back);
        }
    }


    private CameraScreen() {
        super(false);
    }

    /**
     * Paints a black background, the title and the Capture/Back soft keys, then narrows the clip
     * to the content area below the top bar. Painting errors are ignored.
     */
    public void paint(Graphics g) {
        try {
            setFullScreenMode(true);
            g.setClip(0, 0, SceneCanvas.getScreenWidth(), SceneCanvas.getScreenHeight());
            g.setColor(0x000000);
            g.fillRect(0, 0, SceneCanvas.getScreenWidth(), SceneCanvas.getScreenHeight());
            BaseScreen.drawTitle(g, "Chatterly", null);
            GameScene.drawSoftKeys(g, "Capture", "Back", false);
            g.setClip(0, StageLoader.getTitleFont().getHeight(), SceneCanvas.getScreenWidth(), GameScene.getContentHeight());
        } catch (Exception e) {
        }
    }

    /**
     * Taps at or below the content height act as soft keys: the left half maps to the left key and
     * the right half to the right key. A tap exactly on the centre column does nothing.
     */
    public void pointerPressed(int x, int y) {
        if (y >= GameScene.getContentHeight()) {
            if (x < SceneCanvas.getHalfWidth()) {
                keyPressed(SceneCanvas.getSoftKey1());
            } else if (x > SceneCanvas.getHalfWidth()) {
                keyPressed(SceneCanvas.getSoftKey2());
            }
        }
    }

    public void onKeyAction(int code) {
        int gameAction = 0;
        try {
            // getGameAction may throw for unmapped codes, so gameAction stays 0.
            gameAction = getGameAction(code);
        } catch (Throwable e) {
        }
        repaint();
        // Back (right soft key or code -3) closes the camera, restores the display and returns to
        // the saved scene before calling onCancel. Neither Back nor capture is taken while a
        // snapshot is running (capturing is off until Retake starts the camera again).
        if (capturing && (code == SceneCanvas.getSoftKey2() || code == -3)) {
            close();
            capturing = false;
            SceneCanvas.restore();
            SceneCanvas.showScene(returnTo);
            listener.onCancel();
        } else if (capturing && (gameAction == Canvas.FIRE || code == SceneCanvas.getSoftKey1() || code == -4)) {
            capturing = false;
            new Thread(this).start();
        }
    }

    /**
     * Errors from closing the player or hiding the video are ignored. The static references are
     * always cleared afterwards, so the next startCamera creates both again.
     */
    private void close() {
        try {
            player.close();
            videoControl.setVisible(false);
        } catch (Exception e) {
        }
        player = null;
        videoControl = null;
        System.gc();
    }

    /**
     * Tries the chosen encoding first, then the default (null). If both fail, the camera is
     * released and an error returns to the saved scene without calling the listener.
     */
    public void run() {
        try {
            imageData = videoControl.getSnapshot(encoding);
        } catch (Throwable e) {
            // Retry with the default encoding
            try {
                imageData = videoControl.getSnapshot(null);
            } catch (Throwable t) {
                // Clean up cached camera
                close();
                SceneCanvas.restore();
                Twogo.getDisplayScreen().show("Error", "Chatterly was unable to detect your phone camera.", returnTo);
                return;
            }
        }
        // The camera is closed before the preview is built. The preview decodes the bytes with
        // Image.createImage and offers Use and Retake, with this object as the handler.
        close();
        Twogo.getDialogScreen().show(this, "Use", "Retake");
        Twogo.getDialogScreen().askText("Preview", "", null);
        Twogo.getDialogScreen().addItem(new PhotoItem(Image.createImage(imageData, 0, imageData.length)));
        SceneCanvas.restore();
    }

    public void onStart() {
        // Use: returns to the saved scene first, then delivers the bytes.
        SceneCanvas.showScene(returnTo);
        listener.onImage(imageData);
    }

    public void onStop() {
        // Retake: drops the last image and restarts with the same scene and listener.
        imageData = null;
        startCamera(returnTo, listener);
    }

    // 0 = not initialised, 1 = initialising, 2 = done, 3 = failed
    public static int initState;
    public static Thread initThread;

    /**
     * Each accessor runs ensureInit first, so the first getInstance call creates the canvas.
     */
    public static final CameraScreen getInstance() {
        ensureInit();
        return instance;
    }

    public static final void setInstance(final CameraScreen value) {
        ensureInit();
        instance = value;
    }

    public static final VideoControl getVideoControl() {
        ensureInit();
        return videoControl;
    }

    public static final void setVideoControl(final VideoControl value) {
        ensureInit();
        videoControl = value;
    }

    public static final Player getPlayer() {
        ensureInit();
        return player;
    }

    public static final void setPlayer(final Player value) {
        ensureInit();
        player = value;
    }

    public static final String getEncoding() {
        ensureInit();
        return encoding;
    }

    public static final void setEncoding(final String value) {
        ensureInit();
        encoding = value;
    }

    public static final boolean getCapturing() {
        ensureInit();
        return capturing;
    }

    public static final void setCapturing(final boolean value) {
        ensureInit();
        capturing = value;
    }

    public static final int getShots() {
        ensureInit();
        return shots;
    }

    public static final void setShots(final int value) {
        ensureInit();
        shots = value;
    }

    public static final ImageCallback getListener() {
        ensureInit();
        return listener;
    }

    public static final void setListener(final ImageCallback value) {
        ensureInit();
        listener = value;
    }

    public static final GameScene getReturnTo() {
        ensureInit();
        return returnTo;
    }

    public static final void setReturnTo(final GameScene value) {
        ensureInit();
        returnTo = value;
    }

    public static final byte[] getImageData() {
        ensureInit();
        return imageData;
    }

    public static final void setImageData(final byte[] value) {
        ensureInit();
        imageData = value;
    }

    public static void initStatics() {
        // The constructor is private, so this is where the canvas is created.
        instance = new CameraScreen();
        encoding = null;
        capturing = false;
        shots = 0;
    }

    // Runs the static initialiser once, waiting while another thread runs it.
    public static void ensureInit() {
        try {
            if (initState == 2) return;
            // A re-entrant call from the initialising thread returns at once. The class object
            // looked up next is the shared monitor.
            if (initThread == Thread.currentThread()) return;
            Class monitor = ClassLoaderHelper.lookupClass("brkz.e.l", -87, 4);

            synchronized (monitor) {
                // Waits out another thread that is initialising; interrupts are swallowed.
                while (initState == 1) {
                    try {
                        monitor.wait();
                    } catch (InterruptedException ignored) {
                    }
                }

                // Checked again after waiting: state 2 returns, and state 3 throws for every later
                // caller.
                if (initState == 2) return;
                if (initState == 3) throw new Exception();
                initState = 1;
                initThread = Thread.currentThread();
            }

            try {
                initStatics();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }

            // On failure initState stays at 3 and waiting threads are woken. On success the state
            // becomes 2 under the monitor before the waiting threads are notified.
            if (initState == 3) {
                synchronized (monitor) {
                    initThread = null;
                    monitor.notifyAll();
                }

                throw new RuntimeException();
            } else {
                synchronized (monitor) {
                    initState = 2;
                    monitor.notifyAll();
                }

                ClassLoaderHelper.markInitialized(37, -87, 4);
                initThread = null;
            }
        } catch (Throwable undeclared) {
            // Throws the original throwable on unchanged, including the checked Exception from
            // state 3.
            throw rethrow(undeclared);
        }
    }

    /**
     * Clears every static, the canvas and initState included, so the next ensureInit builds a new
     * canvas.
     */
    public static void releaseStatics() {
        instance = null;
        videoControl = null;
        player = null;
        encoding = null;
        capturing = false;
        shots = 0;
        listener = null;
        returnTo = null;
        imageData = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
