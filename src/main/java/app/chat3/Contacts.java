/*
 * The names and numbers of the phone's contact list (JSR-75), read by load.
 */
package app.chat3;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

public class Contacts {

    private static Vector names = new Vector();
    private static Vector phones = new Vector();

    /** Reads every contact that has a name and a number; a phone without the API gives none. */
    public static void load() {
        names.removeAllElements();
        phones.removeAllElements();
        try {
            ContactList list = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            for (Enumeration e = list.items(); e.hasMoreElements();) {
                Contact c = (Contact) e.nextElement();
                if (c.countValues(Contact.FORMATTED_NAME) > 0 && c.countValues(Contact.TEL) > 0) {
                    names.addElement(c.getString(Contact.FORMATTED_NAME, 0));
                    phones.addElement(c.getString(Contact.TEL, 0));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static int size() {
        return names.size();
    }

    public static String getName(int index) {
        return (String) names.elementAt(index);
    }

    public static String findPhone(String name) {
        return (String) phones.elementAt(names.indexOf(name));
    }
}
