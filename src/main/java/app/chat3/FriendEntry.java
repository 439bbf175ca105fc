/*
 * A roster entry: a name with an icon, under a group label; its commands go to its owner.
 */
package app.chat3;

import javax.microedition.lcdui.Image;

public class FriendEntry extends FormItem {

    public String group;

    public FriendEntry(String name, String group, Image image, CommandHandler owner) {
        super(name);
        this.group = group;
        this.image = image;
        this.commandListener = owner;
    }

    /** The name of the group the entry is filed under. */
    public String getGroup() {
        return group;
    }
}
