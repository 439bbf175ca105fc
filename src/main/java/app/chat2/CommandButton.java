/*
 * A button row: selecting it hands its label to the PairListener.
 */
package app.chat2;

public class CommandButton extends MenuItem
{
    private PairListener listener;

    public CommandButton(String label, PairListener listener)
    {
        super(label, null);
        this.actionLabel = label;
        this.listener = listener;
    }

    public void select()
    {
        listener.onPair(label, null);
    }
}
