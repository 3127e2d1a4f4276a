/*
 * Runs bulk actions of the download manager screen as messages, so callers can queue or delay them
 * on the looper passed in instead of calling them directly.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownloadDelayHandler extends Handler {
	final DownloadManagerActivity activity;
	/**
	 * Runs on the given looper's thread. 1 starts all downloads, 2 stops them, 3 deletes them.
	 */
	DownloadDelayHandler(DownloadManagerActivity activity,Looper looper){
		super(looper);
		this.activity=activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any code other than 1, 2 or 3 is ignored.
		switch (msg.what) {
		case 1:
			DownloadManagerActivity.startAllDownloads(activity);
			break;
		case 2:
			DownloadManagerActivity.stopAllDownloads(activity);
			break;
			
		case 3:
			DownloadManagerActivity.deleteAllDownloads(activity);
			break;
		}
	}
}
