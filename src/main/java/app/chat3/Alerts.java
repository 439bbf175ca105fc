/*
 * Writes a text on a screen, as the lines of rich text that fit its width.
 */
package app.chat3;

public class Alerts {

    public static void add(String text, BaseScreen screen) {
        AppInfo[] lines = AppInfo.wrap(text, screen, StageLoader.getDefaultFont(), 0, 0);
        for (int i = 0; i < lines.length; i++) {
            screen.addItem(lines[i]);
        }
    }
}
