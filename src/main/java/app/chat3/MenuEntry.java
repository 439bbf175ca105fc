/*
 * A main-menu entry: a label with the icon of the given index. Firing it hands its action label
 * to its CommandHandler.
 */
package app.chat3;

public class MenuEntry extends FormItem {

    private CommandHandler listener;

    public MenuEntry(String label, int icon, CommandHandler listener) {
        super(label);
        this.image = Emoticons.getIcons()[icon];
        this.listener = listener;
    }

    public void run() {
        listener.onCommand(actionLabel);
    }
}
