/*
 * Keeps the history list in step with broadcasts. A list change reloads the songs and refreshes
 * the play state. A stop-state change marks the playing song when both hash and extension are
 * present. A clear-history request clears the list and returns. Delete, download-complete and
 * history-count broadcasts reload the songs, and search-over scrolls to the playing row and stops
 * the search.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HistoryListReceiver extends BroadcastReceiver {
	final HistoryListActivity activity;

	HistoryListReceiver(HistoryListActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.kugouhd.android.music.listchanged".equals(action)) {
			activity.reloadSongs();
			activity.adapter7.refreshPlayState();
		} else if ("com.kugouhd.android.music.changeto_stopstate".equals(action)) {
			String hashValue = intent.getStringExtra("currentplayhashvalue");
			String extName = intent.getStringExtra("currentplayextname");
			if (hashValue != null && extName != null)
				activity.adapter7.setPlayingInfo(hashValue, extName);
			activity.updateListHeight(activity.adapter7);
		} else if ("com.kugouhd.android.download.clear_history_list"
				.equals(action)) {
			activity.clearHistory();
			return;
		}
		if ("com.kugouhd.android.delete_audio_over".equals(action)
				|| "com.kugouhd.android.action.download_complete".equals(action)
				|| "com.kugouhd.android.refresh_history_num".equals(action)) {
			activity.reloadSongs();
			return;
		}
		if ("com.kugouhd.android.search_over".equals(action)) {
			activity.updateListHeight(activity.adapter7);
			// The header count is added because ListView positions include headers: with 1 header
			// and playing index 4, position 5 is selected.
			activity.getListView().setSelection(
					activity.getListView().getHeaderViewsCount()
							+ activity.adapter7.findPlayingPosition());
			activity.stopSearch();
		}
	}
}
