/*
 * Lists purchasable credit offers from the shared catalog and acts on a chosen one by its kind.
 * Kind 'o' entries go out by SMS, and kind 't' entries are sent to the server as a BU request.
 * Anything else, including the manual entry, shows an alert that lists the SMS codes. Activation
 * loads the list and shows the menu; deactivation closes the screen stack.
 */
package app.chat2;

public class CreditsMenu extends BaseCanvas implements PairListener, Activatable {

  public CreditsMenu() {
    super("Get GoCredits");
  }

  public void loadItems() {
    clear();
    // hasSms becomes true when any 'o' entry exists, and that is the only case in which the manual
    // option is appended.
    boolean hasSms = false;
    int index = 0;

    while (index < CreditCatalog.getCatalog().size()) {
      CreditCatalog offer = (CreditCatalog) CreditCatalog.getCatalog()
          .elementAt(index);
      if (offer.getKind() == 'o') {
        hasSms = true;
      }
      addItem(offer);
      index++;
    }

    if (hasSms) {
      ActionMenuItem manual = new ActionMenuItem("Get GoCredits Manually",
          "View", SmileyImages.getIcons()[6], this);
      addItem(manual);
    }

    // The current screen is saved before switching, so the menu can return to it.
    returnScreen = MainCanvas.getScreen();
    MainCanvas.setScreen(this);
  }

  /**
   * Matching is by displayed text, so the manual item's label finds no catalog entry and yields
   * null.
   */
  private CreditCatalog findItem(String label) {
    int index = 0;
    while (index < CreditCatalog.getCatalog().size()) {
      CreditCatalog offer = (CreditCatalog) CreditCatalog.getCatalog()
          .elementAt(index);
      if (offer.getText().equals(label)) {
        return offer;
      }
      index++;
    }
    return null;
  }

  public void onPair(String label, String source) {
    CreditCatalog offer = findItem(label);
    String text;
    int index;

    // For an 'o' entry the SMS is sent directly when the device supports it; otherwise an alert
    // points to the manual option. Both cases return here.
    if (offer != null && offer.getKind() == 'o') {
      if (Twogo.supportsSms()) {
        SmsSender.sendSms(offer.getCode(), offer.getAmount(),
            offer.getReceiver());
      } else {
        Twogo.alertScreen.show("Get GoCredits",
            "Your phone does not support SMS sending in 2go. Please select Get GoCredits Manually.",
            this);
      }
      return;
    }

    if (offer != null && offer.getKind() == 't') {
      // The request is "BU" followed by the entry code, so code 5 becomes "BU5".
      Twogo.session.sendRaw("BU" + offer.getCode());
      return;
    }

    // Reached for the manual item or any unknown label; the alert is then extended with one line
    // per 'o' entry.
    Twogo.alertScreen.show("Get GoCredits",
        "To get more GoCredits SMS the words *2go* *credits* to:", this);

    index = 0;
    while (index < CreditCatalog.getCatalog().size()) {
      CreditCatalog entry = (CreditCatalog) CreditCatalog.getCatalog()
          .elementAt(index);
      if (entry.getKind() == 'o') {
        // Code A, amount 100 and price P give a line beginning "_A_ for 100", then the credits word
        // and P in parentheses.
        text = "_" + entry.getCode() + "_ for " + entry.getAmount() + " GoCredits ("
            + entry.getPrice() + ")";
        Twogo.alertScreen.appendText(text);
      }
      index++;
    }
  }

  public void activate() {
    loadItems();
  }

  public void deactivate() {
    Twogo.promptDialog.close();
  }
}
