/*
 * Builds sentences from fixed text fragments and caller arguments, chosen by entry number. Each
 * row of fragments holds the text around an entry's arguments, and an optional row of order maps
 * output positions to argument indexes; format interleaves the two. Four label strings are also
 * held here and are null after initialization. ensureInitialized fills the three built-in entries
 * before any method reads the tables.
 */
package app.chat;

import runtime.ClassLoaderHelper;

public final class StringTable {
    public static String labelOne;
    public static String labelTwo;
    public static String labelThree;
    public static String labelFour;

    /**
     * One row per entry; initStatics leaves all three rows null, so format takes the arguments in
     * their given order unless setArgOrder supplies a row.
     */
    private static short[][] order;
    /**
     * Row i holds the text before the first argument, between each pair and after the last, so it
     * needs at least as many parts as there are arguments.
     */
    private static String[][] fragments;

    public StringTable() {
        ensureInitialized();
    }

    // Joins the fixed fragments of entry with the arguments,
    // reordered first where an argument order is given.
    public static final String format(int entry, String[] args) {
        // Example: entry 0 with arguments X and busy gives "" + X + " is now " + busy + "." = "X
        // is now busy."; an order row {1, 0} would swap the two arguments first.
        ensureInitialized();
        String[] ordered;
        short[] argOrder = order[entry];
        if (argOrder != null) {
            // The output length follows the order row, not args, so a row can repeat or drop
            // arguments; every index in it must fall within args.
            ordered = new String[argOrder.length];
            for (int k = 0; k < ordered.length; k++) {
                ordered[k] = args[argOrder[k]];
            }
        } else {
            ordered = args;
        }
        String[] parts = fragments[entry];
        StringBuffer stringBuffer = new StringBuffer();
        int n = 0;
        // Pairs fragment n with argument n; fragments beyond the last argument are appended by the
        // next loop, and fewer fragments than arguments throws ArrayIndexOutOfBoundsException.
        while (n < ordered.length) {
            stringBuffer.append(parts[n]).append(ordered[n]);
            n++;
        }
        while (n < parts.length) {
            stringBuffer.append(parts[n]);
            n++;
        }
        return stringBuffer.toString();
    }

    public static final short[][] getArgOrder() {
        ensureInitialized();
        return order;
    }
    public static final void setArgOrder(short[][] value) {
        ensureInitialized();
        order = value;
    }
    public static final String[][] getFragments() {
        ensureInitialized();
        return fragments;
    }
    public static final void setFragments(String[][] value) {
        ensureInitialized();
        fragments = value;
    }
    public static final String getLabelOne() {
        ensureInitialized();
        return labelOne;
    }
    public static final void setLabelOne(String value) {
        ensureInitialized();
        labelOne = value;
    }
    public static final String getLabelTwo() {
        ensureInitialized();
        return labelTwo;
    }
    public static final void setLabelTwo(String value) {
        ensureInitialized();
        labelTwo = value;
    }
    public static final String getLabelThree() {
        ensureInitialized();
        return labelThree;
    }
    public static final void setLabelThree(String value) {
        ensureInitialized();
        labelThree = value;
    }
    public static final String getLabelFour() {
        ensureInitialized();
        return labelFour;
    }
    public static final void setLabelFour(String value) {
        ensureInitialized();
        labelFour = value;
    }

    public static void initStatics() {
        // Labels start null here; releaseStatics leaves them untouched, so only this method clears
        // them.
        labelOne = null;
        labelTwo = null;
        labelThree = null;
        labelFour = null;

        order = new short[3][];
        fragments = new String[3][];
        fragments[0] = new String[]{"", " is now ", "."};
        fragments[1] = new String[]{"", " from ", " room would like you to add them to your friends list."};
        // Entry 2 ends with an empty part, so arguments a and b give "Move a from b" with nothing
        // after.
        fragments[2] = new String[]{"Move ", " from ", ""};
    }

    // states for class initialization
    public static final int NOT_INITIALIZED = 0;
    public static final int INITIALIZING = 1;
    public static final int INITIALIZED = 2;
    public static final int ERROR = 3;

    // initialize the static variables
    // that this class brings into the world
    public static void ensureInitialized() {
        try {
            if (initState == INITIALIZED) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                // this thread is already initializing the class
                return;
            }

            Class clazz = ClassLoaderHelper.lookupClass("brkz.b.bb", -87, 1);

            synchronized (clazz) {
                while (initState == INITIALIZING) {
                    try {
                        clazz.wait();
                    } catch (InterruptedException ignored) {
                    }
                }

                if (initState == INITIALIZED) {
                    return;
                }
                if (initState == ERROR) {
                    throw new Exception();
                }
                initState = INITIALIZING;
                initThread = Thread.currentThread();
            }

            //
            // we won the initialization race
            // start initializing this class
            //
            try {
                // This class has no superclass statics to prepare, so only initStatics runs.
                initStatics();
            } catch (Exception e) {
                initState = ERROR;
                e.printStackTrace();
            }

            if (initState == ERROR) {
                synchronized (clazz) {
                    initThread = null;
                    clazz.notifyAll();
                }
                throw new RuntimeException();
            }

            // initialization complete

            synchronized (clazz) {
                initState = INITIALIZED;
                clazz.notifyAll();
            }

            ClassLoaderHelper.markInitialized(2, -87, 1);

            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void releaseStatics() {
        order = null;
        fragments = null;
        initState = NOT_INITIALIZED;
        initThread = null;
    }

    public static int initState = NOT_INITIALIZED;
    public static Thread initThread = null;

    // rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
