/*
 * Reloads the file-format list on the delete-over, scan-over and remove-audio broadcasts. The
 * adapter gets fresh ranked items from KGDBOperation for 3 under the current classificationType,
 * and then the list height is refitted. The query runs on the thread that delivers the broadcast.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.db.KGDBOperation;

final class FileFormatReceiver extends BroadcastReceiver {
	final FileFormatListActivity activity;

	FileFormatReceiver(FileFormatListActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.kugouhd.android.delete_audio_over".equals(action)
				|| "com.kugouhd.android.scan_over".equals(action)
				|| "com.kugouhd.android.remove_audio".equals(action)) {
			activity.fileFormatAdapter
					.setItems(KGDBOperation.getRankedItems(activity, 3, activity.classificationType));
			activity.updateListHeight(activity.fileFormatAdapter);
		}
	}
}
