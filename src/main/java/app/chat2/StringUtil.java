package app.chat2;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StringUtil {

    public static int unitValue() {
        return 1;
    }

    public static boolean bitsOverlap(byte a, byte b) {
        return (a & b) != 0;
    }

    public static String replaceMarker(String text) {
        String marker = "\u0002";
        return replaceAll(text, marker, FieldDelimiter.getDelimiter() + "");
    }

    public static int[] parseSize(String text) {
        int[] size = new int[2];
        String[] parts = splitByChar(text, 'x');
        size[0] = Integer.parseInt(parts[0]);
        size[1] = Integer.parseInt(parts[1]);
        return size;
    }

    public static int parseIndex(String text) {
        return Math.max(Integer.parseInt(text) - 1, 0);
    }

    public static void fillTriangleDown(Graphics g, int x1, int x2, int y, int depth) {
        for (int i = 0; i < depth; i++) {
            g.drawLine(x1 + i, y + i, x2 - i, y + i);
        }
    }

    public static void fillTriangleUp(Graphics g, int x1, int x2, int y, int depth) {
        for (int i = 0; i < depth; i++) {
            g.drawLine(x1 + i, y - i, x2 - i, y - i);
        }
    }

    private static int[] startRgb = new int[3];
    private static int[] endRgb = new int[3];

    private static int[] stepRgb = new int[3];

    public static void splitRgb(int rgb, int[] components) {
        components[0] = (rgb & 0x00ff0000) >> 16;
        components[1] = (rgb & 0x0000ff00) >> 8;
        components[2] = rgb & 0x000000ff;
    }

    public static int joinRgb(int[] components) {
        return (components[0] << 16) + (components[1] << 8) + components[2];
    }

    public static int addClamped(int base, int delta) {
        base += delta;
        if (base < 0)
            base = -base;
        if (base > 255)
            base = 255;
        return base;
    }

    // Fills output[0..3]: the start color, two intermediate colors and the end color.
    public static void interpolateColors(int[] output, int startColor, int endColor, int steps) {
        int i, j;
        splitRgb(startColor, startRgb);
        splitRgb(endColor, endRgb);
        for (i = 0; i < 3; i++) {
            stepRgb[i] = (endRgb[i] - startRgb[i]) / steps;
        }
        output[0] = startColor;
        for (i = 1; i < 3; i++) {
            for (j = 0; j < 3; j++) {
                startRgb[j] = addClamped(startRgb[j], stepRgb[j]);
            }
            output[i] = joinRgb(startRgb);
        }
        output[3] = endColor;
    }

    private static int fillColorCache;
    private static int[] edgeColors = new int[4];

    // Forces drawEdgedBar to sample its colors from the image again.
    public static void resetBarColors() {
        fillColorCache = -1;
        for (int i = 0; i < edgeColors.length; i++) {
            edgeColors[i] = -1;
        }
    }


    public static void drawStretchedBar(Graphics g, Image bar, int x, int y, int width, int anchor) {
        int i;
        int pixelsToStretch = width - bar.getWidth();
        int barPieceWidth = bar.getWidth() >> 1;
        g.drawRegion(bar, 0, 0, barPieceWidth, bar.getHeight(), 0, x, y, Graphics.LEFT | anchor);
        g.drawRegion(bar, barPieceWidth, 0, barPieceWidth, bar.getHeight(), 0, x + (width - barPieceWidth), y, Graphics.LEFT | anchor);
        for (i = 0; i <= pixelsToStretch; i++) {
            g.drawRegion(bar, barPieceWidth, 0, 1, bar.getHeight(), 0, x + barPieceWidth + i, y, Graphics.LEFT | anchor);
        }
    }

    public static void drawEdgedBar(Graphics g, Image bar, int x, int y, int width, int height) {
        int[] rgb = new int[1];
        int i;
        int midHeight = bar.getHeight() >> 1;
        int pixelsDown = bar.getWidth() * 40 / 100;
        int halfCount = edgeColors.length >> 1;
        if (fillColorCache == -1) {
            try {
                bar.getRGB(rgb, 0, bar.getWidth(), pixelsDown, midHeight, 1, 1);
                fillColorCache = rgb[0];
            } catch (Exception e) {
                fillColorCache = StageLoader.backgroundColor;
            }
            for (i = 0; i < halfCount; i++) {
                try {
                    bar.getRGB(rgb, 0, bar.getWidth(), pixelsDown, i, 1, 1);
                    edgeColors[i] = rgb[0];
                } catch (Exception e) {
                    edgeColors[i] = StageLoader.highlightColor;
                }
                try {
                    bar.getRGB(rgb, 0, bar.getWidth(), pixelsDown, bar.getHeight() - 1 - i, 1, 1);
                    edgeColors[(edgeColors.length - 1) - i] = rgb[0];
                } catch (Exception e) {
                    edgeColors[(edgeColors.length - 1) - i] = StageLoader.highlightColor;
                }
            }
        }
        g.setColor(fillColorCache);
        g.fillRect(x, y, width - x, height - y);
        for (i = 0; i < halfCount; i++) {
            g.setColor(edgeColors[i]);
            g.drawLine(x, y + i, width, y + i);
            g.setColor(edgeColors[(edgeColors.length - 1) - i]);
            g.drawLine(x, height - i, width, height - i);
        }
    }

    public static void drawProgressBar(Graphics graphics, int x, int y, int width, int height, Font font, int value, int maximum, boolean isHighlighted, boolean drawPercentage) {
        width--;
        int percentage = value * 100 / maximum;
        graphics.setColor(StageLoader.backgroundColor);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(StageLoader.textColor);
        graphics.fillRect(x, y, width * percentage / 100, height);
        if (isHighlighted) {
            graphics.setColor(StageLoader.highlightBorderColor);
        } else {
            graphics.setColor(StageLoader.barColor);
        }
        graphics.drawRect(x, y, width, height);
        if (drawPercentage) {
            int percentTextY = y + (height >> 1) - (font.getHeight() >> 1);
            graphics.setFont(font);
            graphics.setColor(StageLoader.textColor);
            graphics.drawString(percentage + "%", x + width * percentage / 100 + 3, percentTextY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public static void drawButton(Graphics g, boolean isHighlighted, boolean isSelectable, int x, int y, int width, int height, Font font, String label) {
        drawButtonStyled(g, isHighlighted, isSelectable, x, y, width, height, font, label, Graphics.LEFT);
    }

    public static void drawButtonStyled(Graphics g, boolean isHighlighted, boolean isSelectable, int x, int y, int width, int height, Font font, String label, int horizontalAlignment) {
        g.setColor(StageLoader.backgroundColor);
        g.fillRect(x, y, width, height);
        if (isHighlighted) {
            g.setColor(StageLoader.highlightColor);
            g.drawRect(x + 1, y + 1, width - 2, height - 2);
            g.setColor(StageLoader.highlightBorderColor);
            g.drawRect(x, y, width, height);
        } else {
            g.setColor(StageLoader.barColor);
            g.drawRect(x + 1, y + 1, width - 1, height - 1);
            g.setColor(StageLoader.borderColor);
            g.drawRect(x, y, width, height);
        }
        if (label != null) {
            int labelPadding = 3;
            g.setFont(font);
            if (!isSelectable) {
                g.setColor(StageLoader.borderColor);
            } else if (isHighlighted){
                g.setColor(StageLoader.highlightColor);
            } else {
                g.setColor(StageLoader.buttonTextColor);
            }
            int labelY = y + height;
            if (horizontalAlignment == Graphics.LEFT) {
                g.drawString(label, x + labelPadding, labelY, Graphics.BOTTOM | horizontalAlignment);
            } else if (horizontalAlignment == Graphics.HCENTER) {
                g.drawString(label, MainCanvas.halfWidth , labelY, Graphics.BOTTOM | horizontalAlignment);
            }
        }
    }

    public static void drawColorGradient(Graphics g, int x, int y, int width, int height, int colorA, int colorB) {
        int i, j;
        splitRgb(colorA, startRgb);
        splitRgb(colorB, endRgb);
        for (i = 0; i < 3; i++) {
            stepRgb[i] = (endRgb[i] - startRgb[i]) / height;
        }
        for (i = 0; i < height; i++) {
            g.setColor(startRgb[0], startRgb[1], startRgb[2]);
            g.drawLine(x, y + i, x + width, y + i);
            for (j = 0; j < 3; j++) {
                startRgb[j] = addClamped(startRgb[j], stepRgb[j]);
            }
        }
    }

    public static int maxOf3(int a, int b, int c) {
        return (a > b) ? ((c > a) ? c : a) : ((c > b) ? c : b);
    }

    public static int minOf3(int a, int b, int c) {
        return -maxOf3(-a, -b, -c);
    }

    public static void rgbToHsv(int color, boolean saveHue, int[] hsvInto) {
        int r = (color & 0x00ff0000) >> 16;
        int g = (color & 0x0000ff00) >> 8;
        int b = color & 0x000000ff;
        componentsToHsv(r, g, b, saveHue, hsvInto);
    }

    // Hue is in hundredths of a degree, saturation and value in percent.
    public static void componentsToHsv(int r, int g, int b, boolean saveHue, int[] hsvInto) {
        int h, s, v;
        r = r * 100 / 255;
        g = g * 100 / 255;
        b = b * 100 / 255;
        int top = maxOf3(r, g, b);
        int bottom = minOf3(r, g, b);
        v = top;
        if (top == 0) {
            s = 0;
        } else {
            s = 100 * (top - bottom) / top;
        }
        if (saveHue) {
            if (top == bottom) {
                h = Integer.MIN_VALUE;
            } else {
                int range = top - bottom;
                if (top == r && g >= b) {
                    h = 6000 * (g - b) / (range);
                } else if (top == r && g < b) {
                    h = (6000 * (g - b) / (range) + 36000) % 36000;
                } else if (top == g) {
                    h = (6000 * (b - r) / (range) + 12000) % 36000;
                } else {
                    h = (6000 * (r - g) / (range) + 24000) % 36000;
                }
            }
        } else {
            h = 0;
        }
        hsvInto[0] = h;
        hsvInto[1] = s;
        hsvInto[2] = v;
    }

    public static void hsvToRgb(int h, int s, int v, int[] rgbInto) {
        int region = (h / 6000) % 6;
        int remainder = (h - (6000 * region)) / 60;
        int p = (v * (100 - s)) / 100;
        int q = (v * (10000 - (remainder * s))) / 10000;
        int t = (v * (10000 - ((100 - remainder) * s))) / 10000;
        v = (v * 255) / 100;
        q = (q * 255) / 100;
        p = (p * 255) / 100;
        t = (t * 255) / 100;
        switch (region) {
            case 0: {
                rgbInto[0] = v;
                rgbInto[1] = t;
                rgbInto[2] = p;
                break;
            }
            case 1: {
                rgbInto[0] = q;
                rgbInto[1] = v;
                rgbInto[2] = p;
                break;
            }
            case 2: {
                rgbInto[0] = p;
                rgbInto[1] = v;
                rgbInto[2] = t;
                break;
            }
            case 3: {
                rgbInto[0] = p;
                rgbInto[1] = q;
                rgbInto[2] = v;
                break;
            }
            case 4: {
                rgbInto[0] = t;
                rgbInto[1] = p;
                rgbInto[2] = v;
                break;
            }
            default: {
                rgbInto[0] = v;
                rgbInto[1] = p;
                rgbInto[2] = q;
            }
        }
    }

    public static int presenceIconIndex(char presence) {
        switch (presence) {
            case 'A': return 0;
            case 'B': return 25;
            case 'U': //fallthrough
            case 'X': return 24;
        }
        return 24;
    }

    public static String presenceLabel(char presence) {
        switch (presence) {
            case 'A': return ChatConstants.getPresenceLabels()[0];
            case 'B': return ChatConstants.getPresenceLabels()[1];
            case 'U': //fallthrough
            case 'X': return ChatConstants.getPresenceLabels()[2];
        }
        return "";
    }

    public static String[] splitByString(String str, String splitter) {
        if (str == null) {
            return null;
        }
        Vector strings = new Vector();
        str = str + splitter;
        int offset;
        while ((offset = str.indexOf(splitter)) != -1) {
            strings.addElement(str.substring(0, offset));
            str = str.substring(offset + splitter.length());
        }
        String result[] = new String[strings.size()];
        int i;
        for (i = 0; i < result.length; i++) {
            result[i] = (String) strings.elementAt(i);
        }
        return result;
    }

    public static String[] splitByChar(String str, char splitter) {
        return splitByCharKeep(str, splitter, false);
    }

    public static String[] splitByCharKeep(String str, char splitter, boolean addSplitter) {
        if (str == null) {
            return null;
        }

        String result[] = new String[countChar(str, splitter) + 1];

        str = str + splitter;
        int offset, i = 0;
        while ((offset = str.indexOf(splitter)) != -1) {
            String part = str.substring(0, offset);
            if (addSplitter) {
                part = part + splitter;
            }
            result[i++] = part;
            str = str.substring(offset + 1);
        }
        return result;
    }

    public static int countChar(String str, char character) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == character) {
                count++;
            }
        }
        return count;
    }

    public static String[] wrapText(String toSplit, Font font, int indent, int screenWidth) {
        return wrapTextWithPrefix(toSplit, font, null, null, indent, screenWidth);
    }

    public static String[] wrapTextWithPrefix(String toSplit, Font font, String prefix, Font boldFont, int indent, int screenWidth) {
        Vector savedLines = new Vector();
        String buffer = "";
        String words[] = splitByChar(toSplit, ' ');
        int spaceWidth = font.charWidth(' ');

        if (prefix != null) {
            indent += boldFont.stringWidth(prefix) + spaceWidth;
        }

        int width, continuedIndent;
        width = continuedIndent = indent;

        for (int i = 0; i < words.length; i++) {
            int wordWidth = font.stringWidth(words[i]);
            if (width + wordWidth < screenWidth) {
                buffer = buffer + words[i] + " ";
                width += wordWidth + spaceWidth;
            } else {
                if (continuedIndent + wordWidth < screenWidth) {
                    savedLines.addElement(buffer);
                    buffer = "";
                    width = continuedIndent;
                    i--;
                } else {
                    if (!buffer.equals("")) {
                        savedLines.addElement(buffer);
                    }
                    buffer = "";
                    width = continuedIndent;
                    for (int j = 0; j < words[i].length(); j++) {
                        int charWidth = font.charWidth(words[i].charAt(j));
                        if (width + charWidth < screenWidth) {
                            buffer = buffer + words[i].charAt(j);
                            width += charWidth;
                        } else {
                            savedLines.addElement(buffer);
                            buffer = "";
                            width = continuedIndent;
                            j--;
                        }
                    }
                    // the broken word keeps its trailing space too, so the next word stays apart
                    buffer = buffer + " ";
                    width += spaceWidth;
                }
            }
        }
        if (!buffer.equals("") || buffer.equals(" ")) {
            savedLines.addElement(buffer);
        }
        String result[] = new String[savedLines.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) savedLines.elementAt(i);
        }
        return result;
    }

    public static String repeatChar(String str, char character) {
        StringBuffer buffer = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            buffer.append(character);
        }
        return buffer.toString();
    }

    public static String localPart(String fullAddress) {
        return fullAddress.substring(0, fullAddress.indexOf("@"));
    }

    public static boolean parseYesNo(String str) {
        return str.equals("Yes");
    }

    public static String formatYesNo(boolean bool) {
        return bool ? "Yes" : "No";
    }

    public static String keepAlphanumeric(String str) {
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            if (isAlphanumeric(str.charAt(i))) {
                result = result + str.charAt(i);
            }
        }
        return result;
    }

    public static String replaceAll(String str, String oldStr, String newStr) {
        StringBuffer buffer = new StringBuffer();
        int offset, i = 0;
        while (i < str.length() && (offset = str.indexOf(oldStr, i)) != -1) {
            buffer.append(str.substring(i, offset));
            buffer.append(newStr);
            i = offset + oldStr.length();
        }
        buffer.append(str.substring(i));
        return buffer.toString();
    }

    public static boolean isAlphanumeric(char character) {
        if (Character.isDigit(Character.toLowerCase(character))) {
            return true;
        }
        if (isLetter(character)) {
            return true;
        }
        return false;
    }

    public static boolean isLetter(char character) {
        if (character >= 'a' && character <= 'z') {
            return true;
        }
        if (character >= 'A' && character <= 'Z') {
            return true;
        }
        return false;
    }

    public static boolean isSentenceEnd(char character) {
        return character == '.' || character == '!' || character == '?';
    }

    public static String validatePasswords(String pass1, String pass2) {
        if (pass1.equals("")) {
            return "Passwords cannot be blank.";
        }
        if (!pass1.equals(pass2)) {
            return "Passwords do not match. ";
        }
        return null;
    }

    public static String padTwoDigits(int val) {
        if (val < 10) {
            return "0" + val;
        }
        return Integer.toString(val);
    }

    public static String buildUserLabel() {
        if (!AppSettings.loggedIn) {
            return "";
        }
        return AppSettings.nickname + " [" + AppSettings.userName + "] ";
    }

}
