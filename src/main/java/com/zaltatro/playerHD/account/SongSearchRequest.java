/*
 * Builds the GET for a song search against the address from getMutilKrcUrl, reading the keyword,
 * time length and hash from the owning task.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.UrlUtils;

import org.apache.http.HttpEntity;

/**
 * 歌曲搜索요청
 * 
 */
final class SongSearchRequest implements RequestSpec {
    final SongSearchTask task;

    SongSearchRequest(SongSearchTask task) {
        this.task = task;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getMutilKrcUrl();
    }

    @Override
    public final String getQuery() {
        // Example: keyword ab, time length 240 and hash H give
        // ?cmd=201&keyword=ab&timelength=240&hash=H.
        StringBuffer buffer = new StringBuffer();
        buffer.append("?cmd=201");
        buffer.append("&keyword=");
        // If encoding throws, the keyword value is left empty, but the rest of the query is still
        // built.
        try {
            buffer.append(UrlUtils.encode(this.task.keyword, "utf-8"));
        } catch (Exception e) {
        }
        buffer.append("&timelength=");
        buffer.append(this.task.timeLength);

        // The hash parameter is left out when the hash is null or empty.
        if (!TextUtils.isEmpty(this.task.hash)) {
            buffer.append("&hash=").append(this.task.hash);
        }
        return buffer.toString();
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
