/*
 * A main-menu row: the icon at the given index of the icon strip, and a badge icon drawn in front
 * while something new waits behind the row. Selecting it asks the handler to refresh.
 */
package app.chat2;

import javax.microedition.lcdui.Image;

public class BadgeMenuItem extends MenuItem
{
    private ChatCommandHandler handler;
    private Image icon;

    public BadgeMenuItem(String label, int iconIndex, ChatCommandHandler handler)
    {
        super(label, SmileyImages.getIcons()[iconIndex]);
        this.icon = image;
        this.handler = handler;
    }

    public void setBadge(boolean badge)
    {
        setImage(badge ? SmileyImages.getIcons()[10] : icon);
    }

    /** Marks the row in bold while something waits behind it; it stays selectable. */
    public void setMarked(boolean marked)
    {
        setFont(marked ? StageLoader.getBoldFont() : StageLoader.getDefaultFont());
    }

    public void select()
    {
        handler.onRefresh();
    }
}
