/*
 * Receives glyph images paired with their characters, and reports readiness and can be reset.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public interface GlyphSink {
    public boolean isReady();
    public void drawGlyph(Image glyph, char ch);
    public void reset();
}
