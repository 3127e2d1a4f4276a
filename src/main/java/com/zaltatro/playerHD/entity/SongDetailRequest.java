package com.zaltatro.playerHD.entity;

/**
 * What a song detail lookup is asked for: the song's display name, singer, duration, hash and
 * file size, as KugouBackgroundService copies them from the song.
 */
public final class SongDetailRequest {
    private String displayName;
    private String singer;
    private long duration;
    private String hash;
    private long fileSize;

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getSinger() {
        return singer;
    }

    public final void setSinger(String singer) {
        this.singer = singer;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final String getHash() {
        return hash;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
