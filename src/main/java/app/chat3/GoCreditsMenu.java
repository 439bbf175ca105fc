/*
 * Lists the credit packages from Contact2.getItems and adds a manual-instructions button when any
 * package is of kind 'o'. A selection is handled by kind: 'o' sends an SMS when the phone supports
 * it, 't' sends a purchase request over the connection, and anything else shows SMS instructions.
 * onStart reloads the list and onStop closes the result screen.
 */
package app.chat3;

public class GoCreditsMenu extends BaseScreen implements PairCallback, Callback {

    public GoCreditsMenu() {
        super("Get GoCredits");
    }

    /**
     * Stores the screen that is current before this one appears into previousScreen, then shows the
     * menu.
     */
    public void loadItems() {
        clear();
        boolean hasManual = false;
        for (int i = 0; i < Contact2.getItems().size(); i++) {
            Contact2 offer = (Contact2) Contact2.getItems().elementAt(i);
            if (offer.getKind() == 'o') {
                hasManual = true;
            }
            addItem(offer);
        }
        if (hasManual) {
            addItem(new ButtonItem("Get GoCredits Manually", "View", Emoticons.getIcons()[6], this));
        }
        previousScreen = SceneCanvas.currentScene();
        SceneCanvas.showScene(this);
    }

    /**
     * Selections are resolved by display text, so when two items share the same text, the first
     * one is always returned. Returns null if no item matches.
     */
    private Contact2 findItem(String text) {
        for (int i = 0; i < Contact2.getItems().size(); i++) {
            Contact2 offer = (Contact2) Contact2.getItems().elementAt(i);
            if (offer.getText().equals(text)) {
                return offer;
            }
        }
        return null;
    }

    public void onPair(String text, String value) {
        Contact2 offer = findItem(text);
        if (offer != null && offer.getKind() == 'o') {
            if (Twogo.hasSmsSupport()) {
                SmsSender.sendSms(offer.getCode(), offer.getCredits(), offer.getMessage());
            } else {
                Twogo.getDisplayScreen().show("Get GoCredits", "Your phone does not support SMS sending in Chatterly. Please select Get GoCredits Manually.", this);
            }
        } else if (offer != null && offer.getKind() == 't') {
            // For example, an item with code 5 sends the string "BU5".
            Twogo.getLink().send(new StringBuffer().append("BU").append(offer.getCode()).toString());
        } else {
            // Reached when no item matches the text, or the item is of another kind. The alert is
            // followed by one line for each 'o' item.
            Twogo.getDisplayScreen().show("Get GoCredits", "To get more GoCredits SMS the words *Chatterly* *credits* to:", this);
            for (int i = 0; i < Contact2.getItems().size(); i++) {
                offer = (Contact2) Contact2.getItems().elementAt(i);
                if (offer.getKind() == 'o') {
                    // For example, code A, 50 credits and price 1.00 append "_A_ for 50 GoCredits
                    // (1.00)".
                    Twogo.getDisplayScreen().addLine(new StringBuffer().append("_").append(offer.getCode()).append("_ ").append("for ").append(offer.getCredits()).append(" GoCredits (").append(offer.getPrice()).append(")").toString());
                }
            }
        }
    }

    public void onStart() {
        loadItems();
    }

    public void onStop() {
        Twogo.getDialogScreen().close();
    }
}
