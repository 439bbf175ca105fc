/*
 * One line of wrapped text; it cannot be selected.
 */
package app.chat2;

import javax.microedition.lcdui.Font;

public class TextLine extends MenuItem
{
    public TextLine(String text, Font font, int color)
    {
        super(text, null);
        this.font = font;
        this.color = color;
    }

    /**
     * Wraps text to the screen's width; colorIndex picks the colour from the colour table, and 0
     * ("Default") is the theme's text colour.
     */
    public static TextLine[] wrap(String text, BaseCanvas screen, Font font, int colorIndex, int indent)
    {
        String[] lines = StringUtil.wrapText(text, font, indent, MainCanvas.getCanvasWidth() - 2 * Renderer.margin);
        TextLine[] result = new TextLine[lines.length];
        for (int i = 0; i < lines.length; i++)
            result[i] = new TextLine(lines[i], font, colorIndex == 0 ? StageLoader.textColor : ChatConstants.getColorValues()[colorIndex]);
        return result;
    }
}
