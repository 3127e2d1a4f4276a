/*
 * Forwards download task callbacks to the dialog's handler as messages, so the views are changed
 * on the handler's thread and not inside the callback. Both methods are synchronized on the
 * listener, so a state post and an error post never run at the same time.
 */
package com.zaltatro.playerHD.activity;

import android.text.TextUtils;

import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.model.DownloadTask;

final class DownloadListener extends DownloadTaskListener {
	final DownloadDialogActivity activity;
	DownloadListener(DownloadDialogActivity activity){
		this.activity=activity;
	}
	

	@Override
	public final synchronized void onStateChanged(DownloadTask task,int actionType) {
		super.onStateChanged(task,actionType);
		if (task == null)
			return;
		// The percent is 0 while the file size is unknown or 0; for example, 512 of 2048 gives 25.
		int percent = (task.getFileSize() > 0) ? (int) (task.getDownloadedSize() * 100 / task.getFileSize()) : 0;
		activity.handler.obtainMessage(1, percent, actionType).sendToTarget();
	}

	@Override
	public final synchronized void onTaskError(DownloadTask task,int errorType) {
		super.onTaskError(task,errorType);
		
		// Cuts the extension at the last dot, so song.mp3 becomes song; an empty name or a name
		// with no dot is sent unchanged.
		String filename = task.getFileName();
		if (!TextUtils.isEmpty(filename) && filename.lastIndexOf(".") != -1) {
			filename = filename.substring(0, filename.lastIndexOf("."));
		}
		activity.handler.obtainMessage(2, filename).sendToTarget();
	}

	
	
}
