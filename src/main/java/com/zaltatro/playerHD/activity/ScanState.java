/*
 * Plain holder of scan counters and the current path for ScanActivity.
 */
package com.zaltatro.playerHD.activity;

final class ScanState {
	private ScanActivity activity;
	int done;
	int errors;
	String currentPath;
	int total;

	ScanState(ScanActivity activity) {
		this.activity = activity;
	}
}
