/*
 * Plain holder for a song list; songs is null until setSongs is called.
 */
package com.zaltatro.playerHD.account;

import java.util.ArrayList;

public final class SongListHolder {
	
	private ArrayList songs;
	
	public SongListHolder() {
	}

	public final ArrayList getSongs() {
		return songs;
	}

	public final void setSongs(ArrayList songs) {
		this.songs = songs;
	}

}
