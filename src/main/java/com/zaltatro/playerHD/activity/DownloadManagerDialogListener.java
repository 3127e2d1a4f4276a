/*
 * Handles the download manager's confirmation dialog: OK queues code 3 on the activity's download
 * handler, and cancel does nothing.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;

import com.zaltatro.playerHD.widget.DialogCallback;

final class DownloadManagerDialogListener implements DialogCallback {
	final DownloadManagerActivity activity;
	DownloadManagerDialogListener(DownloadManagerActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onCancel() {}

	@Override
	public final void onOk(Bundle result) {
		// Queues the work on that handler's looper instead of doing it inside the click callback.
		activity.downloadHandler.sendEmptyMessage(3);
	}

}
