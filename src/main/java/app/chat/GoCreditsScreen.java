/*
 * Lists credit purchase entries from Contacts and acts on the one picked. rebuildItems fills the
 * list, adds a manual-instructions item when any entry has kind 'o', and then shows the screen.
 * onEntry finds the pick by its text. It then sends an SMS, sends a BU command, or shows an alert
 * listing every 'o' entry's code, amount and price.
 */
package app.chat;

public class GoCreditsScreen extends ListBase implements EntryHandler, ScreenLifecycle
{
    public GoCreditsScreen()
    {
        super("Get GoCredits");
    }
    
    public void rebuildItems()
    {
        this.clear();

        boolean hasSmsOffers = false;
        for (int i = 0; i < Contacts.getEntries().size(); i++)
        {
            Contacts offer = (Contacts)Contacts.getEntries().elementAt(i);
            if (offer.getKind() == 'o')
                hasSmsOffers = true;
            this.appendItem(offer);
        }
        
        // The manual item is offered only when at least one kind 'o' entry exists, because its
        // alert lists those entries.
        if (hasSmsOffers)  
        {
            ActionItem manualItem = new ActionItem("Get GoCredits Manually", "View", Emoticons.getIconImages()[6], this);
            this.appendItem(manualItem);
        }

        previousScreen = GameScreen.getScreen();
        GameScreen.setScreen(this);
    }

    /**
     * Returns the first entry whose text equals title, or null. Duplicate texts therefore resolve
     * to the earliest entry.
     */
    private Contacts findItem(String title)
    {
        for (int i = 0; i < Contacts.getEntries().size(); i++)
        {
            Contacts offer = (Contacts)Contacts.getEntries().elementAt(i);
            if (offer.getText().equals(title))
                return offer;
        }

        return null;
    }

    public void onEntry(String text,String command)
    {
        Contacts offer = findItem(text);

        // Kind 'o' entries are sent by SMS when the device supports it. Otherwise an alert points
        // to the manual item.
        if (offer != null && offer.getKind() == 'o')
        {
            if (Twogo.hasSmsSupport())
                SmsSender.sendSms(offer.getCode(), offer.getAmount(), offer.getMessage());
            else
                Twogo.getInfoScreen().showMessage("Get GoCredits", "Your phone does not support SMS sending in 2go. Please select Get GoCredits Manually.", this);
        }
        else if (offer != null && offer.getKind() == 't')
        {
            // Kind 't' entries send the entry code appended to BU, so code 42 gives "BU42".
            Twogo.getConnection().sendCommand("BU" + offer.getCode());
        }
        else
        {
            // Reached for the manual item or for any pick with no matching entry. One line is
            // appended per kind 'o' entry.
            Twogo.getInfoScreen().showMessage("Get GoCredits", "To get more GoCredits SMS the words *2go* *credits* to:", this);
            for (int i = 0; i < Contacts.getEntries().size(); i++)
            {
                Contacts smsOffer = (Contacts)Contacts.getEntries().elementAt(i);
                if (smsOffer.getKind() == 'o')
                    Twogo.getInfoScreen().addText("_" + smsOffer.getCode() + "_ " + "for " + smsOffer.getAmount() + " GoCredits (" + smsOffer.getPrice() + ")");
            }
        }
    }

    public void onLeftChoice()
    {
        // The left choice rebuilds the list, which also shows this screen again.
        rebuildItems();
    }

    public void onRightChoice()
    {
        Twogo.getPromptDialog().close();
    }
}
