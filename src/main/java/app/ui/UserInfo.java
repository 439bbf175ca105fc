/*
 * The theme's style number for this user's own lines.
 */
package app.ui;

public class UserInfo {

    private static int styleIndex;

    public static void setStyleIndex(int index) {
        styleIndex = index;
    }
}
