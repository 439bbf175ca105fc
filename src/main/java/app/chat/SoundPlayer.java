/*
 * Plays short MIDI sounds on three fixed channels, each backed by its own Player built from a byte
 * array. loadMidi must fill a channel before play, setVolume or deallocateAll can act on it; until
 * then play fails inside its try block and prints the error, and setVolume and deallocateAll skip
 * the channel. Playback only happens while alertFlags[8] in Settings is on, and the volume read
 * here is what Settings saves with its settings.
 */
package app.chat;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import runtime.ClassLoaderHelper;

public class SoundPlayer {
    /**
     * Channel 1's player; channel 0 uses player0 and channel 2 uses player2.
     */
    private static Player player1;
    private static Player player0;
    private static Player player2;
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
                Player old = player0;
                player0 = Manager.createPlayer(stream, "audio/midi");
                if (old != null) old.close();
                player0.realize();
            } else if (channel == 1) {
                Player old = player1;
                player1 = Manager.createPlayer(stream, "audio/midi");
                if (old != null) old.close();
                player1.realize();
            } else if (channel == 2) {
                Player old = player2;
                player2 = Manager.createPlayer(stream, "audio/midi");
                if (old != null) old.close();
                player2.realize();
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
            if (player0 != null) ((VolumeControl) player0.getControl("VolumeControl")).setLevel(level);
            if (player1 != null) ((VolumeControl) player1.getControl("VolumeControl")).setLevel(level);
            if (player2 != null) ((VolumeControl) player2.getControl("VolumeControl")).setLevel(level);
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
            return ((VolumeControl) player0.getControl("VolumeControl")).getLevel();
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
                player0.start();
            }
            if (channel == 1) {
                player1.start();
            }
            if (channel == 2) {
                player2.start();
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
            if (player0 != null) player0.deallocate();
            if (player1 != null) player1.deallocate();
            if (player2 != null) player2.deallocate();
        } catch (Exception e) {
        }
    }

    public static final Player getPlayer1() {
        ensureInitialized();
        return player1;
    }

    public static final void setPlayer1(Player value) {
        ensureInitialized();
        player1 = value;
    }

    public static final Player getPlayer0() {
        ensureInitialized();
        return player0;
    }

    public static final void setPlayer0(Player value) {
        ensureInitialized();
        player0 = value;
    }

    public static final Player getPlayer2() {
        ensureInitialized();
        return player2;
    }

    public static final void setPlayer2(Player value) {
        ensureInitialized();
        player2 = value;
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
        player1 = null;
        player0 = null;
        player2 = null;
        initState = 0;
        initThread = null;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
