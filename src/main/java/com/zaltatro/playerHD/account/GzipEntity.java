/*
 * Wraps an HTTP entity so that its content is read through gzip decompression.
 */
package com.zaltatro.playerHD.account;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipEntity
extends HttpEntityWrapper {
    public GzipEntity(HttpEntity wrapped) {
        super(wrapped);
    }

    @Override
    public final InputStream getContent() throws IOException {
        // Each call opens a new GZIPInputStream, which reads the gzip header at once and throws
        // IOException if the header is missing.
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public final long getContentLength() {
        // Returns -1, meaning the length is unknown, since the wrapped entity's length counts
        // compressed bytes.
        return -1L;
    }
}
