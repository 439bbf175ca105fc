/*
 * Base64 for the data the store and the server carry: decode gives the bytes of a text, unpack
 * the UTF-8 string, encode the text of bytes.
 */
package app.chat3;

import java.io.ByteArrayOutputStream;

/**
 * Converts between bytes and Base64 text over the standard alphabet. decode packs each character's
 * 6 bits into an accumulator and writes a byte whenever 8 are pending, unpack reads those bytes as
 * UTF-8, and encode turns each 3-byte group into four characters.
 */
public class ByteCodec {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Padding and line breaks are skipped wherever they appear.
            if (c == '=' || c == '\r' || c == '\n') {
                continue;
            }
            int v = ALPHABET.indexOf(c);
            if (v < 0) {
                throw new IllegalArgumentException("not Base64: " + c);
            }
            bits = (bits << 6) | v;
            count += 6;
            // For example, two characters give 12 bits, so one byte is written and the 4 spare
            // bits are dropped.
            if (count >= 8) {
                count -= 8;
                out.write((bits >> count) & 0xff);
            }
        }
        return out.toByteArray();
    }

    public static String unpack(String text) throws Exception {
        return new String(decode(text), "UTF-8");
    }

    public static String encode(byte[] data) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < data.length; i += 3) {
            int n = (data[i] & 0xff) << 16;
            n |= i + 1 < data.length ? (data[i + 1] & 0xff) << 8 : 0;
            n |= i + 2 < data.length ? data[i + 2] & 0xff : 0;
            for (int k = 0; k < 4; k++) {
                // Character k is written only if byte i+k-1 exists, so with one byte left the
                // group ends in "==".
                out.append(i + k - 1 < data.length ? ALPHABET.charAt((n >> (18 - 6 * k)) & 63) : '=');
            }
        }
        return out.toString();
    }
}
