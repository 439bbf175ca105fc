/*
 * The phone's phonebook as the Add Friends form lists it: one name per contact with a number,
 * and the number for each name.
 */
package app.ui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;

/**
 * Reads the phone's contact list into a list of names and a table from name to number, keeping
 * only contacts that have both a formatted name and a number and taking the first value of each.
 * loadContacts must run before the other methods reflect the phonebook.
 */
public class ContactStore {

    private static Vector names = new Vector();
    private static Hashtable numbers = new Hashtable();

    public static void loadContacts() {
        // Clearing both first means a reload never doubles rows. If reading fails partway, the
        // contacts read so far stay.
        names.removeAllElements();
        numbers.clear();
        try {
            PIMList list = PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            for (Enumeration e = list.items(); e.hasMoreElements(); ) {
                Contact contact = (Contact) e.nextElement();
                if (contact.countValues(Contact.FORMATTED_NAME) > 0 && contact.countValues(Contact.TEL) > 0) {
                    String name = contact.getString(Contact.FORMATTED_NAME, 0);
                    names.addElement(name);
                    // If two contacts share a name, both rows appear, but the later number
                    // replaces the earlier one for both.
                    numbers.put(name, contact.getString(Contact.TEL, 0));
                }
            }
            list.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int size() {
        return names.size();
    }

    public static String getContactName(int index) {
        return (String) names.elementAt(index);
    }

    public static String getContactValue(String name) {
        // Returns null for a name that was not loaded.
        return (String) numbers.get(name);
    }
}
