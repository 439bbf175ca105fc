/*
 * Declares a pair of start and stop notifications for an implementer.
 */
package app.chat3;

public interface Callback {
    public void onStart();

    public void onStop();
}
