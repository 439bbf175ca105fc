/*
 * The base of each variant's full-screen canvas. A key press goes to dispatchKeyPressed and a
 * repeat to dispatchGameKey. dispatchKeyPressed calls super.keyPressed first; that call, made while
 * the press is being dispatched, ends here.
 */
package runtime;

import javax.microedition.lcdui.Canvas;

public abstract class BaseCanvas extends Canvas {

    private boolean dispatching;

    public void keyPressed(int key) {
        if (dispatching) {
            return;
        }
        dispatching = true;
        try {
            dispatchKeyPressed(key);
        } finally {
            dispatching = false;
        }
    }

    public void keyRepeated(int key) {
        dispatchGameKey(key);
    }

    public abstract void dispatchKeyPressed(int key);

    public void dispatchGameKey(int key) {
    }
}
