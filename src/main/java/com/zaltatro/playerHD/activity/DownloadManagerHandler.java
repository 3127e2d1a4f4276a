/*
 * Shows dialog 2 on code 1. On code 2 it hides that dialog again and broadcasts a download list
 * refresh, which DownloadManagerReceiver reacts to.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 下载管理主界面Handler
 */
final class DownloadManagerHandler extends Handler {
	final DownloadManagerActivity activity;
	DownloadManagerHandler(DownloadManagerActivity activity) {
		this.activity=activity;
	}


	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showDialog(2);
			break;

		case 2:
			// Dismisses only when the progress dialog exists and is on screen; the refresh
			// broadcast is sent either way.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.dismissDialog(2);
			}
			activity.sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));
			break;
		}
	}
}
