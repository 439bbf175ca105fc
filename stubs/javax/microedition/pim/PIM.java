/*
 * Stand-in for JSR-75's phonebook, which MicroEmulator lacks: only what the app calls. The contacts
 * are the lines "name,number" of the file that the system property "phonebook" names; without it
 * the phonebook is empty.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class PIM {

    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    public static PIM getInstance() {
        return new PIM();
    }

    public PIMList openPIMList(int listType, int mode) throws PIMException {
        Vector contacts = new Vector();
        String file = System.getProperty("phonebook");
        if (file != null) {
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                for (String line; (line = in.readLine()) != null; ) {
                    int comma = line.indexOf(',');
                    if (comma > 0) {
                        contacts.addElement(new Contact(line.substring(0, comma).trim(), line.substring(comma + 1).trim()));
                    }
                }
            } catch (IOException e) {
                throw new PIMException(e.getMessage());
            }
        }
        return new ContactList(contacts);
    }
}
