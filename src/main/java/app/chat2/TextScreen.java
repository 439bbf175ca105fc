/*
 * The phone's own text box for writing a chat line or a new group name. Send hands the text on
 * and returns to the screen it was opened from; Back returns without it.
 */
package app.chat2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class TextScreen implements CommandListener
{
    private TextBox box;
    private Renderer back;
    private String chatId;
    private int kind;
    private GroupChat renamed;

    private void open(String title, String text, Renderer back)
    {
        this.back = back;
        box = new TextBox(title, text, 500, TextField.ANY);
        box.addCommand(ChatConstants.getSendCommand());
        box.addCommand(ChatConstants.getBackCommand());
        box.setCommandListener(this);
        MainCanvas.showDisplayable(box);
    }

    /** Writes a line to the chat id; kind 2 is a room or group, any other a private chat. */
    public void startMessage(String name, String id, int kind, Renderer back)
    {
        chatId = id;
        this.kind = kind;
        renamed = null;
        open(name, "", back);
    }

    public void startRename(GroupChat chat)
    {
        renamed = chat;
        open("Rename Group", chat.getName(), MainCanvas.getScreen());
    }

    public void commandAction(Command command, Displayable displayable)
    {
        MainCanvas.showCanvas();
        MainCanvas.setScreen(back);
        if (command != ChatConstants.getSendCommand())
            return;
        if (renamed != null)
            renamed.rename(box.getString());
        else if (kind == 2)
            Twogo.instance.sendChatMessage(chatId, box.getString());
        else
            Twogo.instance.sendMessage(chatId, box.getString());
    }
}
