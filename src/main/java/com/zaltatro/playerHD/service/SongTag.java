package com.zaltatro.playerHD.service;

/**
 * Artist and track names, and for a lyric change the chosen lyric id, that CommandReceiver hands
 * to the avatar and lyric handlers. Its presence marks a request the user made.
 */
final class SongTag {
    final String artistName;
    final String trackName;
    final String lyricId;

    SongTag(String artistName, String trackName) {
        this(artistName, trackName, null);
    }

    SongTag(String artistName, String trackName, String lyricId) {
        this.artistName = artistName;
        this.trackName = trackName;
        this.lyricId = lyricId;
    }
}
