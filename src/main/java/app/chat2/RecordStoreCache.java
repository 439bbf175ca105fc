/*
 * The app's settings as key/value records in one record store, kept in memory too. Each record is
 * the key, a newline and the value, in UTF-8.
 */
package app.chat2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RecordStoreCache
{
    private static RecordStore store;
    private static Hashtable values = new Hashtable();
    private static Hashtable recordIds = new Hashtable();

    public static void deleteStore(String name)
    {
        try
        {
            RecordStore.deleteRecordStore(name);
        }
        catch (Exception e)
        {
        }
    }

    public static void open(String name)
    {
        try
        {
            store = RecordStore.openRecordStore(name, true);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            while (records.hasNextElement())
            {
                int id = records.nextRecordId();
                String record = new String(store.getRecord(id), "UTF-8");
                int split = record.indexOf('\n');
                values.put(record.substring(0, split), record.substring(split + 1));
                recordIds.put(record.substring(0, split), new Integer(id));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void close()
    {
        try
        {
            store.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }

    public static String getValue(String key)
    {
        return (String) values.get(key);
    }

    /** Stores value under key; a null value removes the key. */
    public static void put(String key, String value)
    {
        try
        {
            Integer id = (Integer) recordIds.get(key);
            if (value == null)
            {
                values.remove(key);
                recordIds.remove(key);
                if (id != null)
                    store.deleteRecord(id.intValue());
                return;
            }
            values.put(key, value);
            byte[] data = (key + "\n" + value).getBytes("UTF-8");
            if (id != null)
                store.setRecord(id.intValue(), data, 0, data.length);
            else
                recordIds.put(key, new Integer(store.addRecord(data, 0, data.length)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static int getAvailableSize()
    {
        try
        {
            return store.getSizeAvailable();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Seeds the icon strip (ICO), the smiley strip (EMO) and the three alert tunes (MID0 to MID2)
     * from the JAR the first time, stored as Base64 text like the strips the server sends, and
     * loads the tunes into MidiPlayer's slots.
     */
    public static void loadImages()
    {
        seed("ICO", "/app/chat2/icons.png");
        seed("EMO", "/app/chat2/smileys.png");
        for (int i = 0; i < 3; i++)
        {
            seed("MID" + i, "/app/chat2/alert.mid");
            MidiPlayer.loadPlayer(i, Codec.toBytes(getValue("MID" + i)));
        }
    }

    private static void seed(String key, String resource)
    {
        if (getValue(key) != null)
            return;
        try
        {
            InputStream in = Twogo.instance.openResource(resource);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1)
                data.write(b);
            in.close();
            put(key, Codec.encode(data.toByteArray()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
