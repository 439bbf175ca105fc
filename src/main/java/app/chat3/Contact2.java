/*
 * A credit offer, as the server lists them: its kind ('o' SMS, 't' bought from the server, other
 * help only), code, credit amount, SMS text, price and label. getItems holds the offers.
 */
package app.chat3;

import java.util.Vector;

public class Contact2 extends ButtonItem {

    private static Vector items = new Vector();

    private char kind;
    private String code;
    private String credits;
    private String message;
    private String price;

    public Contact2(char kind, String code, String credits, String message, String price, String text) {
        super(text, "Get", Emoticons.getIcons()[6], Twogo.getCreditsScreen());
        this.kind = kind;
        this.code = code;
        this.credits = credits;
        this.message = message;
        this.price = price;
    }

    public static Vector getItems() {
        return items;
    }

    public char getKind() {
        return kind;
    }

    public String getCode() {
        return code;
    }

    public String getCredits() {
        return credits;
    }

    public String getMessage() {
        return message;
    }

    public String getPrice() {
        return price;
    }

    public String getText() {
        return text;
    }
}
