/*
 * URL-encodes strings in form encoding, then turns each plus sign into %20 so spaces come out as
 * %20; empty or null input gives an empty string.
 */
package com.zaltatro.playerHD.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtils {
    public static String encode(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        String result = URLEncoder.encode(src).replace("+", "%20");
        return result;
    }

    public static String encode(String val, String charset) {
        if (TextUtils.isEmpty(val)) {
            return "";
        }
        try {
            String result = URLEncoder.encode(val, charset).replace("+", "%20");
            return result;
        } catch (UnsupportedEncodingException ex) {
            // An unknown charset falls back to the one-argument encode, which uses the platform
            // default encoding.
            return encode(val);
        }
    }
}
