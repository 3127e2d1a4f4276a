/*
 * Filters download callbacks down to tasks of type 1 whose status parses to 2 or 3. It posts them
 * to the activity's UI handler with the task in obj: code 1 with the progress in arg1, and code 2
 * with the error type in arg1.
 */
package com.zaltatro.playerHD.activity;

import android.os.Message;

import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.model.DownloadTask;

final class DownloadManagerCallback extends DownloadTaskListener {
	final DownloadManagerActivity activity;
	DownloadManagerCallback(DownloadManagerActivity activity){
		this.activity=activity;
	}

	
	@Override
	public final void onStateChanged(DownloadTask task,int progress) {
		if (task.getType() != 1) {
			return;
		}
		int category = -1;
		if (task.getStatus() != null) {
			// The status is a numeric string, and a null status leaves -1, which is then filtered
			// out. A non-numeric status makes parseInt throw NumberFormatException.
			category = Integer.parseInt(task.getStatus());
		}
		if (category == 2 || category == 3) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = task;
			msg.arg1 = progress;
			activity.uiHandler.sendMessage(msg);
		}
	}

	
	@Override
	public final void onTaskError(DownloadTask task,int errorType) {
		if (task.getType() != 1) {
			return;
		}
		int category = -1;
		if (task.getStatus() != null) {
			category = Integer.parseInt(task.getStatus());
		}
		// Applies the same type and status filter as for progress, so errors of other tasks never
		// reach the list.
		if (category == 2 || category == 3) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = task;
			msg.arg1 = errorType;
			activity.uiHandler.sendMessage(msg);
		}
	}
}
