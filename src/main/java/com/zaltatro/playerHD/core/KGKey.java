package com.zaltatro.playerHD.core;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The key codec shared with the servers. A statistics key carries its fields themselves (the
 * install and activation reports send nothing else), so buildKey joins the values with "|" and
 * encodes the UTF-8 text as URL-safe Base64 without padding or line breaks; any secret a
 * report needs is one of the values its caller passes. decryptAvatar reverses the same codec
 * for the "urls" value of the full-screen avatar reply, which holds "url1|url2|...".
 */
public final class KGKey {

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private KGKey() {
    }

    /**
     * Null values count as "". Example: ("800*480", "5007") gives the encoding of
     * "800*480|5007".
     */
    public static String buildKey(String... values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append('|');
            }
            if (values[i] != null) {
                sb.append(values[i]);
            }
        }
        try {
            return Base64.encodeToString(sb.toString().getBytes("UTF-8"), FLAGS);
        } catch (UnsupportedEncodingException e) {
            return Base64.encodeToString(sb.toString().getBytes(), FLAGS);
        }
    }

    /**
     * Throws IllegalArgumentException for text that is not in this encoding; the caller treats
     * that as no address.
     */
    public static String decryptAvatar(String encoded) {
        byte[] bytes = Base64.decode(encoded.trim(), FLAGS);
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }
}
