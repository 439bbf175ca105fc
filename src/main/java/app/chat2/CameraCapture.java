/*
 * Previews the device camera and takes a snapshot for a CaptureListener. startCapture records the
 * listener and return screen, picks a JPEG snapshot encoding, tries capture locators in turn and
 * starts a direct video preview on this canvas. The capture key takes the snapshot on a new
 * thread, closes the player and shows a Use/Retake preview through the screen stack. Use
 * (activate) hands the bytes to the listener, Retake (deactivate) starts capture again, and Back
 * reports onCancel. All state is static, so one capture session is tracked at a time.
 */
package app.chat2;

import runtime.CanvasBase;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraCapture extends CanvasBase implements Runnable, Activatable {

  /**
   * The single instance serves as both the preview canvas and the snapshot thread body; the
   * constructor is private.
   */
  public static CameraCapture instance = new CameraCapture();
  private static Player player;
  private static VideoControl videoControl;
  private static CaptureListener callback;
  private static Renderer returnScreen;
  private static byte[] imageData;
  private static String snapshotEncoding;
  public static boolean capturing;
  public static int repaintCount;

  private static void chooseEncoding() {
    // The property lists encodings separated by spaces; the width-based choice is tried first, and
    // any JPEG entry is the fallback.
    String property = System.getProperty("video.snapshot.encodings");
    String[] encodings = StringUtil.splitByChar(property, ' ');
    snapshotEncoding = pickJpegWithWidth(encodings);
    if (snapshotEncoding == null) {
      snapshotEncoding = pickAnyJpeg(encodings);
    }
  }

  // picks the JPEG encoding with the smallest declared width
  private static String pickJpegWithWidth(String[] encodings) {
    String best = null;
    int bestWidth = Integer.MAX_VALUE;

    try {
      if (encodings != null) {
        for (int i = 0; i < encodings.length; i++) {
          // Matching uses a lowercased copy, but the original string is returned and later passed
          // to getSnapshot.
          String candidate = encodings[i].toLowerCase().trim();
          if (candidate.indexOf("jpg") == -1 && candidate.indexOf("jpeg") == -1) {
            continue;
          }

          // For example, "encoding=jpeg&width=160&height=120" splits on '&', and the part
          // "width=160" yields 160 after its six-character prefix.
          String[] parts = StringUtil.splitByString(candidate, "&");
          for (int j = 0; j < parts.length; j++) {
            if (parts[j].startsWith("width=")) {
              int width = Integer.parseInt(parts[j].substring(6));
              if (width < bestWidth) {
                bestWidth = width;
                best = encodings[i];
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // A malformed width makes parseInt throw, which drops the whole choice to null so that
      // pickAnyJpeg decides.
      e.printStackTrace();
      best = null;
    }

    return best;
  }

  /**
   * Returns the first entry containing jpg or jpeg. A null result is passed to getSnapshot, which
   * then uses the device default format.
   */
  private static String pickAnyJpeg(String[] encodings) {
    if (encodings != null) {
      for (int i = 0; i < encodings.length; i++) {
        String candidate = encodings[i].toLowerCase().trim();
        if (candidate.indexOf("jpg") != -1 || candidate.indexOf("jpeg") != -1) {
          return encodings[i];
        }
      }
    }
    return null;
  }

  public static void repaintPreview() {
    // Counts repaints; isCapturing turns false once three have happened since startCapture reset
    // the count.
    repaintCount++;
    instance.repaint();
    instance.serviceRepaints();
  }

  public static boolean isCapturing() {
    return capturing && repaintCount < 3;
  }

  public static void startCapture(Renderer sourceScreen, CaptureListener listener) {
    callback = listener;
    returnScreen = sourceScreen;
    capturing = true;
    repaintCount = 0;

    chooseEncoding();
    MidiPlayer.releaseAll();

    try {
      // Locators are tried in the order image, video, camera. Each failure is swallowed so the
      // next one is tried, and player stays null only if all three fail.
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

      if (player == null) {
        MainCanvas.showCanvas();
        Twogo.alertScreen.show("2go",
            "Your phone is not able to take pictures in 2go. You can take a picture before starting 2go, save it and send it as a file instead.",
            sourceScreen);
        return;
      }

      // The canvas is shown before realize, and the video control is bound to this canvas in
      // direct-video mode.
      MainCanvas.showDisplayable(instance);
      player.realize();

      // Control setup runs only while videoControl is null; close resets it, so each capture binds
      // to its new player.
      if (videoControl == null) {
        videoControl = (VideoControl) player
            .getControl("VideoControl");
        videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, instance);

        try {
          // The preview height is the screen height minus the top and bottom bars. A 320 screen
          // with bars of 20 and 30 gives 270, placed at midY 160 minus 135 = 25. If sizing throws
          // MediaException, full-screen display is used instead.
          videoControl.setDisplaySize(MainCanvas.getCanvasWidth(),
              MainCanvas.getCanvasHeight()
                  - (StageLoader.getLargeBoldFont().getHeight() + StageLoader.getBoldFont()
                      .getHeight()));
          int yPos = MainCanvas.getHalfHeight()
              - (videoControl.getDisplayHeight() >> 1);
          videoControl.setDisplayLocation(0, yPos);
        } catch (MediaException e) {
          videoControl.setDisplayFullScreen(true);
        }

        videoControl.setVisible(true);
      }

      player.start();
    } catch (Exception e) {
      e.printStackTrace();
      // A camera that can't be realised or started is closed and reported like a failed snapshot.
      instance.close();
      MainCanvas.showCanvas();
      Twogo.helpScreen.show("Error", "Unable to start your phone camera.", returnScreen, false);
    }
  }

  private CameraCapture() {
    super(false);
  }

  public void paint(Graphics g) {
    try {
      // Paint fills the screen black and draws the title and soft keys; the camera image itself
      // comes from the direct video control.
      setFullScreenMode(true);
      g.setClip(0, 0, MainCanvas.getCanvasWidth(), MainCanvas.getCanvasHeight());
      g.setColor(0);
      g.fillRect(0, 0, MainCanvas.getCanvasWidth(), MainCanvas.getCanvasHeight());
      BaseCanvas.drawTitle(g, "2go", null);
      Renderer.drawSoftKeys(g, "Capture", "Back", false);
      g.setClip(0, StageLoader.getLargeBoldFont().getHeight(), MainCanvas.getCanvasWidth(),
          Renderer.getBarHeight());
    } catch (Exception e) {
    }
  }

  public void pointerPressed(int x, int y) {
    // Taps above the bar height are ignored. The left half acts as the left soft key (capture) and
    // the right half as the right soft key (back); a tap exactly at midX does nothing.
    if (y < Renderer.getBarHeight()) {
      return;
    }

    if (x < MainCanvas.getHalfWidth()) {
      keyPressed(MainCanvas.getSoftKey1());
      return;
    }

    if (x > MainCanvas.getHalfWidth()) {
      keyPressed(MainCanvas.getSoftKey2());
    }
  }

  public void onKeyAction(int keyCode) {
    int action = 0;
    try {
      // getGameAction can throw for some key codes, in which case action stays 0.
      action = getGameAction(keyCode);
    } catch (Throwable e) {
    }

    repaint();

    // The cancel path closes the player, clears capturing, restores the main canvas and the screen
    // saved by startCapture, then notifies the listener; not while a snapshot runs on the player.
    if ((keyCode == MainCanvas.getSoftKey2() || keyCode == -3) && capturing) {
      close();
      capturing = false;
      MainCanvas.showCanvas();
      MainCanvas.setScreen(returnScreen);
      callback.onCancel();
      return;
    }

    if ((action == Canvas.FIRE || keyCode == MainCanvas.getSoftKey1()
        || keyCode == -4) && capturing) {
      capturing = false;
      // The snapshot runs on a separate thread, so the key event returns without waiting for
      // getSnapshot; a second press before the next startCapture starts none.
      new Thread(this).start();
    }
  }

  private void close() {
    // Failures while closing are ignored and both references are cleared anyway, so the next
    // startCapture builds a fresh player and control.
    try {
      player.close();
      videoControl.setVisible(false);
    } catch (Exception e) {
    }
    player = null;
    videoControl = null;
    System.gc();
  }

  public void run() {
    try {
      try {
        // The chosen encoding is tried first, then the device default via null. If both fail, the
        // player is closed and an error screen returns to the saved screen.
        imageData = videoControl.getSnapshot(snapshotEncoding);
      } catch (Throwable t) {
        imageData = videoControl.getSnapshot(null);
      }
    } catch (Throwable t) {
      close();
      MainCanvas.showCanvas();
      Twogo.helpScreen.show("Error",
          "2go was unable to detect your phone camera.", returnScreen, false);
      return;
    }

    // The player is closed before the preview is shown. The snapshot bytes are decoded into an
    // image with Use and Retake actions, and this object handles those actions.
    close();
    Twogo.promptDialog.setButtons(this, "Use", "Retake");
    Twogo.promptDialog.setHeader("Preview", "", null, false);
    Twogo.promptDialog.addItem(
        new ImageItem(Image.createImage(imageData, 0, imageData.length)));
    MainCanvas.showCanvas();
  }

  public void activate() {
    // Use restores the source screen and passes the captured bytes to the listener.
    MainCanvas.setScreen(returnScreen);
    callback.receiveImage(imageData);
  }

  public void deactivate() {
    // Retake drops the bytes and starts a new capture with the same screen and listener, which
    // also resets repaintCount.
    imageData = null;
    startCapture(returnScreen, callback);
  }
}
