/*
 * A row whose one command is its action label, such as "Change" beside a presence name.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public class ActionItem extends ListItem {

    public ActionItem(String text, String action, Image icon, ResponseHandler handler) {
        super(text, icon, handler);
        commandLabel = action;
    }
}
