/*
 * Describes one audio file by its URL, size, bitrate, title and artist, and decides whether it can
 * be played.
 */
package com.zaltatro.playerHD.entity;

import android.text.TextUtils;

public final class AudioSource {
    private String url;
    private int bitrate;
    private int fileSize;
    private String title;
    private String artist;

    public final String getUrl() {
        return url;
    }

    public final void setFileSize(int i) {
        fileSize = i;
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final int getFileSize() {
        return fileSize;
    }

    public final void setBitrate(int i) {
        bitrate = i;
    }

    public final void setArtist(String s) {
        artist = s;
    }

    /**
     * When no positive bitrate was set and the source is playable, a default is written into the
     * field and kept. A URL ending in .m4a gets 36000 and anything else gets 192000; for example,
     * bitrate 0 with url song.mp3 and size 10 returns 192000.
     */
    public final int getBitrate() {
        if (bitrate <= 0 && isPlayable()) {
            if (url.endsWith(".m4a")) {
                bitrate = 36000;
            } else {
                bitrate = 192000;
            }
        }
        return bitrate;
    }

    public final void setUrl(String s) {
        url = s;
    }

    /**
     * Playable needs a non-empty URL and a positive file size. getBitrate relies on this check so
     * that url is non-null before it calls endsWith.
     */
    public final boolean isPlayable() {
        return !TextUtils.isEmpty(url) && fileSize > 0;
    }
}
