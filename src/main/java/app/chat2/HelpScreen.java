/*
 * A titled text, such as an error, with Continue back to the given screen; clear empties it first.
 */
package app.chat2;

public class HelpScreen extends MessageScreen
{
    public void show(String title, String text, Renderer back, boolean keep)
    {
        if (keep)
            appendText(text);
        else
            show(title, text, back);
    }
}
