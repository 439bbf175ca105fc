/*
 * A contact or chat row: selecting it asks the handler to refresh, and its commands go to the
 * handler's onCommand. An unread row is drawn in bold.
 */
package app.chat2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class ChatMenuItem extends MenuItem
{
    private ChatCommandHandler handler;

    public ChatMenuItem(String label, Font font, Image image, ChatCommandHandler handler)
    {
        super(label, image);
        this.font = font;
        this.handler = handler;
        this.actionLabel = "Open";
    }

    public void select()
    {
        handler.onRefresh();
    }

    public void onCommand(String command)
    {
        handler.onCommand(command);
    }
}
