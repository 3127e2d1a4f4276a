/*
 * Holds a parsed song list and the server's record count. SongFetcher sets the count before the
 * songs, so the count can be set while the songs stay null.
 */
package com.zaltatro.playerHD.account;

import java.util.ArrayList;

public final class SongListResult {
	private int recordCount;
	private ArrayList songs;

	public final ArrayList getSongs() {
		return this.songs;
	}

	public final void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public final void setSongs(ArrayList songs) {
		this.songs = songs;
	}

	public final int getRecordCount() {
		return this.recordCount;
	}
}
