/*
 * A smiley drawn as a short animation: each made one is registered under its text code, and the
 * clock moves all of them to their next frame.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class AnimatedSmiley {

    private static Vector all = new Vector();

    public String code;
    public Image[] frames;
    public int frame;

    public AnimatedSmiley(String code, Image[] frames) {
        this.code = code;
        this.frames = frames;
        all.addElement(this);
    }

    public static AnimatedSmiley findByCode(String code) {
        for (int i = 0; i < all.size(); i++) {
            if (((AnimatedSmiley) all.elementAt(i)).code.equals(code)) {
                return (AnimatedSmiley) all.elementAt(i);
            }
        }
        return null;
    }

    public static void nextFrames() {
        for (int i = 0; i < all.size(); i++) {
            AnimatedSmiley smiley = (AnimatedSmiley) all.elementAt(i);
            smiley.frame = (smiley.frame + 1) % smiley.frames.length;
        }
    }

    public Image getCurrentFrame() {
        return frames[frame];
    }
}
