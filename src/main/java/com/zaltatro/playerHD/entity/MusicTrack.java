/*
 * Represents one track with a song id, duration, hash, display name, file path, bitrate, artist
 * and track names, a downloaded flag, a source type and a user-requested flag. Most members just
 * store and return values. setDisplayName is the only one that rewrites its input. The track name
 * and source type have setters but no getters.
 */
package com.zaltatro.playerHD.entity;

public final class MusicTrack {
    /**
     * The song id is a long and stays 0 until setSongId is called.
     */
    private long songId;
    private long duration;
    private String hash;
    private String displayName;
    private String filePath;
    private int bitrate;
    private boolean downloaded;
    private String artistName;
    private String trackName;
    private int sourceType;
    /**
     * Set for a load the user asked for; only then do the avatar callbacks show toasts.
     */
    private boolean userRequested;

    public final long getSongId() {
        return songId;
    }

    public final void setBitrate(int i) {
        bitrate = i;
    }

    public final void setSongId(long l) {
        songId = l;
    }

    public final void setFilePath(String s) {
        filePath = s;
    }

    public final void setDownloaded(boolean b) {
        downloaded = b;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setDuration(long l) {
        duration = l;
    }

    public final void setHash(String s) {
        hash = s;
    }

    public final String getDisplayName() {
        return displayName;
    }

    /**
     * Removes .mp3, .wma, .aac and .ogg in all-lower or all-upper case wherever they occur, not
     * only at the end, then tightens " - " to "-". A null argument becomes an empty string. For
     * example, "Artist - Song.MP3" becomes "Artist-Song", while a mixed-case ending such as ".Mp3"
     * is kept.
     */
    public final void setDisplayName(String s) {
        displayName = s == null ? "" : s.replace(".mp3", "").replace(".MP3", "").replace(".wma", "").replace(".WMA", "")
                .replace(".aac", "").replace(".AAC", "").replace(".ogg", "").replace(".OGG", "").replace(" - ", "-");
    }

    public final int getBitrate() {
        return bitrate;
    }

    public final boolean isDownloaded() {
        return downloaded;
    }

    public final String getArtistName() {
        return artistName;
    }

    public final void setArtistName(String s) {
        artistName = s;
    }

    public final void setTrackName(String s) {
        trackName = s;
    }

    /**
     * The playback service's music type of the track.
     */
    public final void setSourceType(int i) {
        sourceType = i;
    }

    public final boolean isUserRequested() {
        return userRequested;
    }

    public final void setUserRequested(boolean b) {
        userRequested = b;
    }
}
