/*
 * Plays short MIDI sounds on three fixed channels, each backed by its own Player built from a byte
 * array. loadMidi must fill a channel before play, setVolume or deallocateAll can act on it; until
 * then play fails inside its try block and prints the error, and setVolume and deallocateAll skip
 * the channel. Playback only happens while alertFlags[8] in a is on, and the volume read here is
 * what a saves with its settings.
 */
package app.chat;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import runtime.ClassLoaderHelper;

public class SoundPlayer {
    /**
     * Channel 1's player; channel 0 uses playerY and channel 2 uses playerZ.
     */
    private static Player playerX;
    private static Player playerY;
    private static Player playerZ;
    public static int initState;
    public static Thread initThread;

    public SoundPlayer() {
        ensureInitialized();
    }

    /**
     * Channels other than 0, 1 and 2 are ignored. The field is assigned before realize runs, so if
     * realize throws, the channel keeps the new unrealized player; if createPlayer throws, the old
     * player stays. Either way the stack trace is printed. The player a channel held is closed once
     * its new one is created.
     */
    public static void loadMidi(int channel, byte[] data) {
        ensureInitialized();
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            if (channel == 0) {
                Player old = playerY;
                playerY = Manager.createPlayer(stream, "audio/midi");
                if (old != null) old.close();
                playerY.realize();
            } else if (channel == 1) {
                Player old = playerX;
                playerX = Manager.createPlayer(stream, "audio/midi");
                if (old != null) old.close();
                playerX.realize();
            } else if (channel == 2) {
                Player old = playerZ;
                playerZ = Manager.createPlayer(stream, "audio/midi");
                if (old != null) old.close();
                playerZ.realize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets channels 0, 1 and 2 in that order, skipping a channel with no player; the first
     * failure silently skips the rest.
     */
    public static void setVolume(int level) {
        ensureInitialized();
        try {
            if (playerY != null) ((VolumeControl) ((Controllable) playerY).getControl("VolumeControl")).setLevel(level);
            if (playerX != null) ((VolumeControl) ((Controllable) playerX).getControl("VolumeControl")).setLevel(level);
            if (playerZ != null) ((VolumeControl) ((Controllable) playerZ).getControl("VolumeControl")).setLevel(level);
        } catch (Exception e) {
        }
    }

    /**
     * Reads channel 0 only and reports 100 when it cannot be queried, for example before loadMidi
     * has filled it.
     */
    public static int getVolume() {
        ensureInitialized();
        try {
            return ((VolumeControl) ((Controllable) playerY).getControl("VolumeControl")).getLevel();
        } catch (Exception e) {
            return 100;
        }
    }

    public static void play(int channel) {
        ensureInitialized();
        // With the sound switch off, nothing plays on any channel.
        if (!Settings.getAlertFlags()[8]) {
            return;
        }
        try {
            if (channel == 0) {
                playerY.start();
            }
            if (channel == 1) {
                playerX.start();
            }
            if (channel == 2) {
                playerZ.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A channel with no player is skipped; deallocation stops silently at the first failing
     * player, leaving the later ones allocated.
     */
    public static void deallocateAll() {
        ensureInitialized();
        try {
            if (playerY != null) playerY.deallocate();
            if (playerX != null) playerX.deallocate();
            if (playerZ != null) playerZ.deallocate();
        } catch (Exception e) {
        }
    }

    public static final Player getPlayerX() {
        ensureInitialized();
        return playerX;
    }

    public static final void setPlayerX(Player value) {
        ensureInitialized();
        playerX = value;
    }

    public static final Player getPlayerY() {
        ensureInitialized();
        return playerY;
    }

    public static final void setPlayerY(Player value) {
        ensureInitialized();
        playerY = value;
    }

    public static final Player getPlayerZ() {
        ensureInitialized();
        return playerZ;
    }

    public static final void setPlayerZ(Player value) {
        ensureInitialized();
        playerZ = value;
    }

    // Marks the class initialized once; other threads wait on the class object meanwhile.
    public static void ensureInitialized() {
        try {
            if (initState == 2 || initThread == Thread.currentThread()) {
                return;
            }
            Class cls = ClassLoaderHelper.lookupClass("brkz.b.ab", -87, 1);
            synchronized (cls) {
                while (initState == 1) {
                    try {
                        cls.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (initState == 2) {
                    return;
                } else if (initState == 3) {
                    throw new Exception();
                }
                // No static setup exists here, so initialization only moves the state from 1 to 2
                // and wakes any waiters.
                initState = 1;
                initThread = Thread.currentThread();
            }
            if (initState == 3) {
                synchronized (cls) {
                    initThread = null;
                    cls.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (cls) {
                initState = 2;
                cls.notifyAll();
            }
            ClassLoaderHelper.markInitialized(0, -87, 1);
            initThread = null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Drops all three players and resets initState, so the next ensureInitialized call runs setup
     * again.
     */
    public static void staticCleanup() {
        playerX = null;
        playerY = null;
        playerZ = null;
        initState = 0;
        initThread = null;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
