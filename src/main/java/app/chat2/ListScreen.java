/*
 * A screen whose rows are built again from the app's data each time MainCanvas shows it.
 */
package app.chat2;

public abstract class ListScreen extends BaseCanvas
{
    public ListScreen(String title)
    {
        super(title);
    }

    public abstract void rebuild();
}
