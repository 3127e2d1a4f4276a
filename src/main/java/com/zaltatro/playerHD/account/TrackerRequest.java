/*
 * Describes a GET request with no body for a music address. By default it targets the song URL
 * from ServerConfig; after enableTracker it uses a fixed tracker address instead.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;

/**
 * 음악URL가져오기요청
 * 
 */
public final class TrackerRequest extends BaseRequest {

    /**
     * Starts false and cannot be turned back off once enabled.
     */
    private boolean useTracker;

    public final void enableTracker() {
        this.useTracker = true;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return this.useTracker ? "http://tracker.example/i/" : ServerConfig.getInstance()
                .getSongUrl();
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
