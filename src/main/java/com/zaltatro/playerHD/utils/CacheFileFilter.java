/*
 * Selects files whose names end in the temp or error suffix. It skips the one file whose absolute
 * path equals excludePath, ignoring case.
 */
package com.zaltatro.playerHD.utils;

import com.zaltatro.playerHD.config.StoragePaths;

import java.io.File;
import java.io.FileFilter;

final class CacheFileFilter implements FileFilter {
	String excludePath;

	CacheFileFilter(String s) {
		excludePath = s;
	}

	@Override
	public final boolean accept(File file) {
		// A null file is rejected before any name or path is read.
		return file != null
				&& (file.getName().endsWith(StoragePaths.tempSuffix) || file.getName()
						.endsWith(StoragePaths.errorSuffix))
				&& !file.getAbsolutePath().equalsIgnoreCase(excludePath);
	}
}
