package com.zaltatro.playerHD.entity;

/**
 * Only duration and lyricsUrl have getters. The other fields are set here but never read back.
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
	private long duration;
	private long size;
	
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
}
