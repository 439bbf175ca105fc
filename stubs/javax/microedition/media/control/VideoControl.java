/*
 * Stand-in for JSR-135's VideoControl, which MicroEmulator lacks: only what the app calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {

    /**
     * JSR-135 also defines USE_GUI_PRIMITIVE (0); only direct mode exists here.
     */
    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setDisplayFullScreen(boolean fullScreen) throws MediaException;

    int getDisplayHeight();

    void setVisible(boolean visible);

    byte[] getSnapshot(String encoding) throws MediaException;
}
