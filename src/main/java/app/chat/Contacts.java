/*
 * A credit offer row, as the server lists them: kind 'o' is bought by an SMS with the given message
 * to number code, kind 't' by a BU request to the server, any other kind is only described. The
 * static list holds the offers of the current session.
 */
package app.chat;

import java.util.Vector;

public class Contacts extends ListItem {
    private static Vector entries = new Vector();

    private char kind;
    private String code;
    private String amount;
    private String message;
    private String price;

    public Contacts(char kind, String code, String amount, String message, String price, String text) {
        super(text, "Get", Emoticons.getIconImages()[6]);
        this.kind = kind;
        this.code = code;
        this.amount = amount;
        this.message = message;
        this.price = price;
    }

    public void fire() {
        ((EntryHandler) owner).onEntry(text, actionLabel);
    }

    public static Vector getEntries() {
        return entries;
    }

    public static void reset() {
        entries.removeAllElements();
    }

    public char getKind() { return kind; }

    public String getCode() { return code; }

    public String getAmount() { return amount; }

    public String getMessage() { return message; }

    public String getPrice() { return price; }

    public String getText() { return text; }
}
