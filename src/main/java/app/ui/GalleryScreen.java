/*
 * The "Gallery" screen of a session: its title alone.
 */
package app.ui;

public class GalleryScreen extends BaseScreen {

    public GalleryScreen() {
        super("Gallery");
    }
}
