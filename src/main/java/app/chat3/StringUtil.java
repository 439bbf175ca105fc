package app.chat3;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

public final class StringUtil {
    private static int[] rgbStart;
    private static int[] rgbEnd;
    private static int[] rgbStep;
    private static int[] edgeColors;
    private static int fillColor;
    public static int initState;
    public static Thread initThread;

    public StringUtil() {
        ensureInit();
    }

    public static int one() {
        ensureInit();
        return 1;
    }

    public static boolean bitsOverlap(byte a, byte b) {
        ensureInit();
        return (a & b) != 0;
    }

    public static String replaceToken(String s) {
        ensureInit();
        return replaceAll(s, "\u0002", MessageLink.getSeparator());
    }

    public static int[] parseSize(String s) {
        ensureInit();
        int[] sizes = new int[2];
        String[] parts = split(s, 'x');
        sizes[0] = Integer.parseInt(parts[0]);
        sizes[1] = Integer.parseInt(parts[1]);
        return sizes;
    }

    public static int parseIndex(String s) {
        ensureInit();
        return Math.max(Integer.parseInt(s) - 1, 0);
    }

    public static void fillWedgeDown(Graphics g, int left, int right, int top, int height) {
        ensureInit();
        for (int k = 0; k < height; k++) {
            g.drawLine(left + k, top + k, right - k, top + k);
        }
    }

    public static void fillWedgeUp(Graphics g, int left, int right, int bottom, int height) {
        ensureInit();
        for (int k = 0; k < height; k++) {
            g.drawLine(left + k, bottom - k, right - k, bottom - k);
        }
    }

    public static void splitRgb(int rgb, int[] out) {
        ensureInit();
        out[0] = (rgb & 0xff0000) >> 16;
        out[1] = (rgb & 0xff00) >> 8;
        out[2] = rgb & 0xff;
    }

    public static int joinRgb(int[] rgb) {
        ensureInit();
        return (rgb[0] << 16) + (rgb[1] << 8) + rgb[2];
    }

    // Fills out[0..3] with four colors stepping from "from" to "to".
    public static void interpolateColors(int[] out, int from, int to, int steps) {
        ensureInit();
        splitRgb(from, rgbStart);
        splitRgb(to, rgbEnd);
        for (int k = 0; k < 3; k++) {
            rgbStep[k] = (rgbEnd[k] - rgbStart[k]) / steps;
        }
        out[0] = from;
        for (int k = 1; k < 3; k++) {
            for (int j = 0; j < 3; j++) {
                rgbStart[j] = addClamped(rgbStart[j], rgbStep[j]);
            }
            out[k] = joinRgb(rgbStart);
        }
        out[3] = to;
    }

    // Negative sums are mirrored, sums above 255 are capped.
    public static int addClamped(int value, int delta) {
        ensureInit();
        int sum = value + delta;
        if (sum < 0) {
            sum = -sum;
        }
        if (sum > 255) {
            sum = 255;
        }
        return sum;
    }

    public static void resetColorCache() {
        ensureInit();
        fillColor = -1;
        for (int k = 0; k < edgeColors.length; k++) {
            edgeColors[k] = -1;
        }
    }

    public static void drawTiledImage(Graphics g, Image image, int x, int y, int width, int flags) {
        ensureInit();
        int span = width - image.getWidth();
        int half = image.getWidth() >> 1;
        g.drawRegion(image, 0, 0, half, image.getHeight(), 0, x, y, Graphics.LEFT | flags);
        g.drawRegion(image, half, 0, half, image.getHeight(), 0, x + width - half, y, Graphics.LEFT | flags);
        for (int k = 0; k <= span; k++) {
            g.drawRegion(image, half, 0, 1, image.getHeight(), 0, x + half + k, y, Graphics.LEFT | flags);
        }
    }

