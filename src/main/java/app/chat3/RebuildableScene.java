/*
 * A screen that builds its content again each time SceneCanvas shows it.
 */
package app.chat3;

public abstract class RebuildableScene extends BaseScreen {

    public RebuildableScene(String title) {
        super(title);
    }

    public abstract void rebuild();
}
