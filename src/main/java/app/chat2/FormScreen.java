/*
 * A screen of form rows; while busy its title says so.
 */
package app.chat2;

public class FormScreen extends BaseCanvas
{
    private String idleTitle;

    public FormScreen(String title)
    {
        super(title);
        idleTitle = title;
    }

    /** FormScreen keeps no static state, so there is nothing to set up first. */
    public static void initClass()
    {
    }

    public void setBusy(boolean busy)
    {
        setTitle(busy ? "Please wait..." : idleTitle);
    }
}
