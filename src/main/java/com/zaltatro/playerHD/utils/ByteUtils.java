/*
 * Converts between numbers, strings and byte arrays in little-endian order (low byte first), and
 * converts hex text to bytes and digest bytes to hex. The encoders shift out eight bits at a time.
 * The decoders mask each byte with 0xFF before shifting it back, so sign extension never reaches
 * the higher bits. Strings travel as two bytes per char through charToBytes and bytesToShort.
 */
package com.zaltatro.playerHD.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;

import org.apache.http.util.ByteArrayBuffer;

public final class ByteUtils {
    /**
     * Reads 1 to 4 bytes as an unsigned little-endian value; any other length returns 0. Example:
     * {0x34, 0x12} gives 0x1234 = 4660.
     */
    public static int bytesToInt(byte[] bytes) {
        int i = 0;
        if (bytes.length == 1) {
            i = 0xFF & bytes[0];
        } else if (bytes.length == 2) {
            i = (0xFF & bytes[0]) | (0xFF00 & bytes[1] << 8);
        } else if (bytes.length == 3) {
            i = (0xFF & bytes[0]) | (0xFF00 & bytes[1] << 8) | (0xFF0000 & bytes[2] << 16);
        } else if (bytes.length == 4) {
            i = (0xFF & bytes[0]) | (0xFF00 & bytes[1] << 8) | (0xFF0000 & bytes[2] << 16)
                    | (0xFF000000 & bytes[3] << 24);
        }
        return i;
    }

    private static byte[] charToBytes(char value) {
        return shortToBytes((short) value);
    }

    /**
     * Returns four bytes, low first, so 0x01020304 becomes {4, 3, 2, 1}.
     */
    public static byte[] intToBytes(int number) {
        byte[] bytes = new byte[4];
        int i = number;
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = new Integer(i & 0xFF).byteValue();
            i >>= 8;
        }
        return bytes;
    }

    /**
     * Lengths 1 to 3 keep only that many low bytes, so 300 with length 1 gives 44. Every other
     * length writes four bytes and leaves any further bytes zero.
     */
    public static byte[] intToBytesOfLength(int number, int length) {
        int i = number;
        byte[] bytes = new byte[length];
        if (length == 1) {
            bytes[0] = (byte) (i & 0xFF);
        } else if (length == 2) {
            bytes[0] = (byte) (i & 0xFF);
            bytes[1] = (byte) ((0xFF00 & i) >> 8);
        } else if (length == 3) {
            bytes[0] = (byte) (i & 0xFF);
            bytes[1] = (byte) ((0xFF00 & i) >> 8);
            bytes[2] = (byte) ((0xFF0000 & i) >> 16);
        } else {
            bytes[0] = (byte) (i & 0xFF);
            bytes[1] = (byte) ((0xFF00 & i) >> 8);
            bytes[2] = (byte) ((0xFF0000 & i) >> 16);
            bytes[3] = (byte) ((0xFF000000 & i) >> 24);
        }
        return bytes;
    }

    /**
     * Null or empty input returns null. Otherwise every two characters become one byte, so "1aFF"
     * yields {26, -1}.
     */
    public static byte[] hexToBytes(String hex) {
        int k = 0;
        byte[] bytes;
        if (TextUtils.isEmpty(hex)) {
            bytes = null;
        } else {
            int i = hex.length();
            bytes = new byte[i / 2];
            int m = 2;
            int j = 0;
            while (k < i) {
                bytes[j] = (byte) hexPairToInt(hex.substring(k, m));
                k += 2;
                m += 2;
                ++j;
            }
        }
        return bytes;
    }

    /**
     * Writes the low byte, then the high byte, so (short) -2 gives {-2, -1}.
     */
    public static byte[] shortToBytes(short number) {
        int i = number;
        byte[] bytes = new byte[2];
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = new Integer(i & 0xFF).byteValue();
            i >>= 8;
        }
        return bytes;
    }

    /**
     * Needs at least four bytes and reads only the first four, low byte first.
     */
    public static int readInt(byte[] bytes) {
        return (0xFF & bytes[0]) | (0xFF & bytes[1]) << 8 | (0xFF & bytes[2]) << 16
                | (0xFF & bytes[3]) << 24;
    }

    /**
     * Appends each char as two little-endian bytes, so "A" becomes {0x41, 0}. The buffer grows
     * past its initial capacity of 10 as needed.
     */
    public static byte[] stringToBytes(String s) {
        ByteArrayBuffer buffer = new ByteArrayBuffer(10);
        int i = 0;
        while (true) {
            if (i >= s.length())
                return buffer.toByteArray();
            byte[] bytes = charToBytes(s.charAt(i));
            buffer.append(bytes, 0, bytes.length);
            ++i;
        }
    }

    /**
     * Parses two hex digits case-insensitively as high*16+low. Any failure, including too short a
     * string, returns 0, so "zz" reads as a zero byte.
     */
    private static int hexPairToInt(String hex) {
        int i = 0;
        try {
            String str = hex.toLowerCase();
            i = 0 + Integer.parseInt(str.substring(0, 1), 16) * 16 + Integer.parseInt(str.substring(1, 2), 16);
            return i;
        } catch (Exception e) {
        }
        return i;
    }

    public static short bytesToShort(byte[] bytes) {
        return (short) ((short) (bytes[0] & 0xFF) | (short) ((short) (bytes[1] & 0xFF) << 8));
    }

    /**
     * Decodes the pairs written by stringToBytes back into chars. A trailing odd byte is never
     * read because the loop runs length/2 times.
     */
    public static String bytesToString(byte[] bytes) {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        StringBuilder builder = new StringBuilder();
        byte[] pair = new byte[2];
        for (int i = 0; i < bytes.length / 2; i++) {
            inputStream.read(pair, 0, pair.length);
            char c = (char) bytesToShort(pair);
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Accepts only a 16-byte digest and returns null for anything else. Each byte goes through
     * Md5Util.byteToHex, and the joined result is lower-cased.
     */
    public static String md5ToHex(byte[] md5) {
        if ((md5 == null) || (md5.length != 16))
            return null;
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < md5.length; i++) {
            sb.append(Md5Util.byteToHex(md5[i]));
        }
        return sb.toString().toLowerCase();
    }
}
