/*
 * Five string properties of a track: title, artist, album, path and URL. Each has a getter and a
 * setter that store and return the value unchanged, so nulls pass through. All five start null
 * until set.
 */
package com.zaltatro.playerHD.entity;

public final class TrackStrings {
    private String title, artist, album, path, url;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final String getArtist() {
        return artist;
    }

    public final void setArtist(String s) {
        artist = s;
    }

    public final String getAlbum() {
        return album;
    }

    public final void setAlbum(String s) {
        album = s;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String s) {
        path = s;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String s) {
        url = s;
    }
}
