/*
 * A friend from the server: alias, image key, name, the section (group) it is listed in, and its
 * presence status. Its chat is made the first time it is needed.
 */
package app.chat2;

public class Buddy implements ChatCommandHandler
{
    public String alias;
    public Long imageKey;
    public String name;
    public MenuItem section;
    public char status;
    public String statusText;
    public ChatMenuItem item;
    private ChatItem chat;

    public Buddy(String alias, Long imageKey, String name, MenuItem section, char status, String statusText)
    {
        this.alias = alias;
        this.imageKey = imageKey;
        this.name = name;
        this.section = section;
        this.statusText = statusText;
        item = new ChatMenuItem(name, StageLoader.getMenuFont(), null, this);
        setStatus(status);
    }

    public String getDisplayName()
    {
        return name;
    }

    public boolean hasChat()
    {
        return chat != null;
    }

    public ChatView getChat()
    {
        if (chat == null)
            chat = new ChatItem(name, alias);
        return chat.getView();
    }

    public void setStatus(char status)
    {
        this.status = status;
        applyColors();
    }

    /** Takes the status icon again, as tinted now. */
    public void applyColors()
    {
        item.setImage(SmileyImages.getIcons()[StringUtil.presenceIconIndex(status)]);
    }

    public void onRefresh()
    {
        getChat();
        chat.open();
    }

    public void onCommand(String cmd)
    {
        onRefresh();
    }
}
