/*
 * Reloads the artist list whenever a broadcast reports that songs were deleted, scanned, removed,
 * updated or downloaded. It queries the ranked items for the activity's classification type and
 * swaps them into the adapter. It then picks the list or the empty view to match the result.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.db.KGDBOperation;

import java.util.ArrayList;

final class ArtistListRefreshReceiver extends BroadcastReceiver {
	final ArtistListActivity artistListActivity;

	ArtistListRefreshReceiver(ArtistListActivity artistListActivity) {
		super();
		this.artistListActivity = artistListActivity;
	}

	/** {@inheritDoc} */
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.kugouhd.android.delete_audio_over".equals(action) || "com.kugouhd.android.scan_over".equals(action)
				|| "com.kugouhd.android.remove_audio".equals(action) || "com.kugouhd.android.update_audio_list".equals(action)
			    || "com.kugouhd.android.action.download_complete".equals(action)) { // 更新歌曲
			// Other broadcast actions are ignored, so the list is reloaded only for the five
			// song-change actions above.
			ArrayList data = KGDBOperation.getRankedItems(artistListActivity,
					1,
					artistListActivity.classificationType);
			artistListActivity.adapter.setItems(data);

			// A null or empty result is still handed to the adapter, and here it selects the empty
			// view.
			if (data != null && data.size() > 0) {
				artistListActivity.showListView();
			} else {
				artistListActivity.showEmptyView();
			}
			// The refresh runs in both branches so the adapter redraws with the new items either
			// way.
			artistListActivity.adapter.notifyDataSetChanged();
		}
	}

}
