/*
 * An emoticon drawn from a sequence of frames, one frame every half second. Each animation is
 * kept under its key.
 */
package app.chat3;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class EmoticonAnimation {

    private static Hashtable animations = new Hashtable();

    private Image[] frames;

    public EmoticonAnimation(String key, Image[] frames) {
        this.frames = frames;
        animations.put(key, this);
    }

    public static EmoticonAnimation find(String key) {
        return (EmoticonAnimation) animations.get(key);
    }

    public Image currentImage() {
        return frames[(int) (System.currentTimeMillis() / 500 % frames.length)];
    }
}
