/*
 * Redraws the screen after a new skin is loaded.
 */
package app.chat3;

public class ListBase {

    public static void reset() {
        if (SceneCanvas.getCanvas() != null) {
            SceneCanvas.getCanvas().repaint();
        }
    }
}
