/*
 * Contract for objects that can be switched between active and inactive.
 */
package app.chat2;

public interface Activatable
{
    public void activate();

    public void deactivate();
}
