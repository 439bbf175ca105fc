/*
 * Stand-in for JSR-75's phonebook, which MicroEmulator lacks: only what the app calls.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public class PIMList {

    private final Vector items;

    PIMList(Vector items) {
        this.items = items;
    }

    public Enumeration items() throws PIMException {
        return items.elements();
    }

    public void close() throws PIMException {
    }
}
