/*
 * The fonts the screens draw with, taken from GameConfig's fonts by init. Until init runs, each
 * getter builds its fonts on first use, since the canvas lays itself out before the theme loads.
 */
package app.chat;

import javax.microedition.lcdui.Font;

public class Palette {
    private static Font smallFont;
    private static Font mediumFont;
    private static Font largeFont;
    private static Font topBarFont;
    private static Font bottomBarFont;
    private static Font rowFont;

    public static void init() {
        smallFont = GameConfig.getSmallFont();
        mediumFont = GameConfig.getPlainFont();
        largeFont = GameConfig.getTitleFont();
        topBarFont = GameConfig.getBoldFont();
        bottomBarFont = GameConfig.getLabelFont();
        rowFont = GameConfig.getTextFont();
    }

    private static Font fonts() {
        if (rowFont == null) init();
        return rowFont;
    }

    public static Font getSmallFont() { fonts(); return smallFont; }

    public static Font getMediumFont() { fonts(); return mediumFont; }

    public static Font getLargeFont() { fonts(); return largeFont; }

    public static Font getTopBarFont() { fonts(); return topBarFont; }

    public static Font getBottomBarFont() { fonts(); return bottomBarFont; }

    public static Font getRowFont() { return fonts(); }

    // Chat text is drawn in the row font.
    public static Font getFont() { return fonts(); }

    public static String getDefaultOption() {
        return "Options";
    }
}
