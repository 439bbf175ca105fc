/*
 * A screen titled Log; nothing in the program gives it content yet.
 */
package app.chat3;

public class Logger extends BaseScreen {

    public Logger() {
        super("Log");
    }
}
