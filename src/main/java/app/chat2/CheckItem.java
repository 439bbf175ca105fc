/*
 * A check-box row: selecting it ticks or clears the box drawn before its label, which stays the
 * name it was given.
 */
package app.chat2;

import javax.microedition.lcdui.Graphics;

public class CheckItem extends MenuItem
{
    private boolean checked;

    public CheckItem(String label)
    {
        super(label, null);
        this.actionLabel = "Mark";
        this.indent = font.getHeight();
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void select()
    {
        checked = !checked;
        refresh();
    }

    public int paint(Graphics g, int y, int width, boolean selected)
    {
        int height = super.paint(g, y, width, selected);
        int size = font.getHeight() - 4;
        g.drawRect(Renderer.margin, y + 3, size, size);
        if (checked)
            g.fillRect(Renderer.margin + 2, y + 5, size - 3, size - 3);
        return height;
    }
}
