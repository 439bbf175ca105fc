/*
 * A button; pressing it hands its own label to the handler as both text and command.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public class SubmitItem extends ListItem {

    public SubmitItem(String label, ResponseHandler handler) {
        super(label, null, handler);
        commandLabel = label;
    }

    public int getHeight(int width) {
        return font.getHeight() + 6;
    }

    public void paint(Graphics g, int x, int y, int width, boolean focused) {
        StringUtil.drawButton(g, focused, active, x, y + 2, width - 1, font.getHeight() + 2, font, text);
    }
}
