/*
 * Stand-in for JSR-75's phonebook, which MicroEmulator lacks: only what the app calls.
 */
package javax.microedition.pim;

public class PIMException extends Exception {

    public PIMException(String message) {
        super(message);
    }
}
