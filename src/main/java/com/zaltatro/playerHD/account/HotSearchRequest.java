/*
 * Describes a fixed GET request to the top-keyword URL with no body and the constant query
 * cmd=301, so every instance produces the same request.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;

public final class HotSearchRequest implements RequestSpec {
    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getTopKeywordUrl();
    }

    @Override
    public final String getQuery() {
        return new StringBuffer().append("?cmd=301").toString();
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
