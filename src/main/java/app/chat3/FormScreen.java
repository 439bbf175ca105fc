/*
 * Builds a form from outside calls on one shared instance. addField adds a command button and
 * records the command text for its label, and addFormItem adds any other item. When a button fires
 * onPair, the command is looked up by label and every text input's value is appended after a
 * separator. The result is then sent and the form dismissed.
 */
package app.chat3;

import java.util.Hashtable;

/**
 * Form whose command buttons send the button's command followed by the
 * values of the text fields.
 */
public class FormScreen extends BaseScreen implements PairCallback {

    private static FormScreen instance;
    /**
     * Maps each button label to its command text. A repeated label overwrites the earlier command.
     */
    private static Hashtable replyCodes;

    public FormScreen() {
    }

    public void onPair(String userChoice, String extra) {
        // Build the reply message
        String command = (String) FormScreen.getReplyCodes().get(userChoice);
        
        // Inputs are appended in item order. For example, command "X" with fields "a" and "b"
        // becomes X, separator, a, separator, b.
        for (int i = 0; i < size(); i++) {
            if (getItem(i) instanceof TextInput) {
                command += MessageLink.getSeparator() +  ((TextInput) getItem(i)).getText();
            }
        }
        
        Twogo.getLink().send(command);
        dismiss();
    }

    public static void setFormTitle(String s) {
        instance.setTitle(s);
    }

    public static void show() {
        instance.clear();
        // Taken before the scene switches, so the form returns to whatever was showing.
        instance.previousScreen = SceneCanvas.currentScene();
        
        SceneCanvas.showScene(instance);
        
        GameScene.setActive(true);
    }

    public static void addFormItem(FormItem item) {
        instance.addItem(item);
    }

    public static void addField(String label, String reply) {
        instance.addItem(new CommandButton(label, instance));
        FormScreen.getReplyCodes().put(label, reply);
    }

    public static void setBusy() {
        instance.setBusy(true);
    }

    public static final FormScreen getInstance() {
        return instance;
    }

    public static final void setInstance(FormScreen v) {
        instance = v;
    }

    public static final Hashtable getReplyCodes() {
        return replyCodes;
    }

    public static final void setReplyCodes(Hashtable v) {
        replyCodes = v;
    }

    static {
        instance = new FormScreen();
        replyCodes = new Hashtable();
    }
}
