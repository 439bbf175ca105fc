/*
 * Stand-in for MicroEmulator's Manager, placed before its jar on the class path: "capture://"
 * locators give the stand-in camera (MicroEmulator returns null for every locator); audio streams
 * go to MicroEmulator's own players, as there.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import org.microemu.MIDletBridge;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        return locator.startsWith("capture://") ? new CapturePlayer() : null;
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        Player player = null;
        if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg")) {
            SampledAudioPlayer sampled = new SampledAudioPlayer();
            if (sampled.open(stream, type)) {
                player = sampled;
            }
        } else if (type.equals("audio/midi")) {
            MidiAudioPlayer midi = new MidiAudioPlayer();
            if (midi.open(stream, type)) {
                player = midi;
            }
        }
        if (player != null) {
            MIDletBridge.addMediaPlayer(player);
        }
        return player;
    }
}