    // Colors are sampled from the image once and cached until resetColorCache().
    public static void fillImageBackground(Graphics g, Image image, int x1, int y1, int x2, int y2) {
        ensureInit();
        int w = x2 - x1;
        int h = y2 - y1;
        int midY = image.getHeight() >> 1;
        int sampleX = image.getWidth() * 40 / 100;
        int half = edgeColors.length >> 1;
        if (fillColor == -1) {
            int[] px = new int[1];
            try {
                image.getRGB(px, 0, image.getWidth(), sampleX, midY, 1, 1);
                fillColor = px[0];
            } catch (Exception e) {
                fillColor = StageLoader.getBackgroundColor();
            }
            for (int k = 0; k < half; k++) {
                try {
                    image.getRGB(px, 0, image.getWidth(), sampleX, 0 + k, 1, 1);
                    edgeColors[0 + k] = px[0];
                } catch (Exception e) {
                    edgeColors[0 + k] = StageLoader.getHighlightColor();
                }
                try {
                    image.getRGB(px, 0, image.getWidth(), sampleX, image.getHeight() - 1 - k, 1, 1);
                    edgeColors[edgeColors.length - 1 - k] = px[0];
                } catch (Exception e) {
                    edgeColors[edgeColors.length - 1 - k] = StageLoader.getHighlightColor();
                }
            }
        }
        g.setColor(fillColor);
        g.fillRect(x1, y1, w, h);
        for (int k = 0; k < half; k++) {
            g.setColor(edgeColors[0 + k]);
            g.drawLine(x1, y1 + k, x2, y1 + k);
            g.setColor(edgeColors[edgeColors.length - 1 - k]);
            g.drawLine(x1, y2 - k, x2, y2 - k);
        }
    }

