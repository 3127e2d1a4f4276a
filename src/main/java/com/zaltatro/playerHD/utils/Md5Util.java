package com.zaltatro.playerHD.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of strings, as lowercase hex text (Md5Utils hashes files). The request signatures and the
 * statistics keys are built with it.
 */
public final class Md5Util {
    /** 数字字符数组 */
    private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Hex MD5 of the UTF-8 bytes of s; null counts as "". Example: "abc" gives
     * "900150983cd24fb0d6963f7d28e17f72".
     */
    public final String getMd5(String s) {
        return toHex(md5Bytes(s));
    }

    /**
     * Hex MD5 of the bytes of s in the given charset. An unknown charset falls back to UTF-8.
     */
    public static String getMd5(String s, String charset) {
        byte[] data;
        try {
            data = (s == null ? "" : s).getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            data = utf8Bytes(s);
        }
        return toHex(digest(data));
    }

    /**
     * The 16 raw digest bytes of the UTF-8 bytes of s.
     */
    public final byte[] md5Bytes(String s) {
        return digest(utf8Bytes(s));
    }

    /**
     * Two lowercase hex digits, high nibble first: (byte) 0xA5 gives "a5".
     */
    public static String byteToHex(byte b) {
        return new String(new char[] { hexDigits[(b & 0xf0) >>> 4], hexDigits[b & 0x0f] });
    }

    private static byte[] utf8Bytes(String s) {
        try {
            return (s == null ? "" : s).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return (s == null ? "" : s).getBytes();
        }
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(byteToHex(b[i]));
        }
        return sb.toString();
    }
}
