/*
 * A labelled text input row. Choosing it opens the phone's own text editor; OK keeps the text,
 * Back leaves it unchanged, and both return to the canvas.
 */
package app.chat;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public class TextField extends ListItem implements CommandListener {
    private String label;
    private String value = "";
    private int maxSize;
    private boolean password;
    private TextBox box;

    public TextField(String label, int maxSize) {
        super(label, "Edit", null);
        this.label = label;
        this.maxSize = maxSize;
    }

    /**
     * Masking is applied only when setText runs, so password must be set before the text it should
     * hide.
     */
    public void setPassword(boolean password) {
        this.password = password;
    }

    public String getText() {
        return value;
    }

    public void setText(String text) {
        value = text;
        // The row shows the label, a space, then the text, so label "Name" and text "Bo" show
        // "Name Bo"; with password set, the masked string from StringUtil.repeatChar goes in place
        // of the text.
        StringBuffer shown = new StringBuffer(label).append(' ');
        shown.append(password ? StringUtil.repeatChar(text, '*') : text);
        super.setText(shown.toString());
    }

    public void fire() {
        // The capacity is whichever is larger, maxSize or the current length, so a 14-character
        // value with maxSize 10 gives a box of 14.
        box = new TextBox(label, value, Math.max(maxSize, value.length()),
                password ? javax.microedition.lcdui.TextField.PASSWORD : javax.microedition.lcdui.TextField.ANY);
        box.addCommand(new Command("OK", Command.OK, 0));
        box.addCommand(new Command("Back", Command.BACK, 1));
        box.setCommandListener(this);
        GameScreen.showDisplayable(box);
    }

    public void commandAction(Command c, Displayable d) {
        // box is the editor opened by the latest fire, and going through setText also refreshes
        // the row text.
        if (c.getCommandType() == Command.OK) setText(box.getString());
        GameScreen.showCanvas();
    }
}
