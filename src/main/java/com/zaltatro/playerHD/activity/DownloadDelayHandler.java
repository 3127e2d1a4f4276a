package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownloadDelayHandler extends Handler {
	final DownloadManagerActivity activity;
	/**
	 * Runs on the given looper's thread. 1 runs the delayed check, 2 the refresh, 3 the dismiss.
	 */
	DownloadDelayHandler(DownloadManagerActivity activity,Looper looper){
		super(looper);
		this.activity=activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			DownloadManagerActivity.runDelayedCheck(activity);
			break;
		case 2:
			DownloadManagerActivity.runDelayedRefresh(activity);
			break;
			
		case 3:
			DownloadManagerActivity.runDelayedDismiss(activity);
			break;
		}
	}
}
