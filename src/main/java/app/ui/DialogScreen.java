/*
 * A question with two answers on the soft keys; the answers go to the listener set with the
 * buttons (left activate, right deactivate).
 */
package app.ui;

public class DialogScreen extends MessageDialog {

    public ScreenListener listener;

    public void setButtons(ScreenListener listener, String left, String right) {
        this.listener = listener;
        commands.removeAllElements();
        addCommand(left);
        addCommand(right);
    }

    public void show(String title, String text, String data) {
        showMessage(title, text, null);
    }

    public void open(String title, String text, Screen from, boolean keep) {
        showMessage(title, text, from);
    }

    public String leftLabel() {
        return (String) commands.elementAt(0);
    }

    public String rightLabel() {
        return (String) commands.elementAt(1);
    }

    public void activate() {
        listener.activate();
    }

    public void deactivate() {
        listener.deactivate();
    }
}
