/*
 * Plain holder for one song's metadata: each field starts at 0 or null and is written by its own
 * setter, with no checks and no derived values.
 */
package com.zaltatro.playerHD.entity;

/**
 * Only duration, lyricsUrl and the file path have getters. The other fields are set here but never
 * read back. MediaStoreQuery fills the MediaStore columns (ids, mime type, display name, path).
 */
public final class SongInfo 
{
	private long id;
	
	private String title;
	private String url;
	private String lyricsUrl;
	
	private String album;
	private String cover;	
	private String artist;
	
	private long timestamp;
	/**
	 * Stored exactly as given; nothing here sets or converts its unit.
	 */
	private long duration;
	private long size;
	
	private int albumId;
	private int artistId;
	private String mimeType;
	private String displayName;
	/**
	 * Written by setPath but read through getFilePath, so search for both names when changing it.
	 */
	private String path;
	
	public SongInfo() {}
	
	public final void setId(final long id) {
		this.id = id;	
	}
	
	public final void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}
	
	public final long getDuration() {
		return this.duration;
	}
	
	public final void setDuration(final long duration) {
		this.duration = duration;
	}
	
	/**
	 * Stored as given, null included; getLyricsUrl returns the same value.
	 */
	public final void setLyricsUrl(final String lyricsUrl) {
		this.lyricsUrl = lyricsUrl;
	}

	public final String getLyricsUrl() {
		return this.lyricsUrl;
	}

	public final void setArtist(final String artist) {
		this.artist = artist;	
	}
	
	public final void setTitle(final String title) {
		this.title = title;
	}
	
	public final void setAlbum(final String album) {
		this.album =album;
	}
	
	public final void setSize(final long size) {
		this.size = size;
	}
	
	public final void setCover(final String cover) {
		this.cover = cover;
	}
	
	public final void setUrl(final String url) {
		this.url = url;
	}
	
	public final void setAlbumId(final int albumId) {
		this.albumId = albumId;
	}
	
	public final void setArtistId(final int artistId) {
		this.artistId = artistId;
	}
	
	public final void setMimeType(final String mimeType) {
		this.mimeType = mimeType;
	}
	
	public final void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}
	
	public final void setPath(final String path) {
		this.path = path;
	}
	
	/**
	 * Returns the stored path, null until setPath is called.
	 */
	public final String getFilePath() {
		return this.path;
	}
}
