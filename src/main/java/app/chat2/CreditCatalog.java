/*
 * One offer of GoCredits: its kind ('o' by SMS, 't' through the server), code (for 'o' the number
 * the SMS goes to), amount, the SMS text (receiver), price and label. The catalog lists the offers
 * the server sent.
 */
package app.chat2;

import java.util.Vector;

public class CreditCatalog extends ActionMenuItem
{
    private static Vector catalog = new Vector();
    private char kind;
    private String code;
    private String amount;
    private String price;
    private String receiver;

    public CreditCatalog(char kind, String code, String amount, String receiver, String price, String text, PairListener menu)
    {
        super(text, "Buy", SmileyImages.getIcons()[6], menu);
        this.kind = kind;
        this.code = code;
        this.amount = amount;
        this.price = price;
        this.receiver = receiver;
    }

    public static Vector getCatalog()
    {
        return catalog;
    }

    public char getKind()
    {
        return kind;
    }

    public String getText()
    {
        return label;
    }

    public String getCode()
    {
        return code;
    }

    public String getAmount()
    {
        return amount;
    }

    public String getPrice()
    {
        return price;
    }

    public String getReceiver()
    {
        return receiver;
    }
}
