package com.zaltatro.model;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Status code and body stream of one response, plus the headers HttpConnection copies into it
 * ("content_length" as a Long, "content_type" as a String).
 */
public final class HttpResult {
    private int code;
    private InputStream inputStream;
    private HashMap headers = new HashMap();

    public HttpResult(int paramInt, InputStream paramInputStream) {
        this.code = paramInt;
        this.inputStream = paramInputStream;
    }

    public final int getCode() {
        return this.code;
    }

    public final InputStream getInputStream() {
        return this.inputStream;
    }

    public final void putHeader(String paramString, Object paramObject) {
        this.headers.put(paramString, paramObject);
    }

    public final Object getHeader(String paramString) {
        return this.headers.get(paramString);
    }
}
