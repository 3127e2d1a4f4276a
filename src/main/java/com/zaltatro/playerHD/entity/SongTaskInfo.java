package com.zaltatro.playerHD.entity;

/**
 * The song a lyric load is for, as StatReportHandler builds it from the playing track. The lyric
 * loader reads it back: names and duration for the search, hash and extension for the file.
 * userRequested marks a load the user asked for (a lyric change), which also carries the chosen
 * lyric id.
 */
public final class SongTaskInfo {
    private long songId;
    private String artistName;
    private String trackName;
    private String displayName;
    private String hash;
    private String extName;
    private long duration;
    private boolean userRequested;
    private String lyricId;

    public final long getSongId() {
        return songId;
    }

    public final void setSongId(long songId) {
        this.songId = songId;
    }

    public final String getArtistName() {
        return artistName;
    }

    public final void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public final String getTrackName() {
        return trackName;
    }

    public final void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getHash() {
        return hash;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final String getExtName() {
        return extName;
    }

    public final void setExtName(String extName) {
        this.extName = extName;
    }

    /**
     * As the playback service's getSongDuration reports it.
     */
    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final boolean isUserRequested() {
        return userRequested;
    }

    public final void setUserRequested(boolean userRequested) {
        this.userRequested = userRequested;
    }

    /**
     * Null unless the user picked a lyric.
     */
    public final String getLyricId() {
        return lyricId;
    }

    public final void setLyricId(String lyricId) {
        this.lyricId = lyricId;
    }
}
