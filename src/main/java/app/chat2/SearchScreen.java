/*
 * Find Friends: Search asks the server to add the user of the name given to the Friends group
 * (RA); an empty name sends nothing. From Phonebook picks friends from the phone's contacts
 * instead.
 */
package app.chat2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class SearchScreen extends BaseCanvas implements PairListener, CommandListener
{
    private String name;
    private TextBox box;

    public SearchScreen()
    {
        super(ChatConstants.getMenuItems()[1]);
        addItem(new ActionMenuItem(null, "Edit", null, this));
        addItem(new CommandButton("Search", this));
        addItem(new CommandButton("From Phonebook", this));
        returnScreen = Twogo.mainMenu;
    }

    public void show()
    {
        setName("");
        MainCanvas.setScreen(this);
    }

    private void setName(String text)
    {
        name = text;
        getItemAt(0).setText(ChatConstants.getLoginLabels()[0] + " " + text);
    }

    public void onPair(String label, String action)
    {
        if (action == "Edit")
        {
            // The phone's own text box edits the name; Done keeps it.
            box = new TextBox(ChatConstants.getLoginLabels()[0], name, 32, TextField.ANY);
            box.addCommand(ChatConstants.getDoneCommand());
            box.addCommand(ChatConstants.getBackCommand());
            box.setCommandListener(this);
            MainCanvas.showDisplayable(box);
        }
        else if (label == "From Phonebook")
            AddFriendsScreen.populateFriends();
        else if (name.length() > 0)
        {
            Twogo.messageForm.show(title, "A friend request was sent to " + name + ".", Twogo.mainMenu);
            Twogo.instance.sendRoomAnswer(name, name, "Friends", 0, false);
        }
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if (command == ChatConstants.getDoneCommand())
            setName(box.getString());
        MainCanvas.showCanvas();
    }
}
