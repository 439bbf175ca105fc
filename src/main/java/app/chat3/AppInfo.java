/*
 * One line of rich text. wrap breaks a text into the lines that fit the screen. Within a line a
 * word between stars is drawn bold and one between underscores underlined; the markers are not
 * drawn. Style bit 1 marks a line the user sent.
 */
package app.chat3;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AppInfo extends FormItem {

    private Font font;
    private int style;

    public AppInfo(String line, Font font, int style) {
        super(line);
        this.font = font;
        this.style = style;
    }

    /** The lines of text for screen, each narrower by indent pixels than the screen's width. */
    public static AppInfo[] wrap(String text, BaseScreen screen, Font font, int style, int indent) {
        String[] lines = StringUtil.wrapText(text, font, 0, SceneCanvas.getScreenWidth() - 2 * GameScene.leftMargin - indent);
        AppInfo[] parts = new AppInfo[lines.length];
        for (int i = 0; i < lines.length; i++) {
            parts[i] = new AppInfo(lines[i], font, style);
        }
        return parts;
    }

    public Font getFont() {
        return font;
    }

    public boolean isOutgoing() {
        return (style & 1) != 0;
    }

    public void paintText(Graphics g, int x, int y) {
        int flags = 0;
        StringBuffer run = new StringBuffer();
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '*';
            if (c != '*' && c != '_') {
                run.append(c);
                continue;
            }
            Font f = Font.getFont(font.getFace(), font.getStyle() | flags, font.getSize());
            g.setFont(f);
            g.drawString(run.toString(), x, y, Graphics.TOP | Graphics.LEFT);
            x += f.stringWidth(run.toString());
            run.setLength(0);
            flags ^= c == '*' ? Font.STYLE_BOLD : Font.STYLE_UNDERLINED;
        }
    }
}
