/*
 * Requests images by key through the event loop with an "IG" request, assembles the reply from
 * chunks into one buffer, Base64-decodes it into an Image and hands it to each receiver that asked.
 * Only type 'T' images are stored, and their receivers are registered in ImageListenerRegistry so
 * that eviction or clearing can tell them to drop the image. Type 'M' downloads drive a loading
 * screen. The loading key, type and buffer are shared static state, so one image is assembled at a
 * time and its chunks must arrive in order, starting at index 0.
 */
package app.chat;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ImageCache {
   public static int imageWidth = 0;
   public static int imageHeight = 0;
   /**
    * Maps a key to the Vector of receivers waiting for its download; while the key is here,
    * further requests for it send nothing and only add their receiver.
    */
   private static Hashtable pendingListeners = new Hashtable();
   private static Hashtable images = new Hashtable();
   /**
    * Describe the download in progress; set by chunk 0 and read when the final chunk is decoded.
    */
   private static Long loadingKey = null;
   private static char loadingType = 0;
   private static StringBuffer dataBuffer = null;

   public static void requestImage(Long key, char type, CharImageReceiver receiver) {
      Image image = null;
      if (key == 0L) {
         return;
      } else {
         // only images of type 'T' are kept in the cache
         if (type == 'T') {
            // At the limit from Twogo.getMaxCachedImages() one image is evicted before the lookup,
            // even when the requested one is cached; the victim is the first key the registry
            // enumerates.
            if (images.size() >= Twogo.getMaxCachedImages()) {
               evictImage(ImageListenerRegistry.firstKey());
            }
            image = (Image)images.get(key);
            if (image != null) {
               ImageListenerRegistry.addListener(key, receiver);
               receiver.setCharImage(image, type);
               return;
            }
         }
         
         // A repeat request for a key already in flight sends nothing; its receiver waits with the
         // first, so each is told when that download completes.
         Vector receivers = (Vector)pendingListeners.get(key);
         if (image == null && receivers == null) {
            receivers = new Vector();
            pendingListeners.put(key, receivers);
            Twogo.getConnection().sendRequest("IG", key.toString(), String.valueOf(type));
         }
         if (!receivers.contains(receiver)) {
            receivers.addElement(receiver);
         }
         
      }
   }

   public static boolean isCached(Long key) {
      return images.containsKey(key);
   }

   // collects the encoded image chunk by chunk and decodes it after the last one
   public static void appendChunk(Long key, char type, int chunkCount, int chunkIndex, String chunk) {
      // Chunk 0 starts a fresh buffer and discards any partly assembled image.
      if (chunkIndex == 0) {
         loadingKey = key;
         dataBuffer = new StringBuffer();
         loadingType = type;
         if (type == 'M') {
            LoadingScreen.show(chunkCount, "Downloading", GameScreen.getScreen());
         }
      }

      dataBuffer.append(chunk);
      if (type == 'M') {
         LoadingScreen.advance();
      }

      // With chunkCount 3, decoding runs after the chunk with index 2 is appended.
      if (chunkIndex == chunkCount - 1) {
         if (type == 'M') {
            LoadingScreen.finish();
         }

         decodeBuffer();
      }
   }

   private static void decodeBuffer() {
      byte[] data = Base64Codec.decode(dataBuffer.toString());
      Image image = Image.createImage(data, 0, data.length);
      Twogo.computeMaxCachedImages(data.length);
      CharImageReceiver receiver = null;
      // The encoded text is dropped before System.gc() so its memory can be reclaimed once the
      // image exists.
      dataBuffer = null;
      System.gc();
      // Removing the pending entry lets the key be requested again later.
      Vector receivers = (Vector)pendingListeners.remove(loadingKey);
      for (int i = 0; i < receivers.size(); i++) {
         receiver = (CharImageReceiver)receivers.elementAt(i);
         receiver.setCharImage(image, loadingType);
         if (loadingType == 'T') {
            ImageListenerRegistry.addListener(loadingKey, receiver);
            images.put(loadingKey, image);
         }
      }

   }

   public static void clearCache() {
      Twogo.getLogger().clearImage();
      Vector listeners = null;

      for(Enumeration keys = ImageListenerRegistry.listenerKeys(); keys.hasMoreElements(); listeners = null) {
         Long key = (Long)keys.nextElement();
         listeners = ImageListenerRegistry.getListeners(key);
         if (listeners == null) {
            return;
         }

         // Stepping i back after each removal keeps the element that shifted into slot i from
         // being skipped.
         for(int i = 0; i < listeners.size(); ++i) {
            CharImageReceiver receiver = (CharImageReceiver)listeners.elementAt(i);
            listeners.removeElementAt(i);
            --i;
            receiver.clearImage();
         }
      }

      images.clear();
   }

   private static void evictImage(Long key) {
      images.remove(key);
      if (Twogo.getLogger().hasImage()) {
         Twogo.getLogger().clearImage();
      }

      // The key leaves the registry, so the next eviction picks another one; of its receivers,
      // only those that currently hold an image are cleared.
      Vector listeners = ImageListenerRegistry.removeKey(key);
      if (listeners == null) {
         return;
      }

      for(int i = 0; i < listeners.size(); ++i) {
         CharImageReceiver receiver = (CharImageReceiver)listeners.elementAt(i);
         if (receiver.hasImage()) {
            listeners.removeElementAt(i);
            --i;
            receiver.clearImage();
         }
      }

   }
}
