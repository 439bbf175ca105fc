/*
 * A screen titled Find Friends; nothing in the program gives it content yet.
 */
package app.chat3;

public class SearchScreen extends BaseScreen {

    public SearchScreen() {
        super("Find Friends");
    }
}
