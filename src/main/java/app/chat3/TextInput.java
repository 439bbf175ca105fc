/*
 * A labelled text field. Firing it opens a TextBox on the display; OK takes its text and goes back
 * to the canvas. A password field shows its text as stars.
 */
package app.chat3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A form item whose text is edited in a separate TextBox. run builds a new box from the current
 * text, size limit and password flag, and commandAction copies the box's string back before
 * returning to the canvas.
 */
public class TextInput extends FormItem implements CommandListener {

    private String input = "";
    private int maxSize;
    private boolean password;
    private TextBox box;

    public TextInput(String label, int maxSize) {
        super(label);
        this.maxSize = maxSize;
        this.actionLabel = "Edit";
    }

    public void setPassword(boolean value) {
        password = value;
    }

    public void setText(String value) {
        input = value;
    }

    public String getText() {
        return input;
    }

    public void run() {
        // The password constraint is fixed when the box is built, so setPassword takes effect on
        // the next run.
        box = new TextBox(text, input, maxSize, password ? TextField.PASSWORD : TextField.ANY);
        box.addCommand(new Command("OK", Command.OK, 0));
        box.setCommandListener(this);
        SceneCanvas.show(box);
    }

    public void commandAction(Command c, Displayable d) {
        // box is assigned only in run, so this listener relies on run having been called first.
        input = box.getString();
        SceneCanvas.restore();
    }

    public int getHeight(int width) {
        // Double height: one row for the label, one for the field box that paint draws below it.
        return 2 * super.getHeight(width);
    }

    public void paint(Graphics g, int x, int y, int width, boolean selected) {
        super.paint(g, x, y, width, selected);
        int h = getFont().getHeight();
        g.drawRect(x + 1, y + h + 1, width - 3, h);
        // repeatChar gives one star per character, so "abc" shows as "***".
        g.drawString(password ? StringUtil.repeatChar(input, '*') : input, x + 3, y + h + 2, Graphics.TOP | Graphics.LEFT);
    }
}
