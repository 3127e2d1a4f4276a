/*
 * Builds a URL query string from two parallel arrays of keys and values.
 */
package com.zaltatro.playerHD.entity;

import android.text.TextUtils;

import com.zaltatro.playerHD.utils.UrlUtils;

public final class QueryParams {
    private String[] keys;
    private String[] values;

    public QueryParams(String[] array, String[] array2) {
        keys = array;
        values = array2;
    }

    /**
     * An empty or null value becomes an empty string instead of going through UrlUtils.encode.
     */
    private static String encodeValue(String string) {
        return TextUtils.isEmpty(string) ? "" : UrlUtils.encode(string);
    }

    /**
     * Joins key=encodedValue pairs with "&", drops the trailing "&", then encodes the whole joined
     * string once more; keys are appended without encoding. With no keys it returns null. The loop
     * indexes values by the key position, so a values array shorter than keys throws. For example,
     * keys {a, b} and values {x, ""} first give a=<encoded x>&b=, which is then encoded as a
     * whole.
     */
    public final String toQueryString() {
        StringBuilder stringBuilder = new StringBuilder();
        int checkEmpty = 0;
        while (checkEmpty < keys.length) {
            stringBuilder.append(keys[checkEmpty]).append("=").append(QueryParams.encodeValue(values[checkEmpty])).append("&");
            ++checkEmpty;
        }
        checkEmpty = stringBuilder.length() == 0 ? 1 : 0;
        if (checkEmpty != 0) {
            return null;
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return QueryParams.encodeValue(stringBuilder.toString());
    }
}
