/*
 * Declares two parameterless callbacks that implementers supply for activation and deactivation.
 */
package app.ui;

public interface ScreenListener {

    public void activate();
    public void deactivate();
}
