/*
 * Stand-in for JSR-75's phonebook, which MicroEmulator lacks: only what the app calls.
 */
package javax.microedition.pim;

import java.util.Vector;

public class ContactList extends PIMList {

    ContactList(Vector contacts) {
        super(contacts);
    }
}
