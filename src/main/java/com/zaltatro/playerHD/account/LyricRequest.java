package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.SongTaskInfo;
import com.zaltatro.playerHD.utils.UrlUtils;

import org.apache.http.HttpEntity;

/**
 * 歌词下载请求
 * GET to the automatic lyric server; the reply is the lyric file itself.
 */
final class LyricRequest implements RequestSpec {
    final SongTaskInfo song;

    LyricRequest(SongTaskInfo song) {
        this.song = song;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getAutoKrcUrl();
    }

    /**
     * Same keyword, length (in seconds) and hash as the manual search of cmd 201; id asks for the
     * lyric the user picked from that search.
     */
    @Override
    public final String getQuery() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("?cmd=200");
        buffer.append("&keyword=");
        String keyword = TextUtils.isEmpty(this.song.getArtistName()) ? this.song.getTrackName()
                : this.song.getArtistName() + " - " + this.song.getTrackName();
        try {
            buffer.append(UrlUtils.encode(keyword == null ? "" : keyword, "utf-8"));
        } catch (Exception e) {
        }
        buffer.append("&timelength=");
        buffer.append(this.song.getDuration() / 1000L);
        if (!TextUtils.isEmpty(this.song.getHash())) {
            buffer.append("&hash=").append(this.song.getHash());
        }
        if (!TextUtils.isEmpty(this.song.getLyricId())) {
            buffer.append("&id=").append(this.song.getLyricId());
        }
        return buffer.toString();
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
