/*
 * Describes a GET request with no body to the server-time URL. Any query string is left to
 * BaseRequest.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;

public final class SimpleGetRequest extends BaseRequest {
    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getServerTimeUrl();
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
