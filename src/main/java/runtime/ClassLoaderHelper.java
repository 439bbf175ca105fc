/*
 * The class-lock calls of the static initializers, the resource calls and the command hook.
 * lookupClass returns one monitor per name, whether or not a class of that name exists now;
 * markInitialized wakes the threads that wait on any of them, and each waiter checks its own state.
 */
package runtime;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class ClassLoaderHelper {

    private static final Hashtable monitors = new Hashtable();

    public static synchronized Class lookupClass(String name, int key, int variant) {
        Class monitor = (Class) monitors.get(name);
        if (monitor == null) {
            // A class of its own per name: an array class of one more dimension than the last.
            monitor = Array.newInstance(ClassLoaderHelper.class, new int[monitors.size() + 1]).getClass();
            monitors.put(name, monitor);
        }
        return monitor;
    }

    public static void markInitialized(int index, int key, int variant) {
        Enumeration e;
        synchronized (ClassLoaderHelper.class) {
            e = new Hashtable(monitors).elements();
        }
        while (e.hasMoreElements()) {
            Object monitor = e.nextElement();
            synchronized (monitor) {
                monitor.notifyAll();
            }
        }
    }

    public static InputStream getResourceAsStream(Class owner, String name, int key, int variant) {
        return owner.getResourceAsStream(name);
    }

    // The canvas handles every command itself.
    public static boolean handleCommand(Object listener, Command command, Displayable displayable) {
        return false;
    }
}
