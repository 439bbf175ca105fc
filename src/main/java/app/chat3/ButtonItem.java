/*
 * A list entry with an icon and an action label; firing it hands its text and action label to its
 * PairCallback. An inactive entry is drawn greyed out.
 */
package app.chat3;

import javax.microedition.lcdui.Image;

public class ButtonItem extends FormItem {

    private PairCallback listener;

    public ButtonItem(String text, String action, Image image, PairCallback listener) {
        super(text);
        this.actionLabel = action;
        this.image = image;
        this.listener = listener;
    }

    public void run() {
        if (listener != null) {
            listener.onPair(text, actionLabel);
        }
    }
}
