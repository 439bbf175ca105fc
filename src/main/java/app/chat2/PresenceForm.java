/*
 * Offers Online, Away and Appear Offline. Choosing one stores its code in a, sends a poll status,
 * refreshes the main screen and returns to the screen given to setScreenParent.
 */
package app.chat2;

/** Screen for changing the user's presence. */
public class PresenceForm extends ListBase implements PairListener
{
	public PresenceForm()
	{
		super("Change Presence");
		FormLabels.addLabel("Change your presence:", this);
		this.addItem((ListItem) new ActionMenuItem("Online", "Change", SmileyImages.getStatusIcons()[0], this));
		this.addItem((ListItem) new ActionMenuItem("Away", "Change", SmileyImages.getStatusIcons()[25], this));
		this.addItem((ListItem) new ActionMenuItem("Appear Offline", "Change", SmileyImages.getStatusIcons()[24], this));
	}

	/** Sets the screen to return to and shows this one. */
	public void setScreenParent(UserInfo screen)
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
		
		a.setPresenceCode(status);
		Twogo.getAppMain().sendPollStatus();
		Twogo.getMainScreen().refresh();
		MainCanvas.setScreen(returnScreen);
	}
}
