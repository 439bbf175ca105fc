/*
 * A menu row: a CheckItem whose icon is picked by its index in the icon strip.
 */
package app.chat;

public class SelectItem extends CheckItem {
    public SelectItem(String text, int icon, ActionHandler handler) {
        super(text, "Select", Emoticons.getIconImages()[icon], handler);
    }
}
