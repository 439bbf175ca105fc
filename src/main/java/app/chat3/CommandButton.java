/*
 * A button that hands its label to its PairCallback when pressed.
 */
package app.chat3;

import javax.microedition.lcdui.Graphics;

public class CommandButton extends ButtonItem {

    public CommandButton(String label, PairCallback listener) {
        super(label, label, null, listener);
    }

    public void paint(Graphics g, int x, int y, int width, boolean selected) {
        g.setColor(StageLoader.getBorderColor());
        g.drawRect(x, y, width - 1, getHeight(width) - 1);
        super.paint(g, x, y, width, selected);
    }
}
