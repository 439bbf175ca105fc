/*
 * Loads the alert sounds kept in the settings store (MID0 to MID2, Base64 MIDI) into the three
 * SoundPlayer channels.
 */
package app.chat;

public class ItemList {
    public static void reload() {
        for (int channel = 0; channel < 3; channel++) {
            String data = AppConfig.get("MID" + channel);
            if (data != null) SoundPlayer.loadMidi(channel, Base64Codec.decode(data));
        }
    }
}
