package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;

/**
 * GET request to the music library URL; the cmd and its arguments come from setParams.
 */
public final class RequestParams extends BaseRequest {

    @Override
    public final HttpEntity getBody() {
        return null;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getQukuMusicUrl();
    }

}
