package com.zaltatro.playerHD.activity;

import java.util.Comparator;

final class ScanFilterFolderPathComparator implements Comparator<Object> {
	final ScanFilterFolderActivity activity;

	ScanFilterFolderPathComparator(ScanFilterFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object path1, Object path2) {
		// Both arguments are folder paths, ordered ignoring case so "/sdcard/Music" and
		// "/sdcard/music2" sort next to each other.
		String s1 = ((String) path1).toLowerCase();
		String s2 = ((String) path2).toLowerCase();
		return s1.compareTo(s2);
	}
}
