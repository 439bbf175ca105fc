/*
 * A titled text, such as an error, with Continue back to the given screen; keep adds the text to
 * the one shown instead of replacing it.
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
