/*
 * Base64, the encoding of the images and settings the app keeps as text.
 */
package app.chat2;

import java.io.ByteArrayOutputStream;

public class Codec
{
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static byte[] toBytes(String text)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++)
        {
            // Characters outside the alphabet, such as '=' padding or line breaks, are skipped.
            int value = ALPHABET.indexOf(text.charAt(i));
            if (value < 0)
                continue;
            // Each character adds six bits, and a byte is written whenever eight are pending. For
            // "TWE=" that gives T=19, W=22, E=4, so the output is 0x4D then 0x61 ("Ma"), and the
            // last two bits are dropped. High bits shifted out of the int do not matter, because
            // only the low bits are read.
            bits = (bits << 6) | value;
            count += 6;
            if (count >= 8)
            {
                count -= 8;
                out.write((bits >> count) & 0xff);
            }
        }
        return out.toByteArray();
    }

    public static String decode(String text) throws Exception
    {
        // The decoded bytes are read as UTF-8.
        return new String(toBytes(text), "UTF-8");
    }

    public static String encode(byte[] data)
    {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < data.length; i += 3)
        {
            // Up to three bytes are packed into 24 bits. Character j is written only while i+j-1 <
            // length, so a final single byte gives two characters plus "==", and two bytes give
            // three plus "=".
            int chunk = (data[i] & 0xff) << 16;
            if (i + 1 < data.length)
                chunk |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length)
                chunk |= data[i + 2] & 0xff;
            for (int j = 0; j < 4; j++)
                out.append(i + j - 1 < data.length ? ALPHABET.charAt((chunk >> (18 - 6 * j)) & 63) : '=');
        }
        return out.toString();
    }
}
