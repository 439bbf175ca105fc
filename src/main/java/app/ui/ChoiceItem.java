/*
 * A main-menu row: a title with the icon at the given index.
 */
package app.ui;

public class ChoiceItem extends ListItem {

    public ChoiceItem(String title, int icon, CommandHandler handler) {
        super(title, EmoticonCache.getIcons()[icon], handler);
    }
}
