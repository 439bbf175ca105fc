/*
 * Lists the GoCredits options from CreditItem.getCredits and acts on the one the user picks. Each
 * activation refills the list, adds a Get GoCredits Manually entry only when some option has type
 * 'o', remembers the previous screen and shows itself. handleResponse finds the picked option by
 * its display text. Type 'o' sends an SMS, type 't' sends a request to the server, and anything
 * else opens an alert listing every type 'o' code.
 */
package app.ui;

/**
 * Menu listing the ways to get GoCredits
 */
public class GoCreditsMenu extends BaseScreen implements ResponseHandler, ScreenListener {

	public GoCreditsMenu() {
		super("Get GoCredits");
	}

	/**
	 * Load the list of GoCredits options
	 */
	public void loadItems() {
		
		// Clearing first stops repeated activations from listing the options twice.
		clear();
		
		boolean sms = false;
		
		for(int i = 0; i < CreditItem.getCredits().size(); i++) {
			
			 CreditItem item = (CreditItem)CreditItem.getCredits().elementAt(i);
			 
			 if(item.getType() == 'o')
				 sms = true;

			 append(item);
		}
		
		if(sms)
			append(new ActionItem("Get GoCredits Manually", "View", EmoticonCache.getIcons()[6], this));
		
		returnScreen = GameCanvas.getScreen();
		GameCanvas.setScreen(this);
	}
	
	/**
	 * Find the credit item with the given display text
	 * 
	 * @param displayText the display text of the item to find
	 * @return the list item or null if not found
	 */
	private CreditItem findItem(String displayText) {

		for(int i = 0; i < CreditItem.getCredits().size(); i++) {

			CreditItem credit = (CreditItem)CreditItem.getCredits().elementAt(i);
			
			if(credit.getText().equals(displayText))
				return credit;
		}
		return null;
	}

	/**
	 * Open an alert or prompt when a list item is selected
	 * 
	 * @param displayText
	 *            the display text of the list item that was selected
	 * @param actionName
	 *            the name of the action
	 */
	public void handleResponse(String displayText, String actionName) {

		// The lookup is by display text, so the first matching option wins. An entry that is not
		// in the credits list, such as the manual one, gives null and reaches the final branch.
		CreditItem credit = this.findItem(displayText);
		
		if(credit != null && credit.getType() == 'o') {
			
			// Without messaging support, an alert sends the user to the manual entry instead.
			if(Twogo.supportsMessaging())
				SmsSender.sendSms(credit.getCode(), credit.getAmount(), credit.getTarget());
			else
				Twogo.getAlertDisplay().showMessage("Get GoCredits", "Your phone does not support SMS sending in Chatterbox. Please select Get GoCredits Manually.", this);
			return;
		}
		else if(credit != null && credit.getType() == 't') {
			Twogo.getConnection().send("BU" + credit.getCode());
			return;
		}
		else {
			
			  Twogo.getAlertDisplay().showMessage("Get GoCredits", "To get more GoCredits SMS the words *Chatterbox* *credits* to:", this);
			  
			  for(int i = 0; i < CreditItem.getCredits().size(); i++) {
			
				 CreditItem item = (CreditItem)CreditItem.getCredits().elementAt(i);
				 
				 if(item.getType() == 'o')
					 Twogo.getAlertDisplay().addText("_"+ item.getCode() +"_ for "+ item.getAmount() +" GoCredits ("+ item.getPrice() +")");
			 }
		}
	}

	/**
	 * Load list items
	 */
	public void activate() {
		loadItems();
	}
	
	public void deactivate() {
		Twogo.getDialogScreen().close();
	}

}
