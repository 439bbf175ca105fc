/*
 * The base of the camera canvases: every key press goes to onKeyAction. Like GameCanvas, it takes
 * whether key events are suppressed; the camera passes false, so they are delivered.
 */
package runtime;

import javax.microedition.lcdui.Canvas;

public abstract class CanvasBase extends Canvas {

    protected CanvasBase(boolean suppressKeyEvents) {
    }

    public void keyPressed(int key) {
        onKeyAction(key);
    }

    public abstract void onKeyAction(int key);
}
