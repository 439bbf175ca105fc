/*
 * The settings store: one record store of key/value records ("key\nvalue" in UTF-8), read into a
 * table when it opens (records of another form are passed over). put replaces a key's record; a null value removes it. loadImageResources
 * seeds the icon and emoticon strips and the alert tunes from the JAR when the store lacks them,
 * Base64-encoded as the code decodes them, and loads the tunes.
 */
package app.chat3;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RecordCache {

    private static RecordStore store;
    /** key -> value, and key + "\n" -> record id */
    private static Hashtable values = new Hashtable();

    public static void open(String name) {
        values.clear();
        try {
            store = RecordStore.openRecordStore(name, true);
            RecordEnumeration e = store.enumerateRecords(null, null, false);
            while (e.hasNextElement()) {
                int id = e.nextRecordId();
                String record = new String(store.getRecord(id), "UTF-8");
                int split = record.indexOf('\n');
                if (split < 0) {
                    continue;
                }
                values.put(record.substring(0, split), record.substring(split + 1));
                values.put(record.substring(0, split + 1), new Integer(id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void close() {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void deleteStore(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }
    }

    public static String get(String key) {
        return (String) values.get(key);
    }

    public static void put(String key, String value) {
        Integer id = (Integer) values.get(key + "\n");
        try {
            if (value == null) {
                values.remove(key);
                values.remove(key + "\n");
                if (id != null) {
                    store.deleteRecord(id.intValue());
                }
                return;
            }
            byte[] data = (key + "\n" + value).getBytes("UTF-8");
            if (id == null) {
                values.put(key + "\n", new Integer(store.addRecord(data, 0, data.length)));
            } else {
                store.setRecord(id.intValue(), data, 0, data.length);
            }
            values.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getAvailableSize() {
        try {
            return store.getSizeAvailable();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Seeds ICO and EMO from ICO.png and EMO.png beside this class, and the alert tunes MID0 to MID2
     * from alert.mid, when they are not stored; then loads the tunes into MidiPlayer.
     */
    public static void loadImageResources() {
        seed("ICO", "ICO.png");
        seed("EMO", "EMO.png");
        for (int i = 0; i < 3; i++) {
            seed("MID" + i, "alert.mid");
            MidiPlayer.loadTrack(i, ByteCodec.decode(get("MID" + i)));
        }
    }

    private static void seed(String key, String resource) {
        if (get(key) != null) {
            return;
        }
        try {
            InputStream in = Twogo.getInstance().openResourceStream(resource);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            put(key, ByteCodec.encode(out.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
