/*
 * The MIDlet's Display, as the canvases hold it.
 */
package runtime;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Wraps a MIDlet's Display and passes each call straight through to it, so the canvases hold one
 * object for screen switching, colour queries and vibration.
 */
public class DisplayHost {

    private final Display display;

    private DisplayHost(Display display) {
        this.display = display;
    }

    /**
     * Each call builds a new wrapper, but every wrapper for the same MIDlet shares its single
     * Display.
     */
    public static DisplayHost getDisplay(MIDlet midlet) {
        return new DisplayHost(Display.getDisplay(midlet));
    }

    public void setCurrent(Displayable displayable) {
        display.setCurrent(displayable);
    }

    public Displayable getCurrent() {
        return display.getCurrent();
    }

    public int numColors() {
        return display.numColors();
    }

    public int numAlphaLevels() {
        return display.numAlphaLevels();
    }

    /**
     * A value of zero stops vibration, and a negative value throws IllegalArgumentException.
     */
    public boolean vibrate(int millis) {
        return display.vibrate(millis);
    }
}
