/*
 * One line of wrapped text in a list. wrap splits a text into lines that fit the screen width,
 * the first line indented by the given number of pixels.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextWrapper extends FormItem {

    public String text;
    public Font font;
    public int color;

    public TextWrapper(String text, Font font, int color, int indent) {
        this.text = text;
        this.font = font;
        this.color = color;
        this.indent = indent;
    }

    public static TextWrapper[] wrap(String text, BaseScreen screen, Font font, int color, int indent) {
        String[] rows = StringUtil.wrapText(text, font, indent, GameCanvas.getScreenWidth() - 2 * Screen.margin);
        if (rows.length == 0) {
            rows = new String[] {""};
        }
        TextWrapper[] lines = new TextWrapper[rows.length];
        for (int i = 0; i < rows.length; i++) {
            lines[i] = new TextWrapper(rows[i], font, color, i == 0 ? indent : 0);
        }
        return lines;
    }

    public int getHeight(int width) {
        return font.getHeight();
    }

    public void paint(Graphics g, int x, int y, int width, boolean focused) {
        g.setFont(font);
        g.setColor(color);
        g.drawString(text, x + indent, y, Graphics.TOP | Graphics.LEFT);
    }
}
