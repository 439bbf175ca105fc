/*
 * Keeps three MIDI alert players as static fields; they are loaded from byte arrays by slot and
 * started by play when alert flag 8 in AppSettings is on. Slot 0 is playerB, slot 1 is playerA and
 * slot 2 is playerC, a mapping that loadPlayer and play share. setVolume and getVolume work through
 * each player's VolumeControl, and releaseAll deallocates the players. initClass only tracks init
 * state, and cleanup resets it along with the players.
 */
package app.chat2;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import runtime.ClassLoaderHelper;

/** Plays and manages alert sounds (MIDI alerts). */
public class MidiPlayer
{
    private static Player playerA;
    private static Player playerB;
    private static Player playerC;

    public static int initState;
    public static Thread initThread;

    public MidiPlayer()
    {
        MidiPlayer.initClass();
    }

    /** Sets the Player from the MIDI byte array. */
    public static void loadPlayer(int which, byte[] midiTune)
    {
        // Creates and realizes a player for slot 0, 1 or 2; any other slot does nothing. If
        // realize throws, the exception is printed and the field keeps the unrealized player. The
        // player the slot held is closed once its new one is created.
        MidiPlayer.initClass();
        
		Player player = null;
		
        try
        {
            ByteArrayInputStream is = new ByteArrayInputStream(midiTune);
            if (which == 0)
            {
                player = Manager.createPlayer(is, "audio/midi");
                if (playerB != null) playerB.close();
                playerB = player;
                playerB.realize();
            }
            else if (which == 1)
            {
                player = Manager.createPlayer(is, "audio/midi");
                if (playerA != null) playerA.close();
                playerA = player;
                playerA.realize();
            }
            else if (which == 2)
            {
                player = Manager.createPlayer(is, "audio/midi");
                if (playerC != null) playerC.close();
                playerC = player;
                playerC.realize();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Applies the level to playerB, then playerA, then playerC. A player that is not loaded is
     * skipped, so a volume set before loading is lost for it.
     */
    public static void setVolume(int volume)
    {
        MidiPlayer.initClass();
        try
        {
            VolumeControl vc = playerB == null ? null
                : (VolumeControl) playerB.getControl("VolumeControl");
            if (vc != null) vc.setLevel(volume);
            vc = playerA == null ? null
                : (VolumeControl) playerA.getControl("VolumeControl");
            if (vc != null) vc.setLevel(volume);
            vc = playerC == null ? null
                : (VolumeControl) playerC.getControl("VolumeControl");
            if (vc != null) vc.setLevel(volume);
        }
        catch (Exception e) { }
    }
    
    /**
     * Reads only playerB's level and treats it as the level of all three. It returns 100 if
     * playerB is missing or has no volume control.
     */
    public static int getVolume()
    {
        MidiPlayer.initClass();
        try
        {
            VolumeControl vc = (VolumeControl) playerB.getControl("VolumeControl");
            return vc.getLevel();
        }
        catch (Exception e) { return 100; }
    }
    
    /** Plays the MIDI. */
    public static void play(int which)
    {
        MidiPlayer.initClass();
        // Alert flag 8 in AppSettings acts as the sound switch; AppSettings.saveSettings uses the
        // same index for its Sound On/Off label.
        if (!AppSettings.getAlertFlags()[8]) { return; }
        
        try 
        {
            if (which == 0)
            {
                playerB.start();
            }
            if (which == 1)
            {
                playerA.start();
            }
            if (which == 2)
            {
                playerC.start();
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    
    /**
     * Deallocates B, then A, then C, skipping a player that is not loaded. The first failure skips
     * the rest.
     */
    public static void releaseAll()
    {
        MidiPlayer.initClass();
        try
        {
            if (playerB != null) playerB.deallocate();
            if (playerA != null) playerA.deallocate();
            if (playerC != null) playerC.deallocate();
        }
        catch (Exception e) { }
    }

    public static final Player getPlayerA()
    {
        MidiPlayer.initClass();
        return MidiPlayer.playerA;
    }

    public static final void setPlayerA(Player player)
    {
        MidiPlayer.initClass();
        MidiPlayer.playerA = player;
    }

    public static final Player getPlayerB()
    {
        MidiPlayer.initClass();
        return MidiPlayer.playerB;
    }

    public static final void setPlayerB(Player player)
    {
        MidiPlayer.initClass();
        MidiPlayer.playerB = player;
    }

    public static final Player getPlayerC()
    {
        MidiPlayer.initClass();
        return MidiPlayer.playerC;
    }

    public static final void setPlayerC(Player player)
    {
        MidiPlayer.initClass();
        MidiPlayer.playerC = player;
    }
    
    // Marks the class initialized once, waiting while another thread does it
    public static void initClass()
    {
        // Uses the same state values as AppSettings.initClass (0 none, 1 running, 2 done), with no
        // setup step between marking the class running and marking it done.
        if (MidiPlayer.initState == 2) return;
        if (MidiPlayer.initThread == Thread.currentThread()) return;
        try
        {
            Class classLock = ClassLoaderHelper.lookupClass("brkz.c.ab", -87, 2);
            synchronized (classLock)
            {
                while (MidiPlayer.initState == 1)
                {
                    try
                    {
                        classLock.wait();
                    }
                    catch (InterruptedException ie) { }
                }
                if (MidiPlayer.initState == 2) return;
                if (MidiPlayer.initState == 3) throw new Exception();
                MidiPlayer.initState = 1;
                MidiPlayer.initThread = Thread.currentThread();
            }
            if (MidiPlayer.initState == 3)
            {
                synchronized (classLock)
                {
                    MidiPlayer.initThread = null;
                    classLock.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (classLock)
            {
                MidiPlayer.initState = 2;
                classLock.notifyAll();
            }
            ClassLoaderHelper.markInitialized(0, -87, 2);
            MidiPlayer.initThread = null;
        }
        catch(Throwable thrown) { throw rethrow(thrown); }
        
    }
    
    /**
     * Drops the player references without deallocating them, and sets initState to 0 so the next
     * call runs initClass again.
     */
    public static void cleanup()
    {
        MidiPlayer.playerA = null;
    	MidiPlayer.playerB = null;
    	MidiPlayer.playerC = null;
    	MidiPlayer.initState = 0;
    	MidiPlayer.initThread = null;
    }
    
     private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
     {
         throw (T)x;
     }
}
