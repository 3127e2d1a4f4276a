/*
 * Dialog callback for the delete confirmation on MyPlayListActivity: OK posts the selected
 * playlist record as code 4 on the activity's localHandler, and both OK and cancel remove dialog
 * 2.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.os.Message;

import com.zaltatro.playerHD.adapter.PlaylistAdapter;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.widget.DialogCallback;

final class DeleteDialogListener implements DialogCallback {
		
	final MyPlayListActivity activity;
	private final PlaylistAdapter adapter;

	DeleteDialogListener(MyPlayListActivity activity, PlaylistAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onCancel() {
		this.activity.removeDialog(2);
	}

	@Override
	public final void onOk(Bundle bundle) {
		// Dropping any queued code 4 first leaves at most one pending delete request, and it
		// carries the record at selectedPosition when OK was pressed.
		this.activity.localHandler.removeMessages(4);
		Message message = this.activity.localHandler
				.obtainMessage(4);
		message.obj = (TaskRecord)this.adapter
				.getItem(this.activity.selectedPosition);
		this.activity.localHandler.sendMessage(message);
		this.activity.removeDialog(2);
	}
}
