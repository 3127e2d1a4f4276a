/*
 * Describes a GET request with no body to the server's singer URL. Any query string is left to
 * BaseRequest.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;

public final class ConfigRequest2 extends BaseRequest {
    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getSingerUrl();
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