    public static void drawProgressBar(Graphics g, int x, int y, int width, int height, Font font, int done, int total, boolean focused, boolean showText) {
        ensureInit();
        width--;
        int percent = done * 100 / total;
        g.setColor(StageLoader.getBackgroundColor());
        g.fillRect(x, y, width, height);
        g.setColor(StageLoader.getProgressColor());
        g.fillRect(x, y, width * percent / 100, height);
        if (focused) {
            g.setColor(StageLoader.getFocusColor());
        } else {
            g.setColor(StageLoader.getBorderColor());
        }
        g.drawRect(x, y, width, height);
        if (showText) {
            int textY = (height >> 1) - (font.getHeight() >> 1) + y;
            g.setFont(font);
            g.setColor(StageLoader.getProgressColor());
            g.drawString(new StringBuffer().append(percent).append("%").toString(), x + width * percent / 100 + 3, textY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public static void drawButton(Graphics g, boolean highlighted, boolean active, int x, int y, int width, int height, Font font, String text) {
        ensureInit();
        drawButton(g, highlighted, active, x, y, width, height, font, text, Graphics.LEFT);
    }

    public static void drawButton(Graphics g, boolean highlighted, boolean active, int x, int y, int width, int height, Font font, String text, int align) {
        ensureInit();
        g.setColor(StageLoader.getBackgroundColor());
        g.fillRect(x, y, width, height);
        if (highlighted) {
            g.setColor(StageLoader.getHighlightColor());
            g.drawRect(x + 1, y + 1, width - 2, height - 2);
            g.setColor(StageLoader.getFocusColor());
            g.drawRect(x, y, width, height);
        } else {
            g.setColor(StageLoader.getBorderColor());
            g.drawRect(x + 1, y + 1, width - 1, height - 1);
            g.setColor(StageLoader.getDisabledColor());
            g.drawRect(x, y, width, height);
        }
        if (text != null) {
            g.setFont(font);
            if (!active) {
                g.setColor(StageLoader.getDisabledColor());
            } else if (highlighted) {
                g.setColor(StageLoader.getHighlightColor());
            } else {
                g.setColor(StageLoader.getTextColor());
            }
            int textY = y + height;
            if (align == Graphics.LEFT) {
                g.drawString(text, x + 3, textY, align | Graphics.BOTTOM);
            } else if (align == Graphics.HCENTER) {
                g.drawString(text, SceneCanvas.getHalfWidth(), textY, align | Graphics.BOTTOM);
            }
        }
    }

    public static void fillGradientRect(Graphics g, int x, int y, int width, int height, int from, int to) {
        ensureInit();
        splitRgb(from, rgbStart);
        splitRgb(to, rgbEnd);
        for (int k = 0; k < 3; k++) {
            rgbStep[k] = (rgbEnd[k] - rgbStart[k]) / height;
        }
        for (int k = 0; k < height; k++) {
            g.setColor(rgbStart[0], rgbStart[1], rgbStart[2]);
            g.drawLine(x, y + k, x + width, y + k);
            for (int j = 0; j < 3; j++) {
                rgbStart[j] = addClamped(rgbStart[j], rgbStep[j]);
            }
        }
    }

    public static int max3(int a, int b, int c) {
        ensureInit();
        return a > b ? c > a ? c : a : c > b ? c : b;
    }

    public static int min3(int a, int b, int c) {
        ensureInit();
        return -max3(-a, -b, -c);
    }

    public static void rgbToHsv(int rgb, boolean wantHue, int[] out) {
        ensureInit();
        rgbToHsv((rgb & 0xff0000) >> 16, (rgb & 0xff00) >> 8, rgb & 0xff, wantHue, out);
    }

    // Hue in hundredths of a degree (Integer.MIN_VALUE for grey), saturation and value in percent.
    public static void rgbToHsv(int r, int g, int b, boolean wantHue, int[] out) {
        ensureInit();
        int rp = r * 100 / 255;
        int gp = g * 100 / 255;
        int bp = b * 100 / 255;
        int max = max3(rp, gp, bp);
        int minV = min3(rp, gp, bp);
        int range = max - minV;
        int hue = 0;
        if (wantHue) {
            if (max == minV) {
                hue = Integer.MIN_VALUE;
            } else if (max == rp && gp >= bp) {
                hue = 6000 * (gp - bp) / range;
            } else if (max == rp && gp < bp) {
                hue = (6000 * (gp - bp) / range + 36000) % 36000;
            } else if (max == gp) {
                hue = (6000 * (bp - rp) / range + 12000) % 36000;
            } else {
                hue = (6000 * (rp - gp) / range + 24000) % 36000;
            }
        }
        int sat;
        if (max == 0) {
            sat = 0;
        } else {
            sat = 100 * range / max;
        }
        int val = max;
        out[0] = hue;
        out[1] = sat;
        out[2] = val;
    }

    // Inverse of rgbToHsv, same units.
    public static void hsvToRgb(int hue, int sat, int val, int[] out) {
        ensureInit();
        int sector = hue / 6000 % 6;
        int frac = (hue - 6000 * sector) / 60;
        int p = val * (100 - sat) / 100;
        int q = val * (10000 - frac * sat) / 10000;
        int t = val * (10000 - (100 - frac) * sat) / 10000;
        int v255 = val * 255 / 100;
        int q255 = q * 255 / 100;
        int p255 = p * 255 / 100;
        int t255 = t * 255 / 100;
        switch (sector) {
            case 0:
                out[0] = v255;
                out[1] = t255;
                out[2] = p255;
                break;
            case 1:
                out[0] = q255;
                out[1] = v255;
                out[2] = p255;
                break;
            case 2:
                out[0] = p255;
                out[1] = v255;
                out[2] = t255;
                break;
            case 3:
                out[0] = p255;
                out[1] = q255;
                out[2] = v255;
                break;
            case 4:
                out[0] = t255;
                out[1] = p255;
                out[2] = v255;
                break;
            default:
                out[0] = v255;
                out[1] = p255;
                out[2] = q255;
                break;
        }
    }

    public static int presenceIconIndex(char c) {
        ensureInit();
        switch (c) {
            case 'A':
                return 0;
            case 'B':
                return 25;
            case 'U':
                return 24;
            case 'X':
                return 24;
            default:
                return 24;
        }
    }

    public static String presenceName(char c) {
        ensureInit();
        switch (c) {
            case 'A':
                return Labels.getPresenceNames()[0];
            case 'B':
                return Labels.getPresenceNames()[1];
            case 'U':
            case 'X':
                return Labels.getPresenceNames()[2];
            default:
                return "";
        }
    }

    public static String[] splitString(String s, String delim) {
        ensureInit();
        if (s == null) {
            return null;
        }
        Vector vector = new Vector();
        String rest = new StringBuffer().append(s).append(delim).toString();
        int index;
        for (; (index = rest.indexOf(delim)) != -1; rest = rest.substring(index + delim.length())) {
            vector.addElement(rest.substring(0, index));
        }
        String[] parts = new String[vector.size()];
        for (int k = 0; k < parts.length; k++) {
            parts[k] = (String) vector.elementAt(k);
        }
        return parts;
    }

    public static String[] split(String s, char c) {
        ensureInit();
        return split(s, c, false);
    }

    public static String[] split(String s, char c, boolean keepDelim) {
        ensureInit();
        if (s == null) {
            return null;
        }
        String[] parts = new String[countChar(s, c) + 1];
        String rest = new StringBuffer().append(s).append(c).toString();
        int k = 0;
        int index;
        for (; (index = rest.indexOf(c)) != -1; rest = rest.substring(index + 1)) {
            String part = rest.substring(0, index);
            if (keepDelim) {
                part = new StringBuffer().append(part).append(c).toString();
            }
            parts[k++] = part;
        }
        return parts;
    }

    public static int countChar(String s, char c) {
        ensureInit();
        int count = 0;
        for (int k = 0; k < s.length(); k++) {
            if (s.charAt(k) == c) {
                count++;
            }
        }
        return count;
    }

    public static String[] wrapText(String s, Font font, int startX, int maxWidth) {
        ensureInit();
        return wrapText(s, font, null, null, startX, maxWidth);
    }

    // Words wider than a whole line are broken up character by character.
    public static String[] wrapText(String s, Font font, String prefix, Font prefixFont, int startX, int maxWidth) {
        ensureInit();
        Vector vector = new Vector();
        int spaceWidth = font.charWidth(' ');
        String[] words = split(s, ' ');
        if (prefix != null) {
            startX += prefixFont.stringWidth(prefix) + spaceWidth;
        }
        int x = startX;
        String line = "";
        for (int w = 0; w < words.length; w++) {
            int wordWidth = font.stringWidth(words[w]);
            if (x + wordWidth < maxWidth) {
                line = new StringBuffer().append(line).append(words[w]).append(" ").toString();
                x += wordWidth + spaceWidth;
            } else if (startX + wordWidth >= maxWidth) {
                if (!line.equals("")) {
                    vector.addElement(line);
                }
                line = "";
                x = startX;
                for (int c = 0; c < words[w].length(); c++) {
                    int charWidth = font.charWidth(words[w].charAt(c));
                    if (x + charWidth < maxWidth) {
                        line = new StringBuffer().append(line).append(words[w].charAt(c)).toString();
                        x += charWidth;
                    } else {
                        vector.addElement(line);
                        line = "";
                        x = startX;
                        c--;
                    }
                }
                // The broken word keeps its trailing space too, so the next word stays apart.
                line = new StringBuffer().append(line).append(" ").toString();
                x += spaceWidth;
            } else {
                vector.addElement(line);
                line = "";
                x = startX;
                w--;
            }
        }
        if (!line.equals("") || line.equals(" ")) {
            vector.addElement(line);
        }
        String[] lines = new String[vector.size()];
        for (int k = 0; k < lines.length; k++) {
            lines[k] = (String) vector.elementAt(k);
        }
        return lines;
    }

    public static String repeatChar(String s, char c) {
        ensureInit();
        StringBuffer buffer = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            buffer.append(c);
        }
        return buffer.toString();
    }

    public static String beforeAt(String s) {
        ensureInit();
        return s.substring(0, s.indexOf("@"));
    }

    public static boolean parseBoolean(String s) {
        ensureInit();
        return s.equals("Yes");
    }

    public static String toYesNo(boolean value) {
        ensureInit();
        return value ? "Yes" : "No";
    }

    public static String keepAlphanumeric(String s) {
        ensureInit();
        String result = "";
        for (int k = 0; k < s.length(); k++) {
            if (isAlphanumeric(s.charAt(k))) {
                result = new StringBuffer().append(result).append(s.charAt(k)).toString();
            }
        }
        return result;
    }

    public static String replaceAll(String s, String target, String replacement) {
        ensureInit();
        StringBuffer buffer = new StringBuffer();
        int pos = 0;
        int found;
        for (; pos < s.length() && (found = s.indexOf(target, pos)) != -1; pos = found + target.length()) {
            buffer.append(s.substring(pos, found));
            buffer.append(replacement);
        }
        buffer.append(s.substring(pos));
        return buffer.toString();
    }

    public static boolean isAlphanumeric(char c) {
        ensureInit();
        if (Character.isDigit(Character.toLowerCase(c))) {
            return true;
        }
        if (isLetter(c)) {
            return true;
        }
        return false;
    }

    public static boolean isLetter(char c) {
        ensureInit();
        if (c >= 'a' && c <= 'z') {
            return true;
        }
        if (c >= 'A' && c <= 'Z') {
            return true;
        }
        return false;
    }

    public static boolean isSentenceEnd(char c) {
        ensureInit();
        return c == '.' || c == '!' || c == '?';
    }

    // Returns an error message, or null when the passwords are valid.
    public static String validatePasswords(String password, String confirm) {
        ensureInit();
        if (password.equals("")) {
            return "Passwords cannot be blank.";
        }
        if (!password.equals(confirm)) {
            return "Passwords do not match. ";
        }
        return null;
    }

    public static String padTwoDigits(int value) {
        ensureInit();
        if (value < 10) {
            return new StringBuffer().append("0").append(value).toString();
        }
        return Integer.toString(value);
    }

    public static String buildLabelPrefix() {
        ensureInit();
        if (!AppState.getOnline()) {
            return "";
        }
        return new StringBuffer().append(AppState.getNickname()).append(" [").append(AppState.getUserName()).append("] ").toString();
    }

    public static final int[] getRgbStart() {
        ensureInit();
        return rgbStart;
    }

    public static final void setRgbStart(int[] rgbStart) {
        ensureInit();
        StringUtil.rgbStart = rgbStart;
    }

    public static final int[] getRgbEnd() {
        ensureInit();
        return rgbEnd;
    }

    public static final void setRgbEnd(int[] rgbEnd) {
        ensureInit();
        StringUtil.rgbEnd = rgbEnd;
    }

    public static final int[] getRgbStep() {
        ensureInit();
        return rgbStep;
    }

    public static final void setRgbStep(int[] rgbStep) {
        ensureInit();
        StringUtil.rgbStep = rgbStep;
    }

    public static final int[] getEdgeColors() {
        ensureInit();
        return edgeColors;
    }

    public static final void setEdgeColors(int[] edgeColors) {
        ensureInit();
        StringUtil.edgeColors = edgeColors;
    }

    public static final int getFillColor() {
        ensureInit();
        return fillColor;
    }

    public static final void setFillColor(int fillColor) {
        ensureInit();
        StringUtil.fillColor = fillColor;
    }

    public static void initStatics() {
        rgbStart = new int[3];
        rgbEnd = new int[3];
        rgbStep = new int[3];
        edgeColors = new int[4];
    }

    // Runs initStatics() once; state 0 = not started, 1 = running, 2 = done, 3 = failed.
    public static void ensureInit() {
        try {
            if (initState == 2) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                return;
            }
            Class monitor = ClassLoaderHelper.lookupClass("brkz.e.y", -87, 4);
            synchronized (monitor) {
                while (initState == 1) {
                    try {
                        monitor.wait();
                    } catch (InterruptedException e) {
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
            try {
                initStatics();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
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
            ClassLoaderHelper.markInitialized(42, -87, 4);
            initThread = null;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void releaseStatics() {
        rgbStart = null;
        rgbEnd = null;
        rgbStep = null;
        edgeColors = null;
        fillColor = 0;
        initState = 0;
        initThread = null;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
