/*
 * One way to get GoCredits, as the server offers it (CDS): its kind ('o' by SMS to the number
 * code with the message as body, 't' bought from the server, other kinds help text), code,
 * amount, message, price and the label of its row in the GoCredits menu.
 */
package app.ui;

import java.util.Vector;

public class CreditItem extends ActionItem {

    private static Vector credits = new Vector();

    private char type;
    private String code;
    private String amount;
    private String target;
    private String price;

    public CreditItem(String[] fields) {
        super(fields[6], "Select", EmoticonCache.getIcons()[6], Twogo.getCreditsMenu());
        type = fields[1].charAt(0);
        code = fields[2];
        amount = fields[3];
        target = fields[4];
        price = fields[5];
    }

    /**
     * Empties the list at the start of a session; the server sends the offers again.
     */
    public static void loadCredits() {
        credits.removeAllElements();
    }

    public static Vector getCredits() {
        return credits;
    }

    public static void add(String[] fields) {
        credits.addElement(new CreditItem(fields));
    }

    public char getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    public String getTarget() {
        return target;
    }

    public String getPrice() {
        return price;
    }

    public String getText() {
        return text;
    }
}
