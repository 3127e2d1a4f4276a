/*
 * Implements Connection with Apache HttpClient. The constructor sets up one DefaultHttpClient with
 * 8000 ms connect and read timeouts, a 65536-byte socket buffer, no Expect: 100-continue, and
 * optionally a default proxy route. open, openFrom and openRange send GET requests, the last two
 * with a Range header, and wrap each response through buildResponse into an HttpResult.
 * getContentLength2 reads only the length. close, and a successful getContentLength2, both shut
 * down the client's connection manager.
 */
package com.zaltatro.model;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpConnection implements Connection {
    private HttpClient client;
    private int connectTimeout = 8000;
    private int readTimeout = 8000;
    private boolean useProxy = false;

    public HttpConnection() {
        this(false);
    }

    public HttpConnection(boolean paramBoolean) {
        this.useProxy = paramBoolean;
        HttpParams localHttpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(localHttpParams, this.connectTimeout);
        HttpConnectionParams.setSoTimeout(localHttpParams, this.readTimeout);
        HttpConnectionParams.setSocketBufferSize(localHttpParams, 65536);
        HttpClient localHttpClient = new DefaultHttpClient(localHttpParams);
        // With expect-continue off, requests are sent without waiting for a 100 Continue reply.
        localHttpClient.getParams().setParameter("http.protocol.expect-continue", false);
        // When true, every request from this client is routed through the fixed host and port
        // below.
        if (paramBoolean) {
            HttpHost localHttpHost = new HttpHost("10.0.0.172", 80, "http");
            localHttpClient.getParams().setParameter("http.route.default-proxy", localHttpHost);
        }
        this.client = localHttpClient;
    }

    /**
     * A null response gives a null result. Otherwise the status code is logged and the entity's
     * content stream is handed to the HttpResult unread, so the caller owns that stream.
     * content_length is the entity's length, which is negative when unknown, and content_type is
     * added only when that header exists.
     */
    private static HttpResult buildResponse(HttpResponse paramHttpResponse) throws IOException {
        HttpResult localHttpResult;
        if (paramHttpResponse != null) {
            int i = paramHttpResponse.getStatusLine().getStatusCode();
            String str1 = "responseCode-->" + i;
            LogInitializer.log("responseCode", str1);
            HttpEntity localHttpEntity = paramHttpResponse.getEntity();
            InputStream localInputStream = localHttpEntity.getContent();
            long l = localHttpEntity.getContentLength();
            localHttpResult = new HttpResult(i, localInputStream);
            localHttpResult.putHeader("content_length", Long.valueOf(l));
            Header localHeader = localHttpEntity.getContentType();
            if (localHeader != null) {
                String str2 = localHeader.getValue();
                localHttpResult.putHeader("content_type", str2);
            }
        } else {
            localHttpResult = null;
        }
        return localHttpResult;
    }

    private static HttpResponse executeGet(HttpClient paramHttpClient, String paramString) throws IOException {
        HttpGet localHttpGet = new HttpGet(paramString);
        return paramHttpClient.execute(localHttpGet);
    }

    /**
     * Shutting down the connection manager releases its connections; DownloadWorker.cancel relies
     * on this.
     */
    @Override
    public final void close() {
        HttpClient localHttpClient = this.client;
        if (localHttpClient != null) {
            ClientConnectionManager localClientConnectionManager = this.client.getConnectionManager();
            localClientConnectionManager.shutdown();
        }
    }

    /**
     * Sends a full GET only to read the length. On 200 or 206 it returns the entity's length and
     * shuts the client down, just as close() does, without reading the body. Any other status, for
     * example 404, consumes the body to free the connection and returns -1.
     */
    @Override
    public final long getContentLength2(String paramString) throws IOException {
        long length = -1L;
        HttpResponse localHttpResponse = executeGet(this.client, paramString);
        int code = localHttpResponse.getStatusLine().getStatusCode();
        String str1 = "responseCode-->" + code;
        LogInitializer.log("responseCode", str1);
        if ((code == 200) || (code == 206)) {
            length = localHttpResponse.getEntity().getContentLength();
            ClientConnectionManager connManager = this.client.getConnectionManager();
            connManager.shutdown();
        } else {
            HttpEntity entity = localHttpResponse.getEntity();
            if (entity != null) {
                entity.consumeContent();
            }
        }
        return length;
    }

    @Override
    public final HttpResult open(String paramString) throws IOException {
        return buildResponse(executeGet(this.client, paramString));
    }

    /**
     * Open-ended range: an offset of 1000 sends "bytes=1000-", which asks for byte 1000 through
     * the end. A server that ignores ranges answers 200 with the whole body, and the caller can
     * see this in the status code.
     */
    @Override
    public final HttpResult openFrom(String paramString, long paramLong) throws IOException {
        HttpClient localHttpClient = this.client;
        HttpGet localHttpGet = new HttpGet(paramString);
        String str1 = "bytes=" + paramLong + "-";
        localHttpGet.addHeader("range", str1);
        HttpResponse localHttpResponse = localHttpClient.execute(localHttpGet);
        return buildResponse(localHttpResponse);
    }

    /**
     * Both ends are inclusive, so 0 and 99 send "bytes=0-99" and ask for 100 bytes.
     */
    @Override
    public final HttpResult openRange(String paramString, long paramLong1, long paramLong2) throws IOException {
        HttpClient localHttpClient = this.client;
        HttpGet localHttpGet = new HttpGet(paramString);
        String str1 = "bytes=" + paramLong1 + '-' + paramLong2;
        localHttpGet.addHeader("range", str1);
        HttpResponse localHttpResponse = localHttpClient.execute(localHttpGet);
        return buildResponse(localHttpResponse);
    }
}
