/*
 * The app's key/value store: one record per key in the open record store, each record the key and
 * the value written as two UTF strings. openStore reads every record into memory, so getValue
 * needs no store access; putValue writes through, and a null value deletes the key. Records of
 * another form are skipped.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RecordCache {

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
        try {
            store = RecordStore.openRecordStore(name, true);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                try {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                    String key = in.readUTF();
                    values.put(key, in.readUTF());
                    recordIds.put(key, new Integer(id));
                } catch (Exception e) {
                    // Not a key/value record: another program's record under the same store name.
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getValue(String key) {
        return (String) values.get(key);
    }

    public static void putValue(String key, String value) {
        try {
            Integer id = (Integer) recordIds.get(key);
            if (value == null) {
                values.remove(key);
                recordIds.remove(key);
                if (id != null) {
                    store.deleteRecord(id.intValue());
                }
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(key);
            out.writeUTF(value);
            byte[] record = bytes.toByteArray();
            if (id == null) {
                recordIds.put(key, new Integer(store.addRecord(record, 0, record.length)));
            } else {
                store.setRecord(id.intValue(), record, 0, record.length);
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

    public static void close() {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * Seeds the icon and emoticon strips and the three alert tunes (MID0 to MID2) from the JAR
     * when the store has none; the store keeps them Base64-encoded, as the server sends pictures.
     * The tunes are then loaded into AlertSound's players.
     */
    public static void loadImages() {
        seed("ICO", "/app/ui/ico.png");
        seed("EMO", "/app/ui/emo.png");
        for (int i = 0; i < 3; i++) {
            seed("MID" + i, "/app/ui/alert.mid");
            AlertSound.loadMidi(i, Base64Codec.decodeBytes(getValue("MID" + i)));
        }
    }

    private static void seed(String key, String path) {
        if (getValue(key) != null) {
            return;
        }
        try {
            InputStream in = Twogo.getInstance().openResource(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
            in.close();
            putValue(key, Base64Codec.encode(bytes.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
