/*
 * Describes a GET request with no body whose address is the bill list URL from the ServerConfig
 * singleton, read each time getUrl is called.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;

public final class ServerConfigRequest extends BaseRequest {
    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getBillListUrl();
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
