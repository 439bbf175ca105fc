/*
 * One line of wrapped text on a screen. wrap breaks a text into lines that fit the screen's width
 * in the given font, the lines after the first indented by indent pixels.
 */
package app.chat;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AppInfo extends ListItem {
    private Font font;
    private int style;
    public boolean own;

    public AppInfo(String text, Font font, int style) {
        super(text, null, null);
        this.font = font;
        this.style = style;
    }

    public static AppInfo[] wrap(String text, Screen screen, Font font, int style, int indent) {
        String[] lines = StringUtil.wrapText(text, font, indent, GameScreen.getScreenWidth() - 2 * Screen.marginLeft);
        AppInfo[] result = new AppInfo[lines.length];
        for (int i = 0; i < lines.length; i++) {
            result[i] = new AppInfo(lines[i], font, style);
            if (i > 0) result[i].indent = indent;
        }
        return result;
    }

    public boolean isOwnMessage() {
        return own;
    }

    public int paint(Graphics g, int x, int y, int w, boolean selected) {
        // Style 0 is the default text colour; the others pick a colour by name from Labels.
        int[] colours = Labels.getColourValues();
        g.setColor(style > 0 && style < colours.length ? colours[style] : GameConfig.getTextColor());
        g.setFont(font);
        g.drawString(text, x + indent, y, Graphics.TOP | Graphics.LEFT);
        return font.getHeight();
    }
}
