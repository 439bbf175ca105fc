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
            Contact2 itm = (Contact2) Contact2.getItems().elementAt(i);
            if (itm.getKind() == 'o') {
                hasManual = true;
            }
            addItem(itm);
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
            Contact2 itm = (Contact2) Contact2.getItems().elementAt(i);
            if (itm.getText().equals(text)) {
                return itm;
            }
        }
        return null;
    }

    public void onPair(String text, String value) {
        Contact2 itm = findItem(text);
        if (itm != null && itm.getKind() == 'o') {
            if (Twogo.hasSmsSupport()) {
                SmsSender.sendSms(itm.getCode(), itm.getCredits(), itm.getMessage());
            } else {
                Twogo.getDisplayScreen().show("Get GoCredits", "Your phone does not support SMS sending in Chatterly. Please select Get GoCredits Manually.", this);
            }
        } else if (itm != null && itm.getKind() == 't') {
            // For example, an item with code 5 sends the string "BU5".
            Twogo.getLink().send(new StringBuffer().append("BU").append(itm.getCode()).toString());
        } else {
            // Reached when no item matches the text, or the item is of another kind. The alert is
            // followed by one line for each 'o' item.
            Twogo.getDisplayScreen().show("Get GoCredits", "To get more GoCredits SMS the words *Chatterly* *credits* to:", this);
            for (int i = 0; i < Contact2.getItems().size(); i++) {
                itm = (Contact2) Contact2.getItems().elementAt(i);
                if (itm.getKind() == 'o') {
                    // For example, code A, 50 credits and price 1.00 append "_A_ for 50 GoCredits
                    // (1.00)".
                    Twogo.getDisplayScreen().addLine(new StringBuffer().append("_").append(itm.getCode()).append("_ ").append("for ").append(itm.getCredits()).append(" GoCredits (").append(itm.getPrice()).append(")").toString());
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
