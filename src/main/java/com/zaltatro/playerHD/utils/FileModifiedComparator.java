/*
 * Orders files by last-modified time, oldest first.
 */
package com.zaltatro.playerHD.utils;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {

	FileModifiedComparator() {
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		File file = (File) obj;
		File file1 = (File) obj1;
		// The long difference is reduced to its sign instead of being cast to int, which could
		// overflow for times far apart.
		long l = file.lastModified() - file1.lastModified();
		return l <= 0 ? l != 0 ? -1 : 0 : 1;
	}
}
