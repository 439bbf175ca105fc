/*
 * The phone's text editor, used to write into a chat and to rename a group chat. A message goes
 * to a one-to-one chat as "M" (sendGroupMessage), to a room or group chat as "CRM"
 * (sendPrivateMessage). Send or Back returns to the screen the editor was opened from.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class ChatOpener implements CommandListener {

    private static ChatOpener instance = new ChatOpener();

    private TextBox editor;
    private String id;
    private int type;
    private GroupChat renamed;
    private Screen back;

    public static ChatOpener getInstance() {
        return instance;
    }

    /**
     * The chat becomes the active one, which shows what this user sends.
     */
    public void compose(Screen from, ChatItem chat) {
        Twogo.setChatScreen(chat.getChatForm());
        compose(chat.getName(), chat.getId(), chat instanceof Buddy ? 1 : 2, from);
    }

    /**
     * Type 1 is a one-to-one chat, 2 a room or group chat.
     */
    public void compose(String name, String id, int type, Screen from) {
        this.id = id;
        this.type = type;
        renamed = null;
        open(name, "", from, ChatResources.getSendCommand());
    }

    public void show(GroupChat chat) {
        renamed = chat;
        open("Rename Group", chat.getName(), GameCanvas.getScreen(), ChatResources.getDoneCommand());
    }

    private void open(String title, String text, Screen from, Command ok) {
        back = from;
        editor = new TextBox(title, text, 500, TextField.ANY);
        editor.addCommand(ok);
        editor.addCommand(ChatResources.getBackCommand());
        editor.setCommandListener(this);
        GameCanvas.setCurrent(editor);
    }

    public void commandAction(Command command, Displayable displayable) {
        String text = editor.getString();
        GameCanvas.showCanvas();
        GameCanvas.setScreen(back);
        if (command == ChatResources.getBackCommand()) {
            return;
        }
        if (renamed != null) {
            renamed.rename(text);
        } else if (type == 1) {
            Twogo.getInstance().sendGroupMessage(id, text);
        } else {
            Twogo.getInstance().sendPrivateMessage(id, text);
        }
    }
}
