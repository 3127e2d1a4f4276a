/*
 * On each data change, shows the no-audio view (VISIBLE, 0) when there is no adapter or it has
 * zero songs, and hides it (GONE, 8) otherwise.
 */
package com.zaltatro.playerHD.activity;

import android.database.DataSetObserver;

import com.zaltatro.playerHDyy.R;

final class SearchPlayListsDataObserver extends DataSetObserver {
	private SearchPlayListsActivity activity;

	SearchPlayListsDataObserver(SearchPlayListsActivity activity) {
		this.activity = activity;
	}

	public void onChanged() {
		if ((this.activity.adapter == null ? 0 : this.activity.adapter.getSongCount()) == 0)
			this.activity.findViewById(R.id.search_play_lists_no_audio).setVisibility(0);
		else {
			this.activity.findViewById(R.id.search_play_lists_no_audio).setVisibility(8);
		}
		// showAllSongs overrides the empty check and hides the view even when there are zero
		// songs.
		if (this.activity.showAllSongs)
			this.activity.findViewById(R.id.search_play_lists_no_audio).setVisibility(8);
	}

	public void onInvalidated() {
	}
}
