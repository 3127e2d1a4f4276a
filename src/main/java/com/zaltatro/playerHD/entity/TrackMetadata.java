/*
 * Holds a track's text details, all as strings, including year and duration. Field names differ
 * from method names: setTitle writes the field cover, setCover writes cover2 and setArtist writes
 * title. Each getter returns what its matching setter stored. Artist, album, genre and lyrics can
 * be set but are not read back by any method here.
 */
package com.zaltatro.playerHD.entity;

public final class TrackMetadata {
    private String cover;
    private String title;
    private String year;
    private String duration;
    private String album;
    private String genre;
    private String lyrics;
    private String cover2;

    public final String getCover() {
        return cover2;
    }

    public final void setCover(String s) {
        cover2 = s;
    }

    public final String getTitle() {
        return cover;
    }

    public final void setTitle(String s) {
        cover = s;
    }

    public final String getYear() {
        return year;
    }

    public final void setArtist(String s) {
        title = s;
    }

    public final String getDuration() {
        return duration;
    }

    public final void setAlbum(String s) {
        album = s;
    }

    public final void setGenre(String s) {
        genre = s;
    }

    public final void setYear(String s) {
        year = s;
    }

    public final void setLyrics(String s) {
        lyrics = s;
    }

    public final void setDuration(String s) {
        duration = s;
    }
}
