/*
 * Keeps three MIDI players chosen by index 0 to 2, each built from a byte array. Volume changes
 * apply to all three, while the reported level comes from player zero. Playback happens only while
 * AppState's sound flag (alert entry 8) is on, and media errors are printed or ignored instead of
 * propagating. The class shares the ensureInit scheme of AppState, but it has no defaults to set,
 * so the state goes straight from running to done.
 */
package app.chat3;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import runtime.ClassLoaderHelper;

public class MidiPlayer {
  private static Player playerOne;
  private static Player playerZero;
  private static Player playerTwo;
  public static int initState;
  public static Thread initThread;

  public MidiPlayer() {
    ensureInit();
  }

  /**
   * Indexes other than 0, 1 and 2 are ignored. A failure to create or realize a player is printed,
   * and the slot keeps whatever assignment already succeeded. The player a slot held is closed once
   * its new one is created.
   */
  public static void loadTrack(int index, byte[] bs) {
    ensureInit();
    try {
      ByteArrayInputStream stream = new ByteArrayInputStream(bs);
      if (index == 0) {
        Player old = playerZero;
        playerZero = Manager.createPlayer(stream, "audio/midi");
        if (old != null) old.close();
        playerZero.realize();
      } else if (index == 1) {
        Player old = playerOne;
        playerOne = Manager.createPlayer(stream, "audio/midi");
        if (old != null) old.close();
        playerOne.realize();
      } else if (index == 2) {
        Player old = playerTwo;
        playerTwo = Manager.createPlayer(stream, "audio/midi");
        if (old != null) old.close();
        playerTwo.realize();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * One try covers all three players. A missing player is skipped, so a volume set before loading
   * is lost for it.
   */
  public static void setVolume(int level) {
    ensureInit();
    try {
      VolumeControl vc = playerZero == null ? null
          : (VolumeControl)playerZero.getControl("VolumeControl");
      if (vc != null) vc.setLevel(level);
      vc = playerOne == null ? null
          : (VolumeControl)playerOne.getControl("VolumeControl");
      if (vc != null) vc.setLevel(level);
      vc = playerTwo == null ? null
          : (VolumeControl)playerTwo.getControl("VolumeControl");
      if (vc != null) vc.setLevel(level);
    } catch (Exception ex) {
    }
  }

  /**
   * Falls back to 100 when player zero is absent or lacks a volume control.
   */
  public static int getVolume() {
    ensureInit();
    try {
      return ((VolumeControl)playerZero.getControl("VolumeControl")).getLevel();
    } catch (Exception ex) {
      return 100;
    }
  }

  public static void play(int index) {
    ensureInit();
    // With the sound flag off, nothing plays.
    if (!AppState.getAlertFlags()[8]) {
      return;
    }
    try {
      if (index == 0) {
        playerZero.start();
      }
      if (index == 1) {
        playerOne.start();
      }
      if (index == 2) {
        playerTwo.start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Frees the players in order, skipping a missing player. The first failure ends the loop quietly,
   * and the later players are left allocated.
   */
  public static void releaseAll() {
    ensureInit();
    try {
      if (playerZero != null) playerZero.deallocate();
      if (playerOne != null) playerOne.deallocate();
      if (playerTwo != null) playerTwo.deallocate();
    } catch (Exception ex) {
    }
  }

  public final static Player getPlayerOne() {
    ensureInit();
    return playerOne;
  }

  public final static void setPlayerOne(Player value) {
    ensureInit();
    playerOne = value;
  }

  public final static Player getPlayerZero() {
    ensureInit();
    return playerZero;
  }

  public final static void setPlayerZero(Player value) {
    ensureInit();
    playerZero = value;
  }

  public final static Player getPlayerTwo() {
    ensureInit();
    return playerTwo;
  }

  public final static void setPlayerTwo(Player value) {
    ensureInit();
    playerTwo = value;
  }

  // Runs the deferred static initialization once; other threads wait until it has finished.
  public static void ensureInit() {
    try {
      if (initState == 2) {
        return;
      }
      if (initThread == Thread.currentThread()) {
        return;
      }
      Class monitor = ClassLoaderHelper.lookupClass("brkz.e.ab", -87, 4);
      synchronized (monitor) {
        while (initState == 1) {
          try {
            monitor.wait();
          } catch (InterruptedException ex) {
          }
        }
        if (initState == 2) {
          return;
        }
        if (initState == 3) {
          throw new Exception();
        }
        // No defaults run between these two states here.
        initState = 1;
        initThread = Thread.currentThread();
      }
      if (initState == 3) {
        synchronized (monitor) {
          initThread = null;
          monitor.notifyAll();
        }
        throw new RuntimeException();
      }
      synchronized (monitor) {
        initState = 2;
        monitor.notifyAll();
      }
      ClassLoaderHelper.markInitialized(0, -87, 4);
      initThread = null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Drops the player references and resets initState so the next access starts initialization
   * over.
   */
  public static void releaseStatics() {
    playerOne = null;
    playerZero = null;
    playerTwo = null;
    initState = 0;
    initThread = null;
  }

  // Throws any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
