/*
 * Shows a titled list of star names, each paired with the star image at the same index, and
 * records the previous screen before showing itself.
 */
package app.chat2;

/**
 * Lists the star levels with their icons
 */
public class StarLevelsForm extends BaseCanvas implements PairListener
{
    public StarLevelsForm()
    {
        // create the superclass
        super("zapchat Stars");

        // create the header
        FormLabels.addLabel("zapchat Star Levels:", this);

        // add an item for each star
        for (int x = 0; x < ChatConstants.getRankNames().length - 2; x++)
        {
            // The last two names are skipped, so this builds two fewer items than there are names.
            MenuItem item = new ActionMenuItem(ChatConstants.getRankNames()[x], "",
                SmileyImages.getStarImages()[x], this);
            addItem(item);
        }
    }

    public void onPair(String first, String other)
    {
    }

    /**
     * Remembers the current screen and shows this one
     */
    public void showStars()
    {
        returnScreen = MainCanvas.getScreen();
        MainCanvas.setScreen(this);
    }
}
