/*
 * The "Pictures" screen of a session: its title alone.
 */
package app.ui;

public class PictureScreen extends BaseScreen {

    public PictureScreen() {
        super("Pictures");
    }
}
