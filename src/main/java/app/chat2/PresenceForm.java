/*
 * Offers Online, Away and Appear Offline. Choosing one stores its code in AppSettings, sends it
 * (P), refreshes the main screen and returns to the screen given to setScreenParent.
 */
package app.chat2;

/** Screen for changing the user's presence. */
public class PresenceForm extends ListBase implements PairListener
{
	public PresenceForm()
	{
		super("Change Presence");
		FormLabels.addLabel("Change your presence:", this);
		this.addItem(new ActionMenuItem("Online", "Change", SmileyImages.getIcons()[0], this));
		this.addItem(new ActionMenuItem("Away", "Change", SmileyImages.getIcons()[25], this));
		this.addItem(new ActionMenuItem("Appear Offline", "Change", SmileyImages.getIcons()[24], this));
	}

	/** Sets the screen to return to and shows this one. */
	public void setScreenParent(Renderer screen)
	{
		this.returnScreen = screen;
		MainCanvas.setScreen(this);
	}
	
	/**
	 * Online maps to 'A' and Away to 'B'. Any other title, which here means Appear Offline, maps
	 * to 'X'.
	 */
	public void onPair(String title, String value)
	{
		char status;
		if (title.equals("Online"))
		{
			status = 'A';
		}
		else if (title.equals("Away"))
		{
			status = 'B';
		}
		else
		{
			status = 'X';
		}
		
		AppSettings.setPresenceCode(status);
		Twogo.instance.sendPresenceCode();
		Twogo.mainScreen.refresh();
		MainCanvas.setScreen(returnScreen);
	}
}
