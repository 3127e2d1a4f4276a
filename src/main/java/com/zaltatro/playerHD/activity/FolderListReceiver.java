/*
 * Reloads the folder list on the delete-over, scan-over and remove-audio broadcasts. The adapter
 * gets ranked items for 2 under the current classificationType and the list height is refitted.
 * The count label then shows the number of folders and the sum of their ranks.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.RankedItem;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Iterator;

final class FolderListReceiver extends BroadcastReceiver {
	final FolderListActivity activity;

	FolderListReceiver(FolderListActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.kugouhd.android.delete_audio_over".equals(action)
				|| "com.kugouhd.android.scan_over".equals(action)
				|| "com.kugouhd.android.remove_audio".equals(action)) {
			activity.folderAdapter
					.setItems(KGDBOperation.getRankedItems(activity, 2, activity.classificationType));
			activity.updateListHeight(activity.folderAdapter);
			// Sums getRank() over every item: ranks 3, 5 and 2 give 10. The increment runs after
			// each assignment, so rankeditem is set before it is read.
			int i = 0;
			RankedItem rankeditem;
			for (Iterator iterator = ((ArrayList) activity.folderAdapter.getItems())
					.iterator(); iterator.hasNext(); i += rankeditem.getRank())
				rankeditem = (RankedItem) iterator.next();

			activity.countView.setText(activity.getString(
					R.string.folder_count, Integer
							.valueOf(activity.folderAdapter.getCount()),
					Integer.valueOf(i)));
		}
	}
}
