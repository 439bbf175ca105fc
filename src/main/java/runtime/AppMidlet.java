/*
 * The MIDlet base of every variant. The (-87, N) pair that the constructor and the property calls
 * carry names the variant; the property calls return the JAD attribute as it is.
 */
package runtime;

import javax.microedition.midlet.MIDlet;

public abstract class AppMidlet extends MIDlet {

    public AppMidlet(int key, int variant) {
    }

    public String appProperty(String name, int key, int variant) {
        return getAppProperty(name);
    }
}
