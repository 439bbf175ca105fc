/*
 * Stand-in for a phone camera. Its video is not drawn; a snapshot is a generated picture (a colour
 * gradient with the time it was taken) of the display size, as PNG, or JPEG when asked.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;
import org.microemu.midp.media.BasicPlayer;

class CapturePlayer extends BasicPlayer implements VideoControl {

    private int width = 160;
    private int height = 120;

    public Control getControl(String type) {
        return type.endsWith("VideoControl") ? this : null;
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public String getContentType() {
        return "video/raw";
    }

    public void close() {
        setState(CLOSED);
    }

    public Object initDisplayMode(int mode, Object arg) {
        return null;
    }

    /**
     * The position is ignored here, unlike JSR-135, where it places the video on the canvas in
     * direct-video mode.
     */
    public void setDisplayLocation(int x, int y) {
    }

    public void setDisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setDisplayFullScreen(boolean fullScreen) {
    }

    public int getDisplayHeight() {
        return height;
    }

    public void setVisible(boolean visible) {
    }

    public byte[] getSnapshot(String encoding) throws MediaException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        for (int y = 0; y < height; y++) {
            g.setColor(new Color(40, 80 + 120 * y / height, 200 - 120 * y / height));
            g.drawLine(0, y, width, y);
        }
        g.setColor(Color.WHITE);
        g.drawString(new java.util.Date().toString(), 4, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // An encoding containing "jpeg" gives JPEG and every other one, null included, gives
            // PNG; JSR-135 throws MediaException for unsupported formats instead.
            ImageIO.write(image, encoding != null && encoding.indexOf("jpeg") >= 0 ? "jpeg" : "png", out);
        } catch (IOException e) {
            throw new MediaException(e.getMessage());
        }
        return out.toByteArray();
    }
}
