/*
 * Redraws the lists after the theme changed.
 */
package app.ui;

public class ListBase {

    public static void refreshAll() {
        if (Twogo.getCanvas() != null) {
            Twogo.getCanvas().repaint();
        }
    }
}
