/*
 * A button row: choosing it hands its label to the EntryHandler of its form.
 */
package app.chat;

public class CommandItem extends ListItem {
    private EntryHandler handler;

    public CommandItem(String label, EntryHandler handler) {
        super("[ " + label + " ]", label, null);
        this.key = label;
        this.handler = handler;
    }

    public void fire() {
        handler.onEntry(key, null);
    }
}
