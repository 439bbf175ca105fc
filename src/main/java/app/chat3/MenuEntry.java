/*
 * A main-menu entry: a label with the icon of the given index. Firing it hands its action label
 * to its CommandListener2.
 */
package app.chat3;

public class MenuEntry extends FormItem {

    private CommandListener2 listener;

    public MenuEntry(String label, int icon, CommandListener2 listener) {
        super(label);
        this.image = Emoticons.getIcons()[icon];
        this.listener = listener;
    }

    public void run() {
        listener.onCommand(actionLabel);
    }
}
