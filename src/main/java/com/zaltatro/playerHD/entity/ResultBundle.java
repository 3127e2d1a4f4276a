/*
 * Groups one result set: a list of songs, a list of albums and an index map. All three are raw
 * collections stored and returned by reference, so changes made through a getter also appear in
 * the bundle.
 */
package com.zaltatro.playerHD.entity;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResultBundle {
	private ArrayList songs;
	private ArrayList albums;
	private HashMap indexMap;

	public final HashMap getIndexMap() {
		return indexMap;
	}

	public final void setSongs(ArrayList list) {
		songs = list;
	}

	public final void setIndexMap(HashMap map) {
		indexMap = map;
	}

	public final ArrayList getSongs() {
		return songs;
	}

	public final void setAlbums(ArrayList list) {
		albums = list;
	}

	public final ArrayList getAlbums() {
		return albums;
	}
}
