/*
 * Writes a chat text in the phone's own editor and sends it: mode 1 to a user (M), 2 to a room
 * (CRM), 3 to a friend group (H). Send and Back both return to the chat.
 */
package app.chat;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public class Messenger implements CommandListener {
    private TextBox box;
    private String id;
    private int mode;
    private Screen back;

    private Messenger(String title, String id, int mode, Screen back) {
        this.id = id;
        this.mode = mode;
        this.back = back;
        box = new TextBox(title, "", 500, javax.microedition.lcdui.TextField.ANY);
        box.addCommand(new Command("Send", Command.OK, 0));
        box.addCommand(new Command("Back", Command.BACK, 1));
        box.setCommandListener(this);
    }

    public static void send(String title, String id, int mode, Screen back) {
        GameScreen.showDisplayable(new Messenger(title, id, mode, back).box);
    }

    public static void open(Screen back, ChatItem chat) {
        send(chat.getTitle(), chat.getId(), 2, back);
    }

    public void commandAction(Command c, Displayable d) {
        GameScreen.showCanvas();
        GameScreen.setScreen(back);
        if (c.getCommandType() != Command.OK) return;
        if (mode == 1) Twogo.getInstance().sendMessage(id, box.getString());
        else if (mode == 2) Twogo.getInstance().sendChatMessage(id, box.getString());
        else Twogo.getInstance().sendGroupMessage(id, box.getString(), back);
    }
}
