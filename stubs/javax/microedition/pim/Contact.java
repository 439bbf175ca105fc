/*
 * Stand-in for JSR-75's phonebook, which MicroEmulator lacks: a name and one telephone number.
 */
package javax.microedition.pim;

public class Contact implements PIMItem {

    public static final int FORMATTED_NAME = 105;
    public static final int TEL = 115;

    private final String name;
    private final String number;

    Contact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public int countValues(int field) {
        return field == FORMATTED_NAME || field == TEL ? 1 : 0;
    }

    public String getString(int field, int index) {
        return field == TEL ? number : field == FORMATTED_NAME ? name : null;
    }
}
