/*
 * Plain text paragraphs added to a screen, and the theme's label colours.
 */
package app.ui;

public class Labels {

    private static int[] labelColors = new int[10];

    public static int[] getLabelColors() {
        return labelColors;
    }

    public static void addLabel(String text, BaseScreen screen) {
        TextWrapper[] lines = TextWrapper.wrap(text, screen, FontSet.getPlainFont(), FontSet.getTextColor(), 0);
        for (int i = 0; i < lines.length; i++) {
            screen.append(lines[i]);
        }
    }
}
