/*
 * Builds short sentences from fixed templates by interleaving text fragments with argument values.
 * A template index selects a fragment row and an optional argument order row. format puts fragment
 * i before value i, then appends any fragments left over.
 */
package app.chat3;

/**
 * Formats a short message based on an applicable argument order and
 * fragments
 */
public final class MessageFormatter {

    private static short[][] argOrder;
    private static String[][] fragments;
    public static String first;
    public static String second;
    public static String third;
    public static String fourth;

    public MessageFormatter() {
    }

    public static final String format(int index, String[] args) {
        // The initializer leaves every argOrder row null, so args keep their given order unless
        // setArgOrder supplies a permutation.
        short[] order = argOrder[index];
        String[] values;

        // If the order has been defined, change the order of the values
        if (order != null) {
            values = new String[order.length];
            for (int i = 0; i < values.length; i++) {
                // With order {1, 0}, args {"a", "b"} become values {"b", "a"}.
                values[i] = args[order[i]];
            }
        } else {
            values = args;
        }

        String[] f = fragments[index];

        StringBuffer buffer = new StringBuffer();
        int i = 0;
        
        // Add fragment + value pairs
        for (; i < values.length; ++i) {
            // Needs at least as many fragments as values, or f is indexed past its end.
            buffer.append(f[i]).append(values[i]);
        }

        // Make sure the rest of the fragments are appended
        for (; i < f.length; ++i) {
            // Template 0 with {"X", "online"} gives "" + "X" + " is now " + "online" and then the
            // trailing ".", i.e. "X is now online.".
            buffer.append(f[i]);
        }

        return buffer.toString();
    }

    public static final short[][] getArgOrder() {
        return argOrder;
    }

    public static final void setArgOrder(short[][] v) {
        argOrder = v;
    }

    public static final String[][] getFragments() {
        return fragments;
    }

    public static final void setFragments(String[][] v) {
        fragments = v;
    }

    public static final String getFirst() {
        return first;
    }

    public static final void setFirst(String v) {
        first = v;
    }

    public static final String getSecond() {
        return second;
    }

    public static final void setSecond(String v) {
        second = v;
    }

    public static final String getThird() {
        return third;
    }

    public static final void setThird(String v) {
        third = v;
    }

    public static final String getFourth() {
        return fourth;
    }

    public static final void setFourth(String v) {
        fourth = v;
    }

    static {
        first = null;
        second = null;
        third = null;
        fourth = null;
        argOrder = new short[3][];
        fragments = new String[3][];
        fragments[0] = new String[]{ "", " is now ", "." };
        fragments[1] = new String[]{ "", " from ", " room would like you to add them to your friends list." };
        fragments[2] = new String[]{ "Move ", " from ", "" };
    }
}
