/*
 * Keeps, for each image key, a Vector of the receivers showing that image, in the order they were
 * added and with repeats kept. ImageCache uses it to reach every receiver that must drop an image
 * and to pick an eviction victim; the public methods other than removeKey only delegate to private
 * ones.
 */
package app.chat;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ImageListenerRegistry {
   private static Hashtable listenersByKey = new Hashtable();

   private static void putListener(Long key, CharImageReceiver receiver) {
      Vector listeners = (Vector)listenersByKey.get(key);
      if (listeners == null) {
         listeners = new Vector();
         listeners.addElement(receiver);
         listenersByKey.put(key, listeners);
      } else {
         listeners.addElement(receiver);
      }

   }

   private static Enumeration enumerateKeys() {
      return listenersByKey.keys();
   }

   private static Vector listenersFor(Long key) {
      return (Vector)listenersByKey.get(key);
   }

   private static Long peekFirstKey() {
      // Requires at least one registered key; Hashtable key order is unspecified, so this need not
      // be the oldest key.
      return (Long)listenersByKey.keys().nextElement();
   }

   public static Long firstKey() {
      return peekFirstKey();
   }

   public static void addListener(Long key, CharImageReceiver receiver) {
      putListener(key, receiver);
   }

   public static Enumeration listenerKeys() {
      return enumerateKeys();
   }

   public static Vector getListeners(Long key) {
      return listenersFor(key);
   }

   // Takes the key out, so it is not picked again, and returns its receivers.
   public static Vector removeKey(Long key) {
      return (Vector)listenersByKey.remove(key);
   }
}
