/*
 * Payload of progress message 2: the 1-based file index, that file's path and the total count.
 */
package com.zaltatro.playerHD.activity;

final class ScanProgress {
	private ScanFolderActivity activity;
	int index;
	String path;
	int total;

	public ScanProgress(ScanFolderActivity activity, int index, String path, int total) {
		this.activity = activity;
		this.index = index;
		this.path = path;
		this.total = total;
	}
}
