/*
 * Orders File objects by name ignoring case, so "Abc" and "abc" compare equal and "b" sorts after
 * "Abc". Any argument that is not a File throws ClassCastException.
 */
package com.zaltatro.playerHD.activity;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator<Object> {
	final CustomDownloadedPathActivity activity;

	FileNameComparator(CustomDownloadedPathActivity customDownloadedPathActivity) {
		activity = customDownloadedPathActivity;
	}

	@Override
	public final int compare(Object f1, Object f2) {
		String s1 = ((File) f1).getName().toLowerCase();
		String s2 = ((File) f2).getName().toLowerCase();
		return s1.compareTo(s2);
	}
}
