/*
 * Applies the loaded settings to the fonts, frees the sound players on exit, and gives the text
 * shown for a label.
 */
package app.ui;

public class ResourceHelper {

    public static void applySettings() {
        AppInfo.setFontSize(AppInfo.getFontSizeIndex());
    }

    public static void releaseAll() {
        AlertSound.releasePlayers();
    }

    public static String getString(String label) {
        return label;
    }
}
