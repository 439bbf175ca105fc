/*
 * The names and first phone numbers of the phonebook's contacts (JSR-75).
 */
package app.chat2;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

public class PimContacts
{
    /**
     * The names and numbers lists run in parallel: index i in both comes from the same contact.
     */
    private static Vector names = new Vector();
    private static Vector numbers = new Vector();

    public static void loadContacts()
    {
        // Both lists are emptied first, so a reload replaces the old list; if reading fails, they
        // keep only the contacts read before the failure.
        names.removeAllElements();
        numbers.removeAllElements();
        try
        {
            ContactList list = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            Enumeration contacts = list.items();
            while (contacts.hasMoreElements())
            {
                Contact contact = (Contact) contacts.nextElement();
                // Contacts lacking either a formatted name or a phone number are skipped, and only
                // the first value of each is kept.
                if (contact.countValues(Contact.FORMATTED_NAME) > 0 && contact.countValues(Contact.TEL) > 0)
                {
                    names.addElement(contact.getString(Contact.FORMATTED_NAME, 0));
                    numbers.addElement(contact.getString(Contact.TEL, 0));
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    public static int size()
    {
        return names.size();
    }

    public static String getContactName(int index)
    {
        return (String) names.elementAt(index);
    }

    public static String getContactNumber(String name)
    {
        // With duplicate names, the first contact's number is returned; an unknown name gives
        // index -1, and elementAt then throws.
        return (String) numbers.elementAt(names.indexOf(name));
    }
}
