/*
 * Contract for objects that can refresh their display and act on a command identified by its label
 * string.
 */
package app.chat;

public interface ActionHandler
{
    public void refresh();
    public void handleCommand(String label);
}
