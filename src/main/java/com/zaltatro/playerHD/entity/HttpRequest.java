/*
 * Describes a request as a URL and its query parameters, with a retry limit of 5, a timeout value
 * of 10 and a state that the constructor sets to 1. There are no setters, so every instance keeps
 * these values.
 */
package com.zaltatro.playerHD.entity;

public final class HttpRequest {
    private String url;
    private QueryParams params;
    private int maxRetries = 5;
    private int timeout = 10;
    private int state;

    public HttpRequest(String s, QueryParams queryParams) {
        url = s;
        state = 1;
        params = queryParams;
    }

    public final int getMaxRetries() {
        return maxRetries;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final String getUrl() {
        return url;
    }

    public final int getState() {
        return state;
    }

    public final QueryParams getParams() {
        return params;
    }
}
