/*
 * Fills the app's message templates: "%0", "%1" ... stand for the values.
 */
package app.chat2;

public class MessageFormatter
{
    private static final String[] TEMPLATES = {
        "%0",
        "%0 (%1) would like to add you as a friend."
    };

    /**
     * The template is 0 or 1; for example, format(0, {"hi"}) returns "hi", and values without a
     * placeholder change nothing.
     */
    public static String format(int template, String[] values)
    {
        String text = TEMPLATES[template];
        for (int i = 0; i < values.length; i++)
            text = StringUtil.replaceAll(text, "%" + i, values[i]);
        return text;
    }
}
