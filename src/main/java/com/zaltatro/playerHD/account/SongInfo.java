/*
 * Holds one search hit, which SongSearchHandler fills: song id, user id, singer, song name, time
 * length and grade. The user id and grade have setters but no getters, so this class does not
 * expose those two values for reading.
 */
package com.zaltatro.playerHD.account;

/**
 * 用来保存服务器返回的歌曲搜索信息
 */
public final class SongInfo {
	private long songId;
	private long userId;
	private String singer;
	private String songName;
	private long timeLength;
	private int grade;

	public final long getSongId() {
		return this.songId;
	}

	public final void setGrade(int grade) {
		this.grade = grade;
	}

	public final void setSongId(long songId) {
		this.songId = songId;
	}

	public final void setSinger(String singer) {
		this.singer = singer;
	}

	public final String getSinger() {
		return this.singer;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final void setSongName(String songName) {
		this.songName = songName;
	}

	public final String getSongName() {
		return this.songName;
	}

	public final void setTimeLength(long timeLength) {
		this.timeLength = timeLength;
	}

	public final long getTimeLength() {
		return this.timeLength;
	}
}
