/*
 * Runs a whole media scan on the looper it is given, so the work stays off whichever thread owns
 * the activity's UI. Message 1 purges deleted songs, removes songs under filtered paths, resets
 * the counters, then walks each chosen path. scanType 0 uses scanPath and any other value uses
 * scanFolderFiles. The loop reads the activity's cancelled flag, which ScanToggleClickListener
 * sets. Results go back through uiHandler as messages 3, 4 and 5.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.playerHD.db.KGDBOperation;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

final class ScanActivityHandler extends Handler {
	private ScanActivity activity;

	public ScanActivityHandler(ScanActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.setScanning(true);
			KGDBOperation.purgeDeletedSongs(activity.getApplicationContext());
			KGDBOperation.deleteSongsByFilterPaths(activity.getApplicationContext());
			activity.resetCounters();

			// Copying into a HashSet drops duplicate paths, so a folder chosen twice is scanned
			// once; iteration order is not the selection order.
			Set<String> scanPathSet = new HashSet<String>(0);

			scanPathSet.addAll(activity.scanPaths);// 添加选择的目录

			if (scanPathSet.size() > 0) {// 如果有需要扫描的目录，从目录开始扫描
				for (String scanPath : scanPathSet) {
					// A cancel or an empty path stops the whole loop rather than skipping one
					// entry, so paths after it are never scanned.
					if (!activity.cancelled && !TextUtils.isEmpty(scanPath)) {
						File scanFolder = new File(scanPath);
						if (activity.scanType == 0) {
							activity.scanPath(scanFolder);
						} else {
							activity.scanFolderFiles(scanFolder);
						}
					} else {
						break;
					}
				}
			}
			// Finishing the scanner and the scan_over broadcast happen even after a cancel, so
			// listeners always hear that the scan ended.
			activity.songScanner.finishScan(activity.getApplicationContext());
			activity.sendBroadcast(new Intent("com.kugouhd.android.scan_over"));
			// Message 3 is sent when at least one file was indexed and message 4 otherwise;
			// neither is sent after a cancel. removeMessages first keeps only one pending copy.
			if (!activity.cancelled)
				if (activity.fileIndex > 0) {
					activity.uiHandler.removeMessages(3);
					activity.uiHandler.sendEmptyMessage(3);
				} else {
					activity.uiHandler.removeMessages(4);
					activity.uiHandler.sendEmptyMessage(4);
				}
			// Message 5 is sent on every path, and scanning is marked false last, so isScanning
			// stays true until the UI has been told.
			activity.songLibrary.onScanFinished();
			activity.uiHandler.sendEmptyMessage(5);
			activity.setScanning(false);
			break;

		}
	}
}
