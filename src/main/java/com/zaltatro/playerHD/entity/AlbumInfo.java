/*
 * Plain holder for one album's name, artist, cover string, track count and a long timestamp,
 * filled through setters and read back unchanged. No field is checked or defaulted, so unset
 * strings stay null and the numbers stay zero.
 */
package com.zaltatro.playerHD.entity;

public final class AlbumInfo {
    private long timestamp;
    private int count;
    private String artist;
    private String cover;
    private String name;

    public final int getCount() {
        return count;
    }

    public final void setName(String s) {
        name = s;
    }

    public final void setCount(int i) {
        count = i;
    }

    public final void setTimestamp(long l) {
        timestamp = l;
    }

    public final String getName() {
        return name;
    }

    public final void setArtist(String s) {
        artist = s;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setCover(String s) {
        cover = s;
    }

    public final String getArtist() {
        return artist;
    }

    public final String getCover() {
        return cover;
    }
}
