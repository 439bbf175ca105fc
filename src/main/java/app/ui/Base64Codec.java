/*
 * Base64 (RFC 4648 alphabet, '=' padding) for the pictures in the store and the image chunks.
 * Decoding rejects text whose length is not a multiple of four or that holds other characters.
 */
package app.ui;

import java.io.ByteArrayOutputStream;

/**
 * Each run of three input bytes is packed into a 24-bit number and written out as four 6-bit
 * alphabet indices. Decoding unpacks four characters at a time, and only the last group may end in
 * one or two '='. The decoded bytes are turned into text as UTF-8.
 */
public class Base64Codec {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static String encode(byte[] data) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < data.length; i += 3) {
            int n = (data[i] & 0xff) << 16;
            n |= i + 1 < data.length ? (data[i + 1] & 0xff) << 8 : 0;
            n |= i + 2 < data.length ? data[i + 2] & 0xff : 0;
            for (int j = 0; j < 4; j++) {
                // With j shifted by one, a 4-byte input's second group (i=3) gives 3<4 for j=1 but
                // 4<4 false for j=2, so it ends "==".
                out.append(i + j - 1 < data.length ? ALPHABET.charAt((n >> (18 - 6 * j)) & 63) : '=');
            }
        }
        return out.toString();
    }

    public static byte[] decodeBytes(String text) {
        if (text.length() % 4 != 0) {
            throw new IllegalArgumentException();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i += 4) {
            int n = 0;
            int pad = 0;
            for (int j = 0; j < 4; j++) {
                char c = text.charAt(i + j);
                int v = ALPHABET.indexOf(c);
                // A '=' anywhere else gets index -1 and is rejected, and so is any letter that
                // follows a '='.
                if (c == '=' && i + 4 == text.length() && j >= 2) {
                    pad++;
                    v = 0;
                } else if (v < 0 || pad > 0) {
                    throw new IllegalArgumentException();
                }
                n = (n << 6) | v;
            }
            // Each '=' drops one trailing byte, so "QQ==" yields only 65.
            for (int j = 0; j < 3 - pad; j++) {
                out.write((n >> (16 - 8 * j)) & 0xff);
            }
        }
        return out.toByteArray();
    }

    public static String decode(String text) {
        try {
            return new String(decodeBytes(text), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Falls back to the platform's default charset.
            return new String(decodeBytes(text));
        }
    }
}
