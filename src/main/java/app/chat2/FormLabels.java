/*
 * Adds a heading, wrapped in bold, to a screen.
 */
package app.chat2;

public class FormLabels
{
    public static void addLabel(String text, BaseCanvas screen)
    {
        TextLine[] lines = TextLine.wrap(text, screen, StageLoader.getBoldFont(), 0, 0);
        for (int i = 0; i < lines.length; i++)
            screen.addItem(lines[i]);
    }
}
