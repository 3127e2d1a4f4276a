/*
 * Manages a directory of temp and error cache files, always leaving out the song that is currently
 * playing. trimCache deletes the oldest files beyond a kept count and removes their download
 * records. getCacheStats totals the count and size of the same files.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;

import com.zaltatro.playerHD.db.KGDBOperation;

import java.io.File;
import java.util.Arrays;

public final  class FileCacheUtils {


	public static void trimCache(Context context, String s, int len) {
		File files[] = listCacheFiles(s);
		int j;
		if (files == null || files.length <= len)
			return;
		// Sorted oldest first, so the first files.length - len entries are the ones deleted; for
		// example, 10 files with len 6 removes the 4 oldest.
		Arrays.sort(files, new FileModifiedComparator());
		j = files.length - len;
		// Each deletion stands alone; a failure is swallowed and the loop moves on.
		for (int i = 0; i < j; i++)
			try {
				File file1 = files[i];
				file1.delete();
				KGDBOperation.deleteDownloadByPath(context, file1.getAbsolutePath());
			} catch (Exception exception) {
			}
	}

	/** Returns the number of cache files and their total size in bytes. */
	public static long[] getCacheStats(String s) {
		long tmpLen = 0;
		long count = 0;
		// Index 0 holds the file count and index 1 the summed length; both stay 0 when nothing
		// matches or the directory cannot be listed.
		long[] len = new long[2];
		File[] files = listCacheFiles(s);
		if (files != null && files.length > 0) {
			int i = 0;
			int j = files.length;
			count = j;
			while (i < j) {
				tmpLen += files[i].length();
				i++;
			}
		}
		len[0] = count;
		len[1] = tmpLen;
		return len;
	}

	private static File[] listCacheFiles(String s) {

		String s1 = "";
		// The current song path is excluded only while playback is active.
		if (ServiceUtil.isPlaybackActive())
			s1 = ServiceUtil.getCurrentSongPath();
		// listFiles returns null when the path is not a readable directory, and both callers treat
		// that as no files.
		return (new File(s))
				.listFiles(new CacheFileFilter(s1));
	}
}
