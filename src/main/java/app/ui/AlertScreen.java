/*
 * A message over the current screen that the login and presence changes redraw while it shows.
 */
package app.ui;

public class AlertScreen extends MessageDialog {

    public void update() {
        repaint();
    }
}
