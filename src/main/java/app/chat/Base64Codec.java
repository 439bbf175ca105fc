/*
 * Base64 (RFC 4648) for the data the app keeps or receives as text: the picture strips in the
 * settings store, image chunks and the launch properties u and p.
 */
package app.chat;

import java.io.ByteArrayOutputStream;

public class Base64Codec {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    // Characters outside the alphabet, such as padding and line breaks, are skipped.
    public static byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            int v = ALPHABET.indexOf(text.charAt(i));
            if (v < 0) continue;
            bits = (bits << 6) | v;
            count += 6;
            if (count >= 8) {
                count -= 8;
                out.write((bits >> count) & 0xff);
            }
        }
        return out.toByteArray();
    }

    public static String encode(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i += 3) {
            int n = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) n |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length) n |= data[i + 2] & 0xff;
            for (int j = 0; j < 4; j++) {
                sb.append(i + j - 1 < data.length ? ALPHABET.charAt((n >> (18 - 6 * j)) & 63) : '=');
            }
        }
        return sb.toString();
    }
}
