/*
 * One entry of a BaseScreen list. It knows its height for a given width, paints itself, and, when
 * selectable, runs the commands the screen offers for it.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class FormItem {

    /**
     * Identifies the entry to its screen, such as a phonebook name.
     */
    public String key;
    /**
     * The command the left soft key runs on this entry.
     */
    public String commandLabel;
    public int layout;
    public int indent;
    /**
     * Set by the screen's paint: true when the whole entry showed above the soft-key bar.
     */
    public boolean fullyShown;

    public void setLabel(String label) {
        commandLabel = label;
    }

    public boolean isFullyShown() {
        return fullyShown;
    }

    public boolean isSelectable() {
        return false;
    }

    public Vector getCommands() {
        Vector list = new Vector();
        if (commandLabel != null) {
            list.addElement(commandLabel);
        }
        return list;
    }

    public void run(String command) {
    }

    public abstract int getHeight(int width);

    public abstract void paint(Graphics g, int x, int y, int width, boolean focused);
}
