/*
 * An emoticon drawn as a sequence of frames, four a second; each registers itself under its text
 * code.
 */
package app.chat;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class AnimatedEmoticon {
    private static Hashtable byCode = new Hashtable();

    private Image[] frames;

    public AnimatedEmoticon(String code, Image[] frames) {
        this.frames = frames;
        byCode.put(code, this);
    }

    public static AnimatedEmoticon find(String code) {
        return (AnimatedEmoticon) byCode.get(code);
    }

    public Image getImage() {
        return frames[(int) (System.currentTimeMillis() / 250 % frames.length)];
    }
}
