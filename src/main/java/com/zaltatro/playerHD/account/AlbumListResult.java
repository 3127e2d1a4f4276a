/*
 * Holds one parsed album page: the total record count reported by the server and the albums of the
 * current page, both filled by a response handler; albums stays null until a handler sets it.
 */
package com.zaltatro.playerHD.account;

import java.util.ArrayList;

public final class AlbumListResult {

	/**
	 * 数据总数
	 */
	private int recordCount;

	/**
	 * 专辑列表
	 */
	private ArrayList albums;

	public final int getRecordCount() {
		return recordCount;
	}

	public final void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public final void setAlbums(ArrayList pAlbums) {
		albums = pAlbums;
	}
	
	public final ArrayList getAlbums() {
		return albums;
	}
}
