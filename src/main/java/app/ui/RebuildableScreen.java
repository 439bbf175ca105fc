/*
 * A screen whose contents come from shared state; GameCanvas rebuilds it before showing it.
 */
package app.ui;

public interface RebuildableScreen {
    public void rebuild();
}
