package com.zaltatro.model;

import java.io.IOException;

/**
 * One HTTP client for a worker. close ends any read in progress on another thread.
 */
interface Connection {
    void close();

    long getContentLength2(String paramString) throws IOException;

    HttpResult open(String paramString) throws IOException;

    HttpResult openFrom(String paramString, long paramLong) throws IOException;

    HttpResult openRange(String paramString, long paramLong1, long paramLong2) throws IOException;
}
