/*
 * A screen that lists choices.
 */
package app.chat2;

public class ListBase extends BaseCanvas
{
    public ListBase(String title)
    {
        super(title);
    }
}
