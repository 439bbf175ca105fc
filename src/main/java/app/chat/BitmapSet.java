/*
 * The four skin pictures a theme may bring (top, centre, side and bottom pieces); the soft-key bar
 * draws the bottom piece when the theme asks for it. reload makes the canvas draw with the new set.
 */
package app.chat;

import javax.microedition.lcdui.Image;

public class BitmapSet {
    private static Image sheetTop;
    private static Image sheetCenter;
    private static Image sheetSide;
    private static Image sheetBottom;

    public static void setSheetTop(Image image) { sheetTop = image; }

    public static void setSheetCenter(Image image) { sheetCenter = image; }

    public static void setSheetSide(Image image) { sheetSide = image; }

    public static void setSheetBottom(Image image) { sheetBottom = image; }

    public static Image getSheetBottom() { return sheetBottom; }

    public static void reload() {
        ListBase.refreshAll();
    }
}
