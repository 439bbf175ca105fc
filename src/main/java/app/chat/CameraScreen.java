/*
 * Runs a camera viewfinder on a shared singleton canvas and hands the snapshot bytes back to a
 * listener. start stores the listener and return screen, and picks a snapshot encoding from the
 * platform property. It then tries three capture locators until a player is created and sets up
 * direct video between the title and footer bars. The capture key runs run on a new thread, which
 * takes the snapshot, releases the player and shows a preview with Use and Retake. onLeftChoice
 * delivers the bytes; onRightChoice discards them and starts again, and Back during the preview closes
 * the player and reports cancellation. All state is static, so only one capture session exists at
 * a time.
 */
package app.chat;

import runtime.CanvasBase;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraScreen extends CanvasBase implements Runnable, ScreenLifecycle
{
    /**
     * Single canvas shared by every session; the constructor is private.
     */
    public static CameraScreen instance = new CameraScreen();
    /**
     * Obtained from the player in start and set to null by close, so the next start builds it
     * again.
     */
    private static VideoControl videoControl;
    private static Player player;
    private static String snapshotEncoding;
    public static boolean capturing;
    /**
     * Counts frames reported through onFrameTaken. start resets it to 0.
     */
    public static int captureCount;

    private static PhotoCaptureListener listener;
    private static Screen returnScreen;
    private static byte[] snapshotData;

    /**
     * Prefers the JPEG encoding with the smallest width and falls back to the first JPEG entry.
     * The field stays null when the property lists none.
     */
    private static void chooseSnapshotEncoding()
    {
        // The property lists encodings separated by spaces, and each may hold settings separated
        // by '&'.
        String[] encodings = StringUtil.splitByChar(System.getProperty("video.snapshot.encodings"), ' ');
        snapshotEncoding = findJpegEncoding(encodings);

        if (snapshotEncoding == null)
            snapshotEncoding = findAnyJpegEncoding(encodings);
    }

    // picks the JPEG encoding with the smallest declared width
    private static String findJpegEncoding(String[] encodings)
    {
        String best = null;
        int bestWidth = Integer.MAX_VALUE;

        try {
            if (encodings != null)
                for (int i = 0; i < encodings.length; i++)
            {
                String enc = encodings[i].toLowerCase().trim();

                if (enc.indexOf("jpg") == -1 &&
                    enc.indexOf("jpeg") == -1)
                    continue;

                // Given "encoding=jpeg&width=160" and "encoding=jpeg&width=640", width 160 beats
                // the starting MAX_VALUE and 640 does not, so the first is kept.
                String[] settings = StringUtil.splitByString(enc, "&");
                for (int j = 0; j < settings.length; j++)
                    if (settings[j].startsWith("width=") && Integer.parseInt(settings[j].substring(6)) < bestWidth)
                    {
                        best = encodings[i];
                        bestWidth = Integer.parseInt(settings[j].substring(6));
                    }
            }
        } catch (Exception e) {
            // A non-numeric width makes parseInt throw, which abandons the whole search and lets
            // the caller fall back to findAnyJpegEncoding.
            e.printStackTrace();
            return null;
        }

        return best;
    }

    private static String findAnyJpegEncoding(String[] encodings)
    {
        if (encodings != null)
        for (int i = 0; i < encodings.length; i++)
        {
            String enc = encodings[i].toLowerCase().trim();

            if (enc.indexOf("jpg") != -1 ||
                enc.indexOf("jpeg") != -1)
                return encodings[i];
        }
        return null;
    }

    /**
     * Each reported frame increments the count and forces an immediate repaint.
     */
    public static void onFrameTaken()
    {
        captureCount++;
        instance.repaint();
        instance.serviceRepaints();
    }

    public static boolean isCapturing()
    {
        // Reports capturing only while fewer than three frames have been counted since start.
        return capturing && captureCount < 3;
    }

    public static void start(Screen returnScreen, PhotoCaptureListener listener)
    {
        CameraScreen.listener  = listener;
        CameraScreen.returnScreen   = returnScreen;

        capturing      = true;
        captureCount = 0;

        chooseSnapshotEncoding();
        SoundPlayer.deallocateAll();

        try
        {
            // Each locator is tried only if the ones before it produced no player. Exceptions are
            // swallowed so the next locator can be tried.
            try { player = Manager.createPlayer("capture://image"); } catch (Exception e) { }
            if (player == null)
                try { player = Manager.createPlayer("capture://video"); } catch (Exception e) { }
            if (player == null)
                try { player = Manager.createPlayer("capture://camera"); } catch (Exception e) { }

            // No locator worked, so the main canvas returns and an alert leads back to
            // returnScreen.
            if (player == null)
            {
                GameScreen.showCanvas();
                Twogo.getInfoScreen().showMessage("2go", "Your phone is not able to take pictures in 2go. You can take a picture " +
                                                 "before starting 2go, save it and send it as a file instead.", returnScreen);
                return;
            }

            GameScreen.showDisplayable(instance);
            player.realize();

            // Setup runs only when no video control exists. close clears it, so every start after
            // a close repeats this setup.
            if (videoControl == null)
            {
                videoControl = (VideoControl)player.
                               getControl("VideoControl");

                videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, instance);

                // fit the preview between title bar and footer bar, else go full screen
                try {
                    // The height is the screen height minus the title and footer bars, and the
                    // preview is centred vertically. For example, centre 160 and display height
                    // 200 give y = 60.
                    videoControl.setDisplaySize(GameScreen.getScreenWidth(),
                                                GameScreen.getScreenHeight() -
                                                (Palette.getTopBarFont().getHeight() +
                                                 Palette.getBottomBarFont().getHeight()));
                    int y = GameScreen.getHalfHeight() - (videoControl.getDisplayHeight() >> 1);
                    videoControl.setDisplayLocation(0, y);
                }
                catch (MediaException mex) {
                    // If the device rejects the custom size or location, the preview falls back to
                    // full screen.
                    videoControl.setDisplayFullScreen(true);
                }

                videoControl.setVisible(true);
            }

            player.start();
        }
        catch (Exception e)
        {
            // A camera that fails to start is released and reported like a failed snapshot.
            e.printStackTrace();
            instance.close();
            GameScreen.showCanvas();
            Twogo.getInfoScreen().showMessage("Error", "Unable to start your phone camera.", returnScreen);
        }
    }

    private CameraScreen()
    {
        super(false);
    }

    // Canvas methods
    public void paint(Graphics g)
    {
        try {
            // Paints a black background with the title and the Capture and Back soft keys, then
            // narrows the clip to begin below the title bar. Any exception during painting is
            // ignored.
            setFullScreenMode(true);
            g.setClip(0, 0, GameScreen.getScreenWidth(), GameScreen.getScreenHeight());
            g.setColor(0x000000);
            g.fillRect(0, 0, GameScreen.getScreenWidth(), GameScreen.getScreenHeight());
            ListBase.drawTitle(g, "2go", null);
            Screen.drawSoftKeys(g, "Capture", "Back", false);
            g.setClip(0, Palette.getTopBarFont().getHeight(), GameScreen.getScreenWidth(), Screen.getContentTop());
        } catch (Exception e) { }
    }

    public void pointerPressed(int x, int y)
    {
        // Taps at or below the content top map to soft keys: the right half to the right key and
        // the left half to the left key. A tap exactly on the centre column does nothing.
        if (y >= Screen.getContentTop() && x > GameScreen.getHalfWidth())          keyPressed(GameScreen.getRightSoftKey());
        else if (y >= Screen.getContentTop() && x < GameScreen.getHalfWidth())     keyPressed(GameScreen.getLeftSoftKey());
    }

    public void onKeyAction(int code)
    {
        int action = 0;
        // getGameAction can throw for some codes, which leaves action at 0.
        try { action = this.getGameAction(code); } catch (Throwable e) { }

        repaint();

        // Keys count only while the preview runs: once a snapshot is under way, a second capture
        // would start another snapshot thread and a cancel would close the player under it.
        if (!capturing) return;

        // The right soft key or code -3 cancels: the camera is released, the display returns to
        // returnScreen and the listener is notified.
        if (code == GameScreen.getRightSoftKey() || code == -3)
        {
            close();
            capturing = false;
            GameScreen.showCanvas();
            GameScreen.setScreen(returnScreen);
            listener.onCaptureCancelled();
        }
        else if (action == FIRE || code == GameScreen.getLeftSoftKey() || code == -4)
        {
            // Game action 8 (Canvas.FIRE), the left soft key or code -4 captures. The snapshot is
            // taken on its own thread, so the key handler returns at once.
            capturing = false;
            new Thread(this).start();
        }
    }

    private void close()
    {
        // Errors while closing are ignored, so the fields are still cleared and the memory
        // reclaimed.
        try         { player.close(); videoControl.setVisible(false); }
        catch (Exception e) { }

        player = null;
        videoControl = null;
        System.gc();
    }

    // Thread methods
    public void run()
    {
        try
        {
            // Tries the chosen encoding first and then the device default with null. If both fail,
            // the camera is released and an error leads back to returnScreen.
            snapshotData = videoControl.getSnapshot(snapshotEncoding);
        }
        catch (Throwable e)
        {
            try {
                snapshotData = videoControl.getSnapshot(null);
            } catch (Throwable e2) {
                close();
                GameScreen.showCanvas();
                Twogo.getInfoScreen().showMessage("Error", "2go was unable to detect your phone camera.", returnScreen);
                return;
            }
        }

        // The player is released before the preview, which decodes the snapshot bytes into an
        // image and registers this screen for its Use and Retake commands.
        close();
        Twogo.getPromptDialog().setCommands(this, "Use", "Retake");
        Twogo.getPromptDialog().show("Preview", "", null);
        Twogo.getPromptDialog().add(new ImageItem(Image.createImage(snapshotData, 0, snapshotData.length)));
        GameScreen.showCanvas();
    }

    public void onLeftChoice()
    {
        // Returns to the caller's screen and hands over the captured bytes.
        GameScreen.setScreen(returnScreen);
        listener.onPhotoCaptured(snapshotData);
    }

    public void onRightChoice()
    {
        // Drops the previous snapshot and restarts capture with the same return screen and
        // listener.
        snapshotData = null;
        start(returnScreen, listener);
    }

    public static final CameraScreen getInstance() {
        return instance;
    }

    public static final void setInstance(CameraScreen value) {
        instance = value;
    }

    public static final VideoControl getVideoControl() {
        return videoControl;
    }

    public static final void setVideoControl(VideoControl value) {
        videoControl = value;
    }

    public static final Player getPlayer() {
        return player;
    }

    public static final void setPlayer(Player value) {
        player = value;
    }

    public static final String getSnapshotEncoding() {
        return snapshotEncoding;
    }

    public static final void setSnapshotEncoding(String value) {
        snapshotEncoding = value;
    }

    public static final boolean getCapturing() {
        return capturing;
    }

    public static final void setCapturing(boolean value) {
        capturing = value;
    }

    public static final int getCaptureCount() {
        return captureCount;
    }

    public static final void setCaptureCount(int value) {
        captureCount = value;
    }

    public static final PhotoCaptureListener getListener() {
        return listener;
    }

    public static final void setListener(PhotoCaptureListener value) {
        listener = value;
    }

    public static final Screen getReturnScreen() {
        return returnScreen;
    }

    public static final void setReturnScreen(Screen value) {
        returnScreen = value;
    }

    public static final byte[] getSnapshotData() {
        return snapshotData;
    }

    public static final void setSnapshotData(byte[] value) {
        snapshotData = value;
    }

}
