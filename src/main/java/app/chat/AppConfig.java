/*
 * The key/value settings store, kept in one record store: each record holds a key and its value,
 * and openStore reads them all into a table that get and put serve. load seeds what the first
 * start needs and the store lacks: the icon and emoticon strips (ICO, EMO), copied from the JAR in
 * the Base64 form Emoticons decodes, and the alert sounds (MID0 to MID2).
 */
package app.chat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class AppConfig {
    private static RecordStore store;
    private static Hashtable values = new Hashtable();
    private static Hashtable recordIds = new Hashtable();

    public static void deleteStore(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }
    }

    public static void openStore(String name) {
        values.clear();
        recordIds.clear();
        try {
            store = RecordStore.openRecordStore(name, true);
            RecordEnumeration e = store.enumerateRecords(null, null, false);
            while (e.hasNextElement()) {
                int id = e.nextRecordId();
                // A record not in this form is left alone.
                try {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                    String key = in.readUTF();
                    values.put(key, in.readUTF());
                    recordIds.put(key, new Integer(id));
                } catch (Exception bad) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        seed("ICO", "ICO.png");
        seed("EMO", "EMO.png");
        for (int i = 0; i < 3; i++) seed("MID" + i, "alert.mid");
    }

    private static void seed(String key, String resource) {
        if (get(key) != null) return;
        try {
            InputStream in = Twogo.getInstance().openResource(resource);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) bytes.write(b);
            in.close();
            put(key, Base64Codec.encode(bytes.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String get(String key) {
        return (String) values.get(key);
    }

    // A null value removes the key.
    public static void put(String key, String value) {
        try {
            Integer id = (Integer) recordIds.get(key);
            if (value == null) {
                values.remove(key);
                recordIds.remove(key);
                if (id != null) store.deleteRecord(id.intValue());
                return;
            }
            values.put(key, value);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(key);
            out.writeUTF(value);
            byte[] data = bytes.toByteArray();
            if (id == null) {
                recordIds.put(key, new Integer(store.addRecord(data, 0, data.length)));
            } else {
                store.setRecord(id.intValue(), data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getStoreSize() {
        try {
            return store.getSizeAvailable();
        } catch (Exception e) {
            return 0;
        }
    }

    public static void close() {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
