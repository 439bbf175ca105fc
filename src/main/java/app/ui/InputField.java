/*
 * A labelled text field. Selecting it opens the phone's text editor; OK keeps the text, and both
 * OK and Back return to the canvas. In password mode the field shows stars.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class InputField extends FormItem implements CommandListener {

    public String label;
    public String text = "";
    public int maxLength;
    public boolean password;
    /**
     * Set only while the phone's editor is open; commandAction reads it and then clears it.
     */
    private TextBox editor;

    public InputField(String label, int maxLength) {
        this.label = label;
        this.maxLength = maxLength;
        commandLabel = "Edit";
    }

    public void setPasswordMode(boolean password) {
        this.password = password;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isSelectable() {
        return true;
    }

    public void run(String command) {
        // A new editor is built on each selection, seeded with the current text; the text must fit
        // within maxLength, the box's maximum size.
        editor = new TextBox(label, text, maxLength, password ? TextField.PASSWORD : TextField.ANY);
        editor.addCommand(ChatResources.getDoneCommand());
        editor.addCommand(ChatResources.getBackCommand());
        editor.setCommandListener(this);
        GameCanvas.setCurrent(editor);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Only Done copies the edited string back; any other command, such as Back, keeps the old
        // text.
        if (command == ChatResources.getDoneCommand()) {
            text = editor.getString();
        }
        editor = null;
        GameCanvas.showCanvas();
    }

    public int getHeight(int width) {
        // One font line for the label and one for the box, plus 4 pixels; with font height 16 that
        // is 36.
        return 2 * FontSet.getPlainFont().getHeight() + 4;
    }

    public void paint(Graphics g, int x, int y, int width, boolean focused) {
        int line = FontSet.getPlainFont().getHeight();
        g.setFont(FontSet.getPlainFont());
        g.setColor(FontSet.getTextColor());
        g.drawString(label, x + indent, y, Graphics.TOP | Graphics.LEFT);
        g.setColor(focused ? FontSet.getFocusColor() : FontSet.getBorderColor());
        g.drawRect(x + indent, y + line + 1, width - indent - 1, line + 1);
        g.setColor(FontSet.getTextColor());
        // In password mode, StringUtil.repeatChar(text, '*') is drawn in place of the text, 2
        // pixels inside the box.
        g.drawString(password ? StringUtil.repeatChar(text, '*') : text, x + indent + 2, y + line + 2, Graphics.TOP | Graphics.LEFT);
    }
}
