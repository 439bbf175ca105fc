/*
 * The phone's contacts (JSR-75) with their first phone number, read by load.
 */
package app.chat;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

/**
 * Reads the phone's contacts into two parallel vectors, where index i of names and of numbers is
 * the same contact. load empties both, then keeps only contacts having both a formatted name and a
 * phone number. A failure is printed, and whatever was gathered stays.
 */
public class PimContacts {
    private static Vector names = new Vector();
    private static Vector numbers = new Vector();

    public static void load() {
        names.removeAllElements();
        numbers.removeAllElements();
        try {
            ContactList list = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            for (Enumeration e = list.items(); e.hasMoreElements();) {
                Contact c = (Contact) e.nextElement();
                if (c.countValues(Contact.FORMATTED_NAME) > 0 && c.countValues(Contact.TEL) > 0) {
                    names.addElement(c.getString(Contact.FORMATTED_NAME, 0));
                    numbers.addElement(c.getString(Contact.TEL, 0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int size() {
        return names.size();
    }

    public static String getName(int i) {
        return (String) names.elementAt(i);
    }

    /**
     * The first contact with that name gives the number. An unknown name gives index -1, on which
     * elementAt throws.
     */
    public static String getValueByName(String name) {
        return (String) numbers.elementAt(names.indexOf(name));
    }
}
