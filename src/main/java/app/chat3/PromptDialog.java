/*
 * A message with two choices, for a Callback: the right soft key (or fire) takes the first choice
 * (onStart), the left soft key the second (onStop); either closes the dialog. askText puts the
 * title and text in and keeps the record the question came from.
 */
package app.chat3;

public class PromptDialog extends ChatCanvas {

    private Callback callback;
    /** The server record the question came from. */
    public String message;

    public void show(Callback target, String start, String stop) {
        callback = target;
        buttons.removeAllElements();
        addButton(stop);
        addButton(start);
        clear();
        setPreviousScreen(null);
        show();
    }

    public void askText(String title, String text, String message) {
        setTitle(title);
        addLine(text);
        this.message = message;
    }

    public void onStart() {
        close();
        callback.onStart();
    }

    public void onStop() {
        close();
        callback.onStop();
    }
}
