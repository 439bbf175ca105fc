/*
 * Tells of an invitation the server sends (title, text), over the screen shown then.
 */
package app.chat2;

public class InviteHandler extends MessageScreen
{
    public void show(String title, String text, Renderer back, boolean mutual)
    {
        show(title, mutual ? text + "  (mutual)" : text, back);
    }
}
