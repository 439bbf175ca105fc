/*
 * A message with two choices: the left key (or '*') and the right key (or '#') call the
 * listener's onLeftChoice and onRightChoice.
 */
package app.chat;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public class PromptDialog extends ChatCanvas {
    private ScreenLifecycle listener;
    private String right = "";

    /**
     * Call this before either choice can happen, because onLeftChoice and onRightChoice pass the
     * call straight to the stored listener.
     */
    public void setCommands(ScreenLifecycle listener, String left, String right) {
        this.listener = listener;
        setButtonLabel(left);
        this.right = right;
    }

    /**
     * The data argument is not used.
     */
    public void show(String title, String text, String data) {
        clear();
        setTitle(title);
        addText(text);
        setPrevious(null);
        showSelf();
    }

    /**
     * Returns the label given to setCommands, which is an empty string until then.
     */
    public String rightLabel() {
        return right;
    }

    public void onLeftChoice() {
        listener.onLeftChoice();
    }

    public void onRightChoice() {
        listener.onRightChoice();
    }

    // Asks for the group's new name in the phone's editor.
    public void renameGroup(final ConversationRegistry group) {
        // The editor starts with the group's current title and accepts up to 40 characters of any
        // kind.
        final TextBox box = new TextBox("Rename Group", group.getTitle(), 40, javax.microedition.lcdui.TextField.ANY);
        box.addCommand(new Command("Rename", Command.OK, 0));
        box.addCommand(new Command("Back", Command.BACK, 1));
        box.setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                // Only the OK command renames; both OK and Back then return to the shared canvas.
                if (c.getCommandType() == Command.OK) group.rename(box.getString());
                GameScreen.showCanvas();
            }
        });
        GameScreen.showDisplayable(box);
    }
}
