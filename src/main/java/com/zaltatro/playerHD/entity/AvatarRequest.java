package com.zaltatro.playerHD.entity;

/**
 * What a singer avatar lookup is asked for: the song's display name, singer and duration, the
 * wanted image size in pixels, and whether an image already stored is fetched again.
 */
public final class AvatarRequest {
    private String displayName;
    private String singer;
    private long duration;
    private int size;
    private boolean refresh;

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

    public final int getSize() {
        return size;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final boolean isRefresh() {
        return refresh;
    }

    public final void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
