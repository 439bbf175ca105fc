/*
 * One row of a BaseCanvas: an optional icon and a label, the action label shown on the left soft
 * key while the row is selected, and the row's own commands.
 */
package app.chat2;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuItem
{
    public String label;
    public String actionLabel;
    public BaseCanvas owner;
    public Image image;
    public Font font;
    public int color;
    public int indent;
    public Vector commands = new Vector();

    public MenuItem(String label, Image image)
    {
        this.label = label;
        this.image = image;
        this.font = StageLoader.getDefaultFont();
    }

    public String getName()
    {
        return label;
    }

    public void setText(String text)
    {
        label = text;
        refresh();
    }

    public void setImage(Image image)
    {
        this.image = image;
        refresh();
    }

    public void setFont(Font font)
    {
        this.font = font;
        refresh();
    }

    /** Makes command the action of the left soft key. */
    public void setCommand(String command)
    {
        actionLabel = command;
    }

    public void addCommand(String command)
    {
        if (!commands.contains(command))
            commands.addElement(command);
    }

    public void removeCommand(String command)
    {
        commands.removeElement(command);
    }

    public boolean isSelectable()
    {
        return actionLabel != null;
    }

    /** An unread row is drawn in bold. */
    public boolean isUnread()
    {
        return font == StageLoader.getBoldFont();
    }

    /** True while the owner's selection is on its last row. */
    public boolean isAtBottom()
    {
        return owner == null || owner.selectedIndex >= owner.size() - 1;
    }

    public void select()
    {
    }

    public void onCommand(String command)
    {
    }

    protected void refresh()
    {
        if (owner != null)
            owner.repaint();
    }

    public int getHeight()
    {
        int height = font.getHeight();
        if (image != null && image.getHeight() > height)
            height = image.getHeight();
        return height + 2;
    }

    /** Draws the row at y and returns its height. */
    public int paint(Graphics g, int y, int width, boolean selected)
    {
        int height = getHeight();
        if (selected)
        {
            g.setColor(StageLoader.highlightColor);
            g.drawRect(0, y, width - 1, height - 1);
        }
        int x = Renderer.margin + indent;
        if (image != null)
        {
            g.drawImage(image, x, y + 1, Graphics.TOP | Graphics.LEFT);
            x += image.getWidth() + Renderer.margin;
        }
        g.setFont(font);
        g.setColor(color);
        if (label != null)
            g.drawString(label, x, y + 1, Graphics.TOP | Graphics.LEFT);
        return height;
    }
}
