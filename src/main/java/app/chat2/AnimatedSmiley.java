/*
 * A smiley of several frames; the frame shown follows the clock, one step each half second.
 */
package app.chat2;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class AnimatedSmiley
{
    private static Hashtable smileys = new Hashtable();
    private Image[] frames;

    public AnimatedSmiley(String code, Image[] frames)
    {
        this.frames = frames;
        smileys.put(code, this);
    }

    public static AnimatedSmiley findByCode(String code)
    {
        return (AnimatedSmiley) smileys.get(code);
    }

    public Image getFrame()
    {
        return frames[(int) (System.currentTimeMillis() / 500 % frames.length)];
    }
}
