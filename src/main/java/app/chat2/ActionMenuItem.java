/*
 * A row whose selection hands its label and action label to a PairListener; an unread row is
 * drawn in bold.
 */
package app.chat2;

import javax.microedition.lcdui.Image;

public class ActionMenuItem extends MenuItem
{
    private PairListener listener;

    public ActionMenuItem(String label, String action, Image image, PairListener listener)
    {
        super(label, image);
        this.actionLabel = action;
        this.listener = listener;
    }

    public void setUnread(boolean unread)
    {
        setFont(unread ? StageLoader.getBoldFont() : StageLoader.getDefaultFont());
    }

    public void select()
    {
        if (listener != null)
            listener.onPair(label, actionLabel);
    }
}
