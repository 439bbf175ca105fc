/*
 * Label texts and the settings applied after loading. A label is its own text (there is no table of
 * translations); slot gives the roster entries for the skin refresh; restore brings the Sound menu
 * entry in step with the loaded sound flag.
 */
package app.chat3;

public class Cleanup {

    public static String createLabel(String name) {
        return name;
    }

    public static ContactBase slot(int index) {
        return (ContactBase) Twogo.getContacts().elementAt(index);
    }

    public static void restore() {
        String[] items = Labels.getMainMenuItems();
        items[items.length - 1] = AppState.getAlertFlags()[8] ? "Sound Off" : "Sound On";
    }
}
