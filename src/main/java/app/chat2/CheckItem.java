/*
 * A check-box row: selecting it ticks or clears it.
 */
package app.chat2;

public class CheckItem extends MenuItem
{
    private boolean checked;

    public CheckItem(String label)
    {
        super("[ ] " + label, null);
        this.actionLabel = "Mark";
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void select()
    {
        checked = !checked;
        label = (checked ? "[x] " : "[ ] ") + label.substring(4);
        refresh();
    }
}
