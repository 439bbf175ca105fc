/*
 * Plays three sound clips held as MIDI players in fixed slots 0, 1 and 2. loadMidi builds and
 * realizes a slot's player from raw bytes. play starts a slot only while alert flag 8 in AppInfo
 * is set, the volume methods go through each player's VolumeControl, and releasePlayers frees
 * their resources. Sound errors are printed or ignored rather than passed on, and every public
 * member first runs ensureInit.
 */
package app.ui;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import runtime.ClassLoaderHelper;

public class AlertSound
{
  /**
   * Each slot is null until loadMidi fills it.
   */
  private static Player playerOne;
  private static Player playerZero;
  private static Player playerTwo;
  public static int initState;
  public static Thread initThread;

  public AlertSound()
  {
    ensureInit();
  }

  /**
   * Other indexes are ignored. If createPlayer throws, the old player stays in the slot; if
   * realize throws, the new unrealized player is already assigned. The player a slot held is closed
   * once its new one is created.
   */
  public static void loadMidi(int index, byte[] midi)
  {
    ensureInit();
    try {
      ByteArrayInputStream midiStream = new ByteArrayInputStream(midi);

      if (index == 0) {
        Player old = playerZero;
        playerZero = Manager.createPlayer(midiStream, "audio/midi");
        if (old != null) old.close();
        playerZero.realize();
      } else if (index == 1) {
        Player old = playerOne;
        playerOne = Manager.createPlayer(midiStream, "audio/midi");
        if (old != null) old.close();
        playerOne.realize();
      } else if (index == 2) {
        Player old = playerTwo;
        playerTwo = Manager.createPlayer(midiStream, "audio/midi");
        if (old != null) old.close();
        playerTwo.realize();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Applies the level to slots 0, 1 and 2 in that order; an empty slot is skipped, and the first
   * other failure silently skips the remaining ones.
   */
  public static void setVolume(int volume)
  {
    ensureInit();
    try {
      VolumeControl vc = playerZero == null ? null
        : (VolumeControl)playerZero.getControl("VolumeControl");

      if (vc != null) vc.setLevel(volume);

      vc = playerOne == null ? null
        : (VolumeControl)playerOne.getControl("VolumeControl");

      if (vc != null) vc.setLevel(volume);

      vc = playerTwo == null ? null
        : (VolumeControl)playerTwo.getControl("VolumeControl");

      if (vc != null) vc.setLevel(volume);
    }
    catch (Exception ex) {
    }
  }

  /**
   * Slot 0's level stands for all three; the result is 100 when slot 0 is empty or has no volume
   * control.
   */
  public static int getVolume() {
    ensureInit();

    try
    {
      VolumeControl vc = (VolumeControl)playerZero.getControl("VolumeControl");

      return vc.getLevel();
    } catch (Exception ex) {
    }
    return 100;
  }

  /**
   * Indexes other than 0 to 2 do nothing, and a failed start is printed, not rethrown.
   */
  public static void play(int index)
  {
    ensureInit();

    // alert flag 8 is the sound switch
    if (!AppInfo.getAlertFlags()[8]) {
      return;
    }
    try
    {
      if (index == 0) {
        playerZero.start();
      }
      if (index == 1) {
        playerOne.start();
      }
      if (index == 2) {
        playerTwo.start();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Deallocates in order 0, 1, 2, skipping an empty slot; the first other failure silently stops
   * the rest, and the players stay in their slots.
   */
  public static void releasePlayers()
  {
    ensureInit();
    try {
      if (playerZero != null) playerZero.deallocate();
      if (playerOne != null) playerOne.deallocate();
      if (playerTwo != null) playerTwo.deallocate();
    }
    catch (Exception ex) {
    }
  }

  public static final Player getPlayerOne() {
    ensureInit();

    return playerOne;
  }
  public static final void setPlayerOne(Player value) {
    ensureInit();

    playerOne = value;
  }
  public static final Player getPlayerZero() {
    ensureInit();

    return playerZero;
  }
  public static final void setPlayerZero(Player value) {
    ensureInit();

    playerZero = value;
  }
  public static final Player getPlayerTwo() {
    ensureInit();

    return playerTwo;
  }
  public static final void setPlayerTwo(Player value) {
    ensureInit();

    playerTwo = value;
  }

  // Marks the class as initialised once; initState is 0 = not started, 1 = running, 2 = done, 3 = failed
  public static void ensureInit()
  {
    try
    {
      if (initState == 2)
        return;

      if (initThread == Thread.currentThread()) {
        return;
      }
      // Same once-only protocol as AppInfo, but with no field setup to run, so the state change
      // and the markInitialized call are its only effects.
      Class cls = ClassLoaderHelper.lookupClass("brkz.d.ab", -87, 3);
      synchronized (cls) {
        while (initState == 1)
        {
          try
          {
            cls.wait();
          }
          catch (InterruptedException ex) {
          }
        }
        if (initState == 2) {
          return;
        }

        if (initState == 3) {
          throw new Exception();
        }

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

      ClassLoaderHelper.markInitialized(0, -87, 3);
      initThread = null;
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  /**
   * Drops the player references without deallocating them and resets initState to 0.
   */
  public static void cleanupStatics()
  {
    playerOne = null;

    playerZero = null;

    playerTwo = null;

    initState = 0;

    initThread = null;
  }

  // Throws any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
